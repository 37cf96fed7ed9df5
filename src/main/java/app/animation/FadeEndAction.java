package app.animation;

import android.view.View;
import android.view.ViewGroup;

/**
 * End action of ViewTransitionRunnable's fade: the faded image leaves root and the other view
 * shows.
 */
public final class FadeEndAction implements Runnable {
    public final ViewGroup root;
    public final View image;
    public final View other;

    public FadeEndAction(ViewGroup root, View image, View other) {
        this.root = root;
        this.image = image;
        this.other = other;
    }

    @Override
    public void run() {
        root.removeView(image);
        other.setVisibility(View.VISIBLE);
    }
}
