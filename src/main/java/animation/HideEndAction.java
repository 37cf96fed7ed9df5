/*
 * Runs when MainActivity.hideButtons finishes, in a fixed order: every row of the activity's
 * labelAdapter is rebound first, then the optional onEnd callback runs, so onEnd sees the
 * refreshed row.
 */
package animation;

import android.annotation.SuppressLint;

import com.pelrevia.cromevpn.browserproxyuc.activity.MainActivity;

import kotlin.jvm.functions.Function0;

/**
 * End action of MainActivity.hideButtons: the engine row is refreshed, then onEnd runs when given.
 */
public final class HideEndAction implements Runnable {
    public final MainActivity activity;
    public final Function0<?> onEnd;

    public HideEndAction(MainActivity activity, Function0<?> onEnd) {
        this.activity = activity;
        this.onEnd = onEnd;
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void run() {
        // labelAdapter may not exist yet; the refresh is then skipped and onEnd still runs.
        if (activity.labelAdapter != null) {
            activity.labelAdapter.notifyDataSetChanged();
        }
        if (onEnd != null) {
            onEnd.invoke();
        }
    }
}
