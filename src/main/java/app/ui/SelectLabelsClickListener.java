package app.ui;

import android.view.View;

import androidx.fragment.app.r_2;

import a5.e_2;
import app.bookmark.LabelSelectionDialog;
import app.ui.dialog.SearchResultsFragment;
import com.pelrevia.cromevpn.browserproxyuc.activity.MainActivity;

/**
 * Opens the label selection dialog. Both modes act the same and differ only in which class's
 * static field they read.
 */
public final class SelectLabelsClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final LabelSelectionDialog labelsFragment;
    public final int mode;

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
                r_2 mainActivity = this.activity;
                float f = MainActivity.scaleFactor;
                e_2.j(selectLabelsFragment, "$selectLabelsFragment");
                e_2.j(mainActivity, "this$0");
                // When v() is true, the held dialog is not shown again; otherwise it is shown
                // under the tag "custom". The same instance serves every click.
                if (selectLabelsFragment.v()) {
                    return;
                }
                selectLabelsFragment.c0(mainActivity.s(), "custom");
                return;
            default:
                LabelSelectionDialog labelSelectionDialog = this.labelsFragment;
                r_2 fragmentActivity = this.activity;
                int i = SearchResultsFragment.initialIndex;
                e_2.j(labelSelectionDialog, "$selectLabelsFragment");
                e_2.j(fragmentActivity, "$activity");
                if (labelSelectionDialog.v()) {
                    return;
                }
                labelSelectionDialog.c0(fragmentActivity.s(), "custom");
                return;
        }
    }
}
