/*
 * Runs one set of view animations on a PageListFragment and scrolls its list to a stored position.
 * The top button, bottom button and icon view slide to y 0. The side view slides to
 * MainActivity.offscreenX and the label view to MainActivity.offscreenY. Each animation starts on
 * its own through ViewPropertyAnimator, without waiting for the others. ItemActionClickListener
 * gives this runnable to the container's slide as its start action, so it runs when that slide
 * begins.
 */
package app.ui.action;

import android.view.ViewPropertyAnimator;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.pelrevia.cromevpn.browserproxyuc.activity.MainActivity;

public final class ButtonsRevealRunnable implements Runnable {

    public final PageListFragment pageListFragment;
    public final int position;

    public ButtonsRevealRunnable(PageListFragment pageListFragment,
                                 int position) {
        this.pageListFragment = pageListFragment;
        this.position = position;
    }

    @Override
    public final void run() {
        PageListFragment callback = this.pageListFragment;
        int position = this.position;

        // The top button, bottom button and icon view are null-checked and skipped when absent.
        // The recycler view, side view and label view are used without a check.
        ImageButton imageButton = callback.topButton;

        if (imageButton != null) {
            ViewPropertyAnimator animator = imageButton.animate();

            if (animator != null) {
                ViewPropertyAnimator y = animator.y(0f);
                if (y != null) {
                    ViewPropertyAnimator duration = y.setDuration(300L);
                    if (duration != null) {
                        duration.start();
                    }
                }
            }
        }

        ImageButton imageButton2 = callback.bottomButton;

        if (imageButton2 != null) {
            ViewPropertyAnimator animator2 = imageButton2.animate();

            if (animator2 != null) {
                ViewPropertyAnimator y2 = animator2.
                        y(0f);
                if (y2 != null) {
                    ViewPropertyAnimator duration2 = y2.
                            setDuration(300L);
                    if (duration2 != null) {
                        duration2.start();
                    }
                }
            }
        }

        // scrollToPosition jumps straight to the item, so the list moves while the slides are
        // still running.
        callback.recyclerView.scrollToPosition(position);

        // The side view and the icon take 200 ms, shorter than the 300 ms of the buttons and the
        // label, so they finish first.
        callback.sideView.
                animate().
                x(MainActivity.offscreenX).
                setDuration(200L).
                start();

        callback.labelView.
                animate().
                y(MainActivity.offscreenY).
                setDuration(300L).
                start();

        ImageView imageView = callback.iconView;

        if (imageView != null) {
            ViewPropertyAnimator animator5 = imageView.animate();
            if (animator5 != null) {
                ViewPropertyAnimator y3 = animator5.y(0f);
                if (y3 != null) {
                    ViewPropertyAnimator duration3 = y3.
                            setDuration(200L);
                    if (duration3 != null) {
                        duration3.start();
                    }
                }
            }
        }
    }
}
