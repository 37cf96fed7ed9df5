package app.bookmark;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.pelrevia.cromevpn.browserproxyuc.R;

import app.async.DoInBackground;
import app.binding.InputBinding;
import app.dao.ShortcutDao;
import app.database.AppComponent;

import app.coroutines.i0_2;
import app.coroutines.w_2;

import app.internal.o_2;

/**
 * Click handler shared by CreateShortcutDialog's buttons. Action 0 is "done" and saves; any other
 * value only closes.
 */
public final class DialogClickListener implements View.OnClickListener {
    public final int action;
    public final CreateShortcutDialog dialog;

    public DialogClickListener(CreateShortcutDialog createShortcutDialog, int i) {
        this.action = i;
        this.dialog = createShortcutDialog;
    }

    @Override
    public void onClick(View view) {
        switch (this.action) {
            case 0:
                int i = CreateShortcutDialog.DEFAULT_VALUE;
                a5.e_2.j(this.dialog, "this$0");
                ShortcutDao dao = AppComponent.getInstance().shortcutDao();
                InputBinding binding = this.dialog.binding;
                a5.e_2.h(binding);
                EditText editText = binding.url.getEditText();
                a5.e_2.h(editText);
                // The url and description are read from the current binding when clicked, not from
                // the values the dialog was built with.
                String url = e6.g_2.A(editText.getText().toString()).toString();
                binding = this.dialog.binding;
                a5.e_2.h(binding);
                editText = binding.description.getEditText();
                a5.e_2.h(editText);
                String description = e6.g_2.A(editText.getText().toString()).toString();
                // If either field is empty, only a toast is shown. Nothing is written and the
                // dialog stays open.
                if (a5.e_2.e(description, "") || a5.e_2.e(url, "")) {
                    Toast.makeText(this.dialog.R(), R.string.fillAllFields, 0).show();
                } else {
                    // Editing updates the row identified by the dialog's shortcutId. Otherwise a
                    // new row is inserted.
                    if (this.dialog.isEditing) {
                        SaveShortcutTask task = new SaveShortcutTask(this.dialog, url, dao, description);
                        w_2 dispatcher = i0_2.a;
                        p5.b_2.b(l5.b_2.a(o_2.a), null, 0, new DoInBackground(task, null), 3, null);
                        // The toast appears as soon as the task is launched, before the background
                        // write finishes.
                        Toast.makeText(this.dialog.R(), R.string.shortcutSaved, 0).show();
                    } else {
                        AddShortcutTask task = new AddShortcutTask(this.dialog, url, dao, description);
                        w_2 dispatcher = i0_2.a;
                        p5.b_2.b(l5.b_2.a(o_2.a), null, 0, new DoInBackground(task, null), 3, null);
                        Toast.makeText(this.dialog.R(), R.string.shortcutAdded, 0).show();
                    }
                    this.dialog.Y(false, false);
                }
                return;
            default:
                int i2 = CreateShortcutDialog.DEFAULT_VALUE;
                a5.e_2.j(this.dialog, "this$0");
                this.dialog.Y(false, false);
                return;
        }
    }
}
