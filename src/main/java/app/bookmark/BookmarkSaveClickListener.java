package app.bookmark;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.m_2;

import app.binding.InputBinding;

import checks.NullChecks;

import com.pelrevia.cromevpn.browserproxyuc.R;

import app.coroutines.IoDispatchers;
import coroutines.TaskDispatcher;

import dao.BookmarkDao;

import database.AppComponent;

import extensions.CoroutineLauncher;

import app.internal.MainDispatchers;

import scopes.CoroutineScopes;

import tasks.BackgroundRunner;

import text.StringUtils;

/**
 * Action 0 saves the dialog's fields; any other value only dismisses the dialog.
 */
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
                NullChecks.checkParameter(bookmarkDialog, "this$0");
                BookmarkDao bookmarkDao = AppComponent.getInstance().bookmarkDao();
                InputBinding inputBinding = bookmarkDialog.binding;
                NullChecks.checkNotNull(inputBinding);
                // passwordInput holds the URL and textInput the title, the same pairing
                // BookmarkDialog uses when it fills them.
                EditText urlEditText = inputBinding.passwordInput.getEditText();
                NullChecks.checkNotNull(urlEditText);
                // Both fields are trimmed, so input that is only whitespace counts as empty.
                String url = StringUtils.trim(urlEditText.getText().toString()).toString();
                InputBinding inputBinding2 = bookmarkDialog.binding;
                NullChecks.checkNotNull(inputBinding2);
                EditText titleEditText = inputBinding2.textInput.getEditText();
                NullChecks.checkNotNull(titleEditText);
                String title = StringUtils.trim(titleEditText.getText().toString()).toString();
                // Nothing is saved unless both title and URL are non-empty. Otherwise a toast is
                // shown and the dialog stays open.
                if (!NullChecks.areEqual(title, "") && !NullChecks.areEqual(url, "")) {
                    // isEdit chooses between an update of the bookmark and the insert of a new
                    // one.
                    if (!bookmarkDialog.isEdit) {
                        AddBookmarkTask addBookmarkTask = new AddBookmarkTask(bookmarkDialog, url, bookmarkDao, title);
                        TaskDispatcher dispatcher = IoDispatchers.dispatcher;
                        // The task is launched from a main-dispatcher scope. The toast and dismiss
                        // below do not wait for its outcome.
                        CoroutineLauncher.launch(CoroutineScopes.create(MainDispatchers.main), null, 0, new BackgroundRunner(addBookmarkTask, null), 3, null);
                        Toast.makeText(bookmarkDialog.R(), R.string.bookmarkAdded, 0).show();
                    } else {
                        SaveBookmarkTask saveBookmarkTask = new SaveBookmarkTask(bookmarkDialog, url, bookmarkDao, title);
                        TaskDispatcher dispatcher2 = IoDispatchers.dispatcher;
                        CoroutineLauncher.launch(CoroutineScopes.create(MainDispatchers.main), null, 0, new BackgroundRunner(saveBookmarkTask, null), 3, null);
                        Toast.makeText(bookmarkDialog.R(), R.string.bookmarkSaved, 0).show();
                    }
                    // The dialog is dismissed only after a save has started.
                    bookmarkDialog.Y(false, false);
                } else {
                    Toast.makeText(bookmarkDialog.R(), R.string.fillAllFields, 0).show();
                }
                return;
            default:
                m_2 fragment = this.dialog;
                NullChecks.checkParameter(fragment, "this$0");
                fragment.Y(false, false);
                return;
        }
    }
}
