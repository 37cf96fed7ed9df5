/*
 * Handles a chosen action on one history record, keyed by an integer code.
 */
package app.history

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import app.async.Functions
import com.pelrevia.cromevpn.browserproxyuc.R
import kotlin.jvm.internal.Lambda
import app.model.SavedPageRecord

class HistoryItemAction(
    val adapter: HistoryAdapter,
    val item: SavedPageRecord,
) : Lambda<Unit>(1), Function1<Int, Unit> {
    /**
     * Code 101 clears the record in the background, 103 shares its URL, and 104 copies its URL. No
     * branch exists for 102, so that code does nothing, as does any other unlisted code.
     */
    override fun invoke(which: Int) {
        when (which) {
            // Clear
            101 -> Functions.doInBackground(
                ClearHistoryAction(item)
            )
            // Share
            103 -> {
                val context = adapter.fragment.requireContext()
                val intent = Intent()
                intent.action = Intent.ACTION_SEND
                intent.putExtra(Intent.EXTRA_TEXT, item.url)
                intent.type = "text/plain"
                context.startActivity(
                    Intent.createChooser(intent, context.getString(R.string.share))
                )
            }
            // Copy URL
            104 -> {
                val context = adapter.fragment.requireContext()
                // The clipboard service is looked up by its string name, and the clip's label is
                // the R.string.url resource.
                val clipboard = context.getSystemService("clipboard") as ClipboardManager
                clipboard.setPrimaryClip(
                    ClipData.newPlainText(context.getString(R.string.url), item.url)
                )
            }
        }
    }
}
