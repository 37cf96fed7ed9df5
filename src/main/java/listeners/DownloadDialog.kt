package listeners

import android.text.format.Formatter
import app.ui.material.InsetAlertDialogBuilder

/**
 * Shows the download dialog with the file name and, when known, its size.
 */
class DownloadDialog(val builder: InsetAlertDialogBuilder, val fileName: String) : (Long) -> Unit {
    override fun invoke(size: Long) {
        builder.setMessage(if (size >= 0) "$fileName (${Formatter.formatShortFileSize(builder.context, size)})" else fileName)
        builder.show()
    }
}
