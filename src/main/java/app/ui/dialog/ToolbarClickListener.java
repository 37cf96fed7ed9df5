/*
 * Click handler for SearchResultsFragment controls, with its behaviour fixed by the kind given at
 * construction.
 */
package app.ui.dialog;

import android.view.View;

import androidx.fragment.app.DialogFragment;

/**
 * Kind 0 hides the results with an animation. Any other kind takes the dialog's back path
 * (onBackPressed).
 */
public final class ToolbarClickListener implements View.OnClickListener {

    public final SearchResultsFragment fragment;
    public final int kind;

    public ToolbarClickListener(SearchResultsFragment fragment,
                                int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                SearchResultsFragment callback = this.fragment;
                callback.hideWithAnimation();
                break;
            default:
                // requireDialog throws IllegalStateException when the fragment has no dialog, so
                // this path works only while the fragment is shown as a dialog.
                DialogFragment callback2 = this.fragment;
                callback2.
                        requireDialog().
                        onBackPressed();
        }
    }
}
