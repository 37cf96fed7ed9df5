package app.ui.dialog;

import android.view.View;

import androidx.fragment.app.DialogFragment;

/**
 * Kind 0 hides the results with an animation. Any other kind takes the back path through a0().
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
                // Read but not used by this branch.
                int i = SearchResultsFragment.initialIndex;

                callback.hideWithAnimation();
                break;
            default:
                DialogFragment callback2 = this.fragment;
                int i2 = SearchResultsFragment.initialIndex;

                callback2.
                        requireDialog().
                        onBackPressed();
        }
    }
}
