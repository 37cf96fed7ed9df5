package app.webclient

import android.content.DialogInterface
import android.webkit.PermissionRequest

/**
 * Answers a page's permission request from a dialog button: 0 grants it, 1 denies it.
 */
class RequestDecisionListener(val request: PermissionRequest, val decision: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        if (decision == 0) request.grant(request.resources) else request.deny()
    }
}
