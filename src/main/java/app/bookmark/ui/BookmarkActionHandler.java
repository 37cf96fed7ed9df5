/*
 * Handles a choice from the bookmarks popup menu by the clicked item's id, which holds a drawable
 * resource id. The add-box id opens a blank BookmarkDialog, and the delete-sweep id asks for
 * confirmation before clearing all bookmarks. It reads the owning BookmarksFragment's binding and
 * backHandler, so it must run while that fragment's view exists, because onDestroyView sets
 * binding to null.
 */
package app.bookmark.ui;

import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.BrowserBinding;
import app.bookmark.BookmarkDialog;
import popupmenu.PopupMenu;
import popupmenu.PopupMenuItem;
import app.ui.material.InsetAlertDialogBuilder;
import com.pelrevia.cromevpn.browserproxyuc.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BookmarkActionHandler extends Lambda<Unit> implements Function1<PopupMenuItem, Unit> {

    public final BookmarksFragment fragment;
    public final FragmentActivity activity;

    public BookmarkActionHandler(final FragmentActivity activity, final BookmarksFragment fragment) {
        // Passes an arity of one to the Kotlin Lambda base, matching Function1.
        super(1);
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(final PopupMenuItem object) {
        PopupMenuItem it = (PopupMenuItem) object;

        Intrinsics.checkNotNullParameter(it, "it");

        // Items are told apart by this boxed id; a null id matches neither branch and only
        // dismisses the menu.
        final Integer icon = it.id;
        if (icon != null && icon.intValue() == R.drawable.ic_baseline_add_box_24) {
            new BookmarkDialog("", "", false, null, 12).show(activity.getSupportFragmentManager(), "bookmarkCreation");
        } else if (icon != null && icon.intValue() == R.drawable.ic_baseline_delete_sweep_24) {
            final BrowserBinding binding = this.fragment.binding;
            Intrinsics.checkNotNull(binding);
            final RecyclerView.Adapter adapter = binding.list.getAdapter();
            // Only a non-null adapter with zero items takes this branch; a null adapter goes on to
            // the else, fails the check below and shows the same toast.
            if (adapter != null && adapter.getItemCount() == 0) {
                Toast.makeText(activity.getApplicationContext(), R.string.noBookmarksClear, Toast.LENGTH_SHORT).show();
            } else {
                final BrowserBinding binding2 = this.fragment.binding;
                Intrinsics.checkNotNull(binding2);
                if (binding2.list.getAdapter() != null) {
                    final InsetAlertDialogBuilder builder = new InsetAlertDialogBuilder(activity, 0);
                    builder.setTitle(R.string.clearBookmarks);
                    builder.setMessage(R.string.clearBookmarksMessage);
                    // Confirming runs ButtonClickListener's type 0 path, which starts the bookmark
                    // clear action and dismisses the fragment.
                    builder.setPositiveButton(R.string.ok_ok, new ButtonClickListener(this.fragment));
                    builder.setNegativeButton(R.string.cancel, null);
                    builder.show();
                } else {
                    Toast.makeText(activity.getApplicationContext(), R.string.noBookmarksClear, Toast.LENGTH_SHORT).show();
                }
            }
        }

        // Runs after every branch, so the popup closes whatever was chosen.
        final PopupMenu backHandler = this.fragment.backHandler;
        if (backHandler != null) {
            backHandler.dismiss();
        }

        return Unit.INSTANCE;
    }
}
