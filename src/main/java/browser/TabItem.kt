package browser

import android.graphics.Bitmap
import com.pelrevia.cromevpn.browserproxyuc.custom.view.BrowserView

/**
 * One open tab. browserView is null for a tab restored from the preferences until it is shown;
 * url must be absolute.
 */
class TabItem(
    @JvmField var browserView: BrowserView?,
    @JvmField var title: String,
    @JvmField var url: String,
    @JvmField var thumbnail: Bitmap? = null,
)
