package popupmenu

import android.widget.CompoundButton
import com.pelrevia.cromevpn.browserproxyuc.activity.BrowserActivity

/**
 * Desktop-site switch: checked loads the page again with the desktop user agent, unchecked with
 * the mobile one BrowserView starts with.
 */
class SwitchCheckListener(val adapter: PopupMenuAdapter) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        val webView = (adapter.context as BrowserActivity).webView ?: return
        webView.settings.userAgentString = if (isChecked) DESKTOP_AGENT else MOBILE_AGENT
        webView.reload()
    }

    companion object {
        const val DESKTOP_AGENT = "Mozilla/5.0 (Macintosh; Intel Mac OS X 12_1; rv:61.0) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/15.0 Safari/605.1.15"
        const val MOBILE_AGENT = "Mozilla/5.0 (Linux; Android 12; Pixel 6 Build/OPD3.170816.012) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/96.0.4664.104 Mobile Safari/537.36"
    }
}
