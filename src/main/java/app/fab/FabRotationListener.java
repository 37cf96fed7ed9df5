/*
 * Before each draw, compares the rotation read from the fab's w with its stored p and, only when
 * they differ, stores the new value and calls v().
 */
package app.fab;

import android.view.ViewTreeObserver;

public class FabRotationListener implements ViewTreeObserver.OnPreDrawListener {
    public final com.google.android.material.floatingactionbutton.d_2 fab;

    @Override
    public boolean onPreDraw() {
        com.google.android.material.floatingactionbutton.d_2 impl = this.fab;
        float rotation = impl.w.getRotation();
        if (impl.p != rotation) {
            impl.p = rotation;
            impl.v();
        }

        // Returning true lets the pending draw go ahead.
        return true;
    }

    public FabRotationListener(com.google.android.material.floatingactionbutton.d_2 fab) {
        this.fab = fab;
    }
}
