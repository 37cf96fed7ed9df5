/*
 * Handles clicks on a bookmarks-screen action button, where the behavior is chosen by a type set
 * at construction. Type 0 dismisses the bookmarks fragment. Any other type builds a popup menu
 * with two entries, new bookmark and clear bookmarks. Clicks on those entries go to a
 * BookmarkActionHandler. The menu is stored in the fragment's backHandler before it is shown.
 */
package app.bookmark.ui

import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.pelrevia.cromevpn.browserproxyuc.R
import popupmenu.PopupMenu
import popupmenu.PopupMenuItem

class ActionClickListener(
    val fragment: BookmarksFragment,
    val type: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> fragment.dismiss()
            else -> with(fragment) {
                val context = requireActivity()
                // The popup is attached to the parent ViewGroup of the fragment's root view, so
                // the root must already have a parent.
                val menu = PopupMenu (
                    (binding.root as View).parent as ViewGroup,
                    context,
                    null,
                )
                // Each entry receives its drawable resource id and also the drawable loaded from
                // that same id.
                val items = arrayOf(
                    PopupMenuItem(
                        R.drawable.ic_baseline_add_box_24,
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.ic_baseline_add_box_24
                        ),
                        getString(R.string.newBookmark)
                    ),
                    PopupMenuItem(
                        R.drawable.ic_baseline_delete_sweep_24,
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.ic_baseline_delete_sweep_24
                        ),
                        getString(R.string.clearBookmarks)
                    )
                )

                menu.addItems(*items)
                menu.setOnItemClickListener(
                    BookmarkActionHandler (
                        context,
                        fragment,
                    )
                )
                // The menu is assigned to backHandler before show(). This means the fragment
                // already refers to the menu when it appears.
                backHandler = menu
                menu.show()
            }
        }
    }
}
