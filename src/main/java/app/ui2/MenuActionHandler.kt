/*
 * MenuActionHandler is invoked with a numeric menu code and runs one action on its LinkItem, using
 * the adapter's context. Code 101 shows a snackbar with the item's URL and starts
 * RemoveBookmarkAction in the background. Code 102 opens a CreateShortcutDialog for the item, 103
 * shares the URL through a chooser, and 104 copies it to the clipboard. Codes 101 and 102 cast the
 * context to an activity type, so the adapter must be built with such an activity.
 */
package app.ui2

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.util.TypedValue
import app.async.Functions
import app.bookmark.CreateShortcutDialog
import app.bookmark.action.MenuClickListener
import com.pelrevia.cromevpn.browserproxyuc.R
import com.pelrevia.cromevpn.browserproxyuc.activity.MainActivity
import com.google.android.material.snackbar.Snackbar
import androidx.core.content.ContextCompat
import androidx.appcompat.app.AppCompatActivity
import entity.LinkItem

class MenuActionHandler(private val item: LinkItem, private val adapter : GridItemAdapter) : Function1<Any?,Unit>{
    override operator fun invoke(p1: Any?){
        // The argument must be a Number, or the cast throws; any code other than 101 to 104
        // matches no branch and does nothing.
        when((p1 as Number).toInt()){
            101 -> {
                // This cast requires the adapter's context to be MainActivity, since the snackbar
                // attaches to its binding's root view.
                val snackbar = Snackbar.make((adapter.context as MainActivity).binding.root, item.url, Snackbar.LENGTH_LONG)
                snackbar.setBackgroundTint(ContextCompat.getColor(adapter.context, R.color.materialGray))
                // The action button, labelled with the undo string, is handled by a
                // MenuClickListener for the same item.
                snackbar.setAction(R.string.undo,
                    MenuClickListener(item)
                )
                // action text uses the theme's colorSecondary
                val context = adapter.context
                val typedValue = TypedValue()
                context.theme.resolveAttribute(R.attr.colorSecondary, typedValue, true)
                snackbar.setActionTextColor(typedValue.data)
                // Anchoring to the floating action button places the snackbar above it rather than
                // over it.
                snackbar.setAnchorView((adapter.context as MainActivity).binding.fab)
                snackbar.setTextColor(ContextCompat.getColor(adapter.context, R.color.white))
                snackbar.show()

                // Removal starts right after show, not when the snackbar is dismissed.
                Functions.doInBackground(
                    RemoveBookmarkAction(item)
                )
            }
            102 -> {
                val dialog = CreateShortcutDialog(item.url, item.title, true, item.id)
                // Shown through the activity's support fragment manager under the tag
                // "shortcut_edition"; the context must be an AppCompatActivity.
                if (!dialog.isAdded) dialog.show((adapter.context as AppCompatActivity).supportFragmentManager, "shortcut_edition")
            }
            103 -> {
                val context = adapter.context
                val intent = Intent()
                intent.action = Intent.ACTION_SEND
                intent.putExtra(Intent.EXTRA_TEXT, item.url)
                intent.type = "text/plain"
                // Wrapping in a chooser makes the user pick the target app, and the share string
                // is the chooser title.
                context.startActivity(Intent.createChooser(intent, context.getString(R.string.share)))
            }
            104 -> {
                val context = adapter.context
                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The clip's label comes from the url string resource; no confirmation is shown
                // here.
                clipboard.setPrimaryClip(ClipData.newPlainText(context.getString(R.string.url), item.url))
            }
        }
    }
}
