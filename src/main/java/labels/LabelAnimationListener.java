package labels;

import android.annotation.SuppressLint;

import com.pelrevia.cromevpn.browserproxyuc.activity.MainActivity;

import adapter.LabelAdapter;

/**
 * Card actions of MenuClickListener kind 4. Mode 0 (start of the show): the card grid gets the
 * engines, the close and engine-selection buttons come in, the back arrow and the FAB go. Mode 1
 * (end of the hide): the grid is emptied, the FAB returns and the row is refreshed.
 */
public final class LabelAnimationListener implements Runnable {
    public final LabelAdapter adapter;
    public final int mode;

    public LabelAnimationListener(LabelAdapter adapter, int mode) {
        this.adapter = adapter;
        this.mode = mode;
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void run() {
        if (mode == 0) {
            adapter.cardRecycler.setAdapter(adapter.pageList);
            adapter.floatingView.animate().x(0f).setDuration(200L).start();
            adapter.bottomView.animate().y(0f).setDuration(300L).start();
            if (adapter.arrowView != null) {
                adapter.arrowView.animate().y(MainActivity.offscreenY).setDuration(200L).start();
            }
            if (adapter.fab != null) {
                adapter.fab.hide();
            }
        } else {
            adapter.cardRecycler.setAdapter(null);
            if (adapter.fab != null) {
                adapter.fab.show();
            }
            adapter.notifyDataSetChanged();
        }
    }
}
