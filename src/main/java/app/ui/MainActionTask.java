/*
 * Bundles an action code with the activity it acts on, so one Runnable class can be posted for
 * several different activity updates. The code is fixed at construction, and each call to run
 * picks the matching update on that activity.
 */
package app.ui;

import android.widget.ImageButton;

import com.pelrevia.cromevpn.browserproxyuc.activity.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class MainActionTask implements Runnable {

    /**
     * Set once and never changed, so every run of the same instance repeats the same update.
     */
    public final int action;

    public final MainActivity activity;

    /**
     * The code is not validated; any value other than 0, 1 or 2 ends up in the forward-button
     * branch.
     */
    public MainActionTask(MainActivity mainActivity, int action) {
        this.action = action;
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        // 0 clears exitPending and 1 binds the button clicks. 2 sets the backward button listener
        // with click action 7. Any other code sets the forward button listener with click action
        // 6.
        switch (this.action) {
            case 0:
                MainActivity mainActivity = this.activity;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.exitPending = false;
                return;
            case 1:
                MainActivity mainActivity2 = this.activity;
                Intrinsics.checkNotNullParameter(mainActivity2, "this$0");
                mainActivity2.bindButtonClicks();
                return;
            case 2:
                MainActivity mainActivity3 = this.activity;
                Intrinsics.checkNotNullParameter(mainActivity3, "this$0");
                ImageButton imageButton = mainActivity3.backwardButton;
                // The backward button must already be assigned, or this throws before any listener
                // is attached.
                Intrinsics.checkNotNull(imageButton);
                imageButton.setOnClickListener(new MainClickListener(mainActivity3, 7));
                return;
            default:
                MainActivity mainActivity4 = this.activity;
                Intrinsics.checkNotNullParameter(mainActivity4, "this$0");
                ImageButton imageButton2 = mainActivity4.forwardButton;
                // Same precondition as the backward branch: forwardButton must be non-null here.
                Intrinsics.checkNotNull(imageButton2);
                imageButton2.setOnClickListener(new MainClickListener(mainActivity4, 6));
                return;
        }
    }
}
