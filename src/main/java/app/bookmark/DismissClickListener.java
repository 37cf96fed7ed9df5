package app.bookmark;

import android.view.View;

import androidx.fragment.app.m_2;

import checks.NullChecks;

/**
 * Both action values run the same dismissal; action only tells the two buttons apart.
 */
public final class DismissClickListener implements View.OnClickListener {
    public final int action;
    public final LabelSelectionDialog dialog;

    public DismissClickListener(LabelSelectionDialog labelSelectionDialog, int i) {
        this.action = i;
        this.dialog = labelSelectionDialog;
    }

    @Override
    public final void onClick(View view) {
        // Any action value, known or not, dismisses the dialog.
        switch (this.action) {
            case 0:
                m_2 fragment = this.dialog;
                NullChecks.checkParameter(fragment, "this$0");
                fragment.a0().dismiss();
                return;
            default:
                m_2 otherFragment = this.dialog;
                NullChecks.checkParameter(otherFragment, "this$0");
                otherFragment.a0().dismiss();
                return;
        }
    }
}
