package listeners

import android.app.DownloadManager
import android.content.DialogInterface
import com.pelrevia.cromevpn.browserproxyuc.custom.view.BrowserView

/**
 * OK of the download dialog: hands the request to DownloadManager.
 */
class DownloadConfirmListener(
    val manager: DownloadManager,
    val request: DownloadManager.Request,
    val view: BrowserView,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        manager.enqueue(request)
    }
}
