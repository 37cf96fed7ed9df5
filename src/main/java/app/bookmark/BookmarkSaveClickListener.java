/*
 * Handles clicks for BookmarkDialog's two buttons, switching on the action code the dialog gave
 * it. The save action reads and trims both fields. If either is empty it shows a toast and leaves
 * the dialog open. Otherwise it queues an insert or an update task in the background, shows a
 * confirmation and dismisses. Any other action dismisses at once.
 */
package app.bookmark;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import app.binding.InputBinding;

import kotlin.jvm.internal.Intrinsics;

import com.pelrevia.cromevpn.browserproxyuc.R;

import app.async.Functions;

import dao.BookmarkDao;

import core.AppComponent;

import kotlin.text.StringsKt;

public final class BookmarkSaveClickListener implements View.OnClickListener {
    public final int action;
    public final BookmarkDialog dialog;

    public BookmarkSaveClickListener(BookmarkDialog bookmarkDialog, int i) {
        this.action = i;
        this.dialog = bookmarkDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                BookmarkDialog bookmarkDialog = this.dialog;
                Intrinsics.checkNotNullParameter(bookmarkDialog, "this$0");
                // The DAO is fetched on each click and passed into whichever task runs.
                BookmarkDao bookmarkDao = AppComponent.getDatabase().bookmarkDao();
                InputBinding inputBinding = bookmarkDialog.binding;
                Intrinsics.checkNotNull(inputBinding);
                EditText urlEditText = inputBinding.url.getEditText();
                Intrinsics.checkNotNull(urlEditText);
                String url = StringsKt.trim((CharSequence) urlEditText.getText().toString()).toString();
                InputBinding inputBinding2 = bookmarkDialog.binding;
                Intrinsics.checkNotNull(inputBinding2);
                EditText titleEditText = inputBinding2.description.getEditText();
                Intrinsics.checkNotNull(titleEditText);
                String title = StringsKt.trim((CharSequence) titleEditText.getText().toString()).toString();
                // Checks the trimmed values, so input that is only spaces counts as empty. For
                // example, a title of "  " becomes "" and triggers the fill-all-fields toast.
                if (!Intrinsics.areEqual(title, "") && !Intrinsics.areEqual(url, "")) {
                    if (!bookmarkDialog.isEdit) {
                        AddBookmarkTask addBookmarkTask = new AddBookmarkTask(bookmarkDialog, url, bookmarkDao, title);
                        Functions.INSTANCE.doInBackground(addBookmarkTask);
                        // The toast appears as soon as the task is queued, before the background
                        // insert has finished.
                        Toast.makeText(bookmarkDialog.requireContext(), R.string.bookmarkAdded, Toast.LENGTH_SHORT).show();
                    } else {
                        SaveBookmarkTask saveBookmarkTask = new SaveBookmarkTask(bookmarkDialog, url, bookmarkDao, title);
                        Functions.INSTANCE.doInBackground(saveBookmarkTask);
                        Toast.makeText(bookmarkDialog.requireContext(), R.string.bookmarkSaved, Toast.LENGTH_SHORT).show();
                    }
                    // Dismissing is safe here because the task already took the application
                    // context in its constructor.
                    bookmarkDialog.dismiss();
                } else {
                    Toast.makeText(bookmarkDialog.requireContext(), R.string.fillAllFields, Toast.LENGTH_SHORT).show();
                }
                return;
            default:
                // Every action other than 0 lands here, including 1 from the close button.
                DialogFragment fragment = this.dialog;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.dismiss();
                return;
        }
    }
}
