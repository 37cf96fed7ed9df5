package listeners

import android.view.View
import com.pelrevia.cromevpn.browserproxyuc.custom.view.BrowserView

/**
 * Shows the app bar again when the page is scrolled back to its top.
 */
class BrowserScrollListener(val view: BrowserView, val coordinator: View?) : View.OnScrollChangeListener {
    override fun onScrollChange(v: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        if (coordinator != null && scrollY == 0 && oldScrollY != 0) {
            view.touchListener?.onShow()
        }
    }
}
