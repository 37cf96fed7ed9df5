/*
 * Click listener whose onClick does nothing; MainClickListener installs first on the clicked view
 * during its forward-scroll delay, and mode is stored but never read.
 */
package app.ui;

import android.view.View;

public final class PlaceholderClickListener implements View.OnClickListener {
    public static final PlaceholderClickListener first = new PlaceholderClickListener(0);
    public static final PlaceholderClickListener second = new PlaceholderClickListener(1);
    public final int mode;

    public PlaceholderClickListener(int value) {
        this.mode = value;
    }

    @Override
    public final void onClick(View view) {
    }
}
