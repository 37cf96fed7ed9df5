/*
 * Opens a shared LabelSelectionDialog when clicked, unless it is already added to a fragment
 * manager. Both modes do the same thing and differ only in the names given to the null checks, so
 * a null dialog or activity throws on click in either mode.
 */
package app.ui;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;
import app.bookmark.LabelSelectionDialog;
import com.pelrevia.cromevpn.browserproxyuc.activity.MainActivity;

public final class SelectLabelsClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final LabelSelectionDialog labelsFragment;
    public final int mode;

    /**
     * The dialog and the activity are supplied by the caller and kept for the listener's lifetime.
     */
    public SelectLabelsClickListener(LabelSelectionDialog selectLabelsFragmentVar, MainActivity mainActivityVar, int i) {
        this.mode = i;
        this.labelsFragment = selectLabelsFragmentVar;
        this.activity = mainActivityVar;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                LabelSelectionDialog selectLabelsFragment = this.labelsFragment;
                FragmentActivity mainActivity = this.activity;
                Intrinsics.checkNotNullParameter(selectLabelsFragment, "$selectLabelsFragment");
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // When the dialog is already added, it is not shown again; otherwise it is shown
                // under the tag "custom". The same instance serves every click.
                if (selectLabelsFragment.isAdded()) {
                    return;
                }
                // show commits a transaction on the activity's support fragment manager; the tag
                // "custom" is also used by the history, bookmarks and settings dialogs in
                // MainClickListener.
                selectLabelsFragment.show(mainActivity.getSupportFragmentManager(), "custom");
                return;
            // Any mode other than 0 takes this branch, with the same result as mode 0.
            default:
                LabelSelectionDialog labelSelectionDialog = this.labelsFragment;
                FragmentActivity fragmentActivity = this.activity;
                Intrinsics.checkNotNullParameter(labelSelectionDialog, "$selectLabelsFragment");
                Intrinsics.checkNotNullParameter(fragmentActivity, "$activity");
                if (labelSelectionDialog.isAdded()) {
                    return;
                }
                labelSelectionDialog.show(fragmentActivity.getSupportFragmentManager(), "custom");
                return;
        }
    }
}
