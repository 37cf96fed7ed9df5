/*
 * Handles the two buttons of CreateShortcutDialog. Action 0 trims the URL and description and, if
 * both are non-empty, hands an AddShortcutTask or SaveShortcutTask to the background runner and
 * dismisses. Any other action just dismisses.
 */
package app.bookmark;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.pelrevia.cromevpn.browserproxyuc.R;

import app.async.Functions;
import app.binding.InputBinding;
import app.dao.ShortcutDao;
import core.AppComponent;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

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
                Intrinsics.checkNotNullParameter(this.dialog, "this$0");
                ShortcutDao dao = AppComponent.getDatabase().shortcutDao();
                // The form is read through the dialog's binding, so clicks must arrive while its
                // view exists.
                InputBinding binding = this.dialog.binding;
                Intrinsics.checkNotNull(binding);
                EditText editText = binding.url.getEditText();
                Intrinsics.checkNotNull(editText);
                String url = StringsKt.trim(editText.getText().toString()).toString();
                binding = this.dialog.binding;
                Intrinsics.checkNotNull(binding);
                editText = binding.description.getEditText();
                Intrinsics.checkNotNull(editText);
                String description = StringsKt.trim(editText.getText().toString()).toString();
                // Input made only of spaces trims to empty and fails here; the toast is shown and
                // the dialog stays open so the fields can be corrected.
                if (Intrinsics.areEqual(description, "") || Intrinsics.areEqual(url, "")) {
                    Toast.makeText(this.dialog.requireContext(), R.string.fillAllFields, Toast.LENGTH_SHORT).show();
                } else {
                    if (this.dialog.isEditing) {
                        // The task is built before dismiss because its constructor calls
                        // requireContext, which throws once the fragment is detached.
                        SaveShortcutTask task = new SaveShortcutTask(this.dialog, url, dao, description);
                        Functions.INSTANCE.doInBackground(task);
                        // The confirmation appears right after the task is queued, before the
                        // background write has run.
                        Toast.makeText(this.dialog.requireContext(), R.string.shortcutSaved, Toast.LENGTH_SHORT).show();
                    } else {
                        AddShortcutTask task = new AddShortcutTask(this.dialog, url, dao, description);
                        Functions.INSTANCE.doInBackground(task);
                        Toast.makeText(this.dialog.requireContext(), R.string.shortcutAdded, Toast.LENGTH_SHORT).show();
                    }
                    this.dialog.dismiss();
                }
                return;
            default:
                // Any code other than 0 lands here, not only 1.
                Intrinsics.checkNotNullParameter(this.dialog, "this$0");
                this.dialog.dismiss();
                return;
        }
    }
}
