/*
 * Serves as one dialog OK-button listener for three owners, picking its action from a type code
 * fixed by whichever constructor was used. Type 0 clears bookmarks and type 2 clears history, each
 * by passing an action to doInBackground and dismissing the owning fragment. Type 1 saves a newly
 * picked theme and restarts the activity so it takes effect.
 */
package app.bookmark.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import app.async.Functions;
import app.bookmark.ThemePickerDialog;
import app.history.fragment.HistoryClearDataAction;
import app.history.fragment.HistoryFragment;
import com.pelrevia.cromevpn.browserproxyuc.activity.BrowserActivity;
import com.pelrevia.cromevpn.browserproxyuc.activity.MainActivity;
import kotlin.jvm.internal.Intrinsics;

public final class ButtonClickListener implements DialogInterface.OnClickListener {

    /**
     * Held as Object and cast in onClick according to type, so type and target must match as the
     * constructors pair them.
     */
    public final Object target;
    public final int type;

    public ButtonClickListener(BookmarksFragment target) {
        type = 0;
        this.target = target;
    }

    public ButtonClickListener(ThemePickerDialog target) {
        type = 1;
        this.target = target;
    }


    public ButtonClickListener(HistoryFragment target) {
        type = 2;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (type) {
            case 0 -> {
                final BookmarksFragment fragment = ((BookmarksFragment) target);
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                final ClearDataAction action = ClearDataAction.INSTANCE;
                // run the clear action in a newly launched coroutine
                Functions.INSTANCE.doInBackground(action);
                // Dismissed right after scheduling, so the dialog closes without waiting for the
                // delete to finish.
                fragment.dismiss();
            }
            case 1 -> {
                ThemePickerDialog picker = (ThemePickerDialog) target;
                Intrinsics.checkNotNullParameter(picker, "this$0");
                picker.dismiss();
                // Nothing is saved or restarted when the picked theme equals the stored one, or
                // the default when none is stored.
                if (!Intrinsics.areEqual(picker.theme, picker.requireContext()
                        .getSharedPreferences("eSearch", Context.MODE_PRIVATE).getString("theme", "304902"))) {
                    Context context = picker.requireContext();
                    String theme = picker.theme;
                    Intrinsics.checkNotNullParameter(theme, "value");
                    // apply queues the preference write asynchronously, before the restart below.
                    context.getSharedPreferences("eSearch", Context.MODE_PRIVATE).edit().putString("theme", theme).apply();
                    Activity activity = picker.requireActivity();
                    // From BrowserActivity the app returns to MainActivity with CLEAR_TOP and
                    // finishes the current activity; any other activity is recreated to pick up
                    // the theme.
                    if (activity instanceof BrowserActivity) {
                        final Intent intent = new Intent(activity, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent);
                        activity.finish();
                    } else {
                        activity.recreate();
                    }
                }
            }
            // Covers type 2, which only the HistoryFragment constructor sets.
            default -> {
                final HistoryFragment fragment = (HistoryFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                final HistoryClearDataAction action = HistoryClearDataAction.INSTANCE;
                Functions.INSTANCE.doInBackground(action);
                fragment.dismiss();
            }
        }
    }
}
