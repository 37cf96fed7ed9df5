/*
 * Handles a chosen action on one bookmark, keyed by an integer code. Code 101 shows an undo
 * snackbar and then starts the delete in the background. Code 102 opens an edit dialog for the
 * bookmark, code 103 shares its URL through a chooser, and code 104 copies its URL to the
 * clipboard. Any other code does nothing. Each branch reaches the fragment, context or activity
 * through the adapter's host.
 */
package app.bookmark.action

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.util.TypedValue
import androidx.core.content.ContextCompat
import app.async.Functions
import app.bookmark.BookmarkDialog
import data.Bookmark
import com.pelrevia.cromevpn.browserproxyuc.R
import com.google.android.material.snackbar.Snackbar
import kotlin.jvm.internal.Lambda

class BookmarkItemAction(
    val item: Bookmark,
    val fallbackAction: BookmarkAdapter,
) : Lambda<Unit>(1), Function1<Int, Unit> {
    /**
     * The code numbers are matched exactly. Only the four listed values have an effect.
     */
    override fun invoke(which: Int) {
        when (which) {
            // Delete, offering an undo action
            101 -> fallbackAction.host.apply {
                // The snackbar text is the bookmark's URL, not its title.
                Snackbar.make(
                    requireView(),
                    item.url,
                    Snackbar.LENGTH_LONG
                )
                    .apply {
                        val backgroundColors =
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.materialGray
                            )
                        setBackgroundTint(backgroundColors)
                        // The undo action is built around the same bookmark that is being deleted.
                        setAction(
                            R.string.undo,
                            MenuClickListener(item)
                        )
                        val foreground =
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.white
                            )
                        setTextColor(foreground)

                        // Resolve colorSecondary from the current theme
                        val context = requireContext()
                        val typedValue = TypedValue()
                        // Passing true resolves references, so typedValue.data holds the final
                        // color value that is used for the action text.
                        context.theme.resolveAttribute(
                            R.attr.colorSecondary,
                            typedValue,
                            true
                        )
                        setActionTextColor(typedValue.data)

                        show()
                    }

                // The delete is queued after show() is called, so the snackbar is already on
                // screen while the background delete runs.
                Functions.doInBackground(
                    DeleteBookmarkAction(item)
                )
            }
            // Edit
            102 -> {
                with(item) {
                    // The fourth argument is the bookmark id, while the third argument is the
                    // literal true.
                    val fragment = BookmarkDialog(
                        url,
                        title,
                        true,
                        id
                    )
                    val shown = fragment.isAdded
                    // The dialog is attached under the tag "bookmark_edition" only when it is not
                    // added yet.
                    if (!shown) {
                        val fragmentManager = fallbackAction.host.requireActivity().supportFragmentManager
                        fragment.show(fragmentManager, "bookmark_edition")
                    }
                }
            }
            // Share
            103 -> {
                // The share chooser is titled with the R.string.share resource, and the URL is
                // sent as plain text.
                val context = fallbackAction.host.requireContext()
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
                val context = fallbackAction.host.requireContext()
                // The service is looked up by its string name and cast. The clip's label is the
                // R.string.url resource.
                val clipboard = context.getSystemService("clipboard") as ClipboardManager
                clipboard.setPrimaryClip(
                    ClipData.newPlainText(context.getString(R.string.url), item.url)
                )
            }
        }
    }
}
