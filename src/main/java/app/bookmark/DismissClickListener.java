/*
 * Click listener for LabelSelectionDialog. Its two action codes lead to the same result: the
 * fragment's dialog is dismissed through requireDialog, which throws if the fragment has no
 * dialog.
 */
package app.bookmark;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import kotlin.jvm.internal.Intrinsics;

public final class DismissClickListener implements View.OnClickListener {
    public final int action;
    public final LabelSelectionDialog dialog;

    public DismissClickListener(LabelSelectionDialog labelSelectionDialog, int i) {
        this.action = i;
        this.dialog = labelSelectionDialog;
    }

    @Override
    public final void onClick(View view) {
        // Both branches are identical, so the action value passed in does not change the
        // behaviour.
        switch (this.action) {
            case 0:
                DialogFragment fragment = this.dialog;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.requireDialog().dismiss();
                return;
            default:
                DialogFragment otherFragment = this.dialog;
                Intrinsics.checkNotNullParameter(otherFragment, "this$0");
                otherFragment.requireDialog().dismiss();
                return;
        }
    }
}
