package app.ui;

import android.view.View;

/**
 * Every mode ignores the click, including mode 2 used by third. MainClickListener puts first on
 * backwardButton during its 200 ms delay.
 */
public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener first = new NoOpClickListener(0);
    public static final NoOpClickListener second = new NoOpClickListener(1);
    public static final NoOpClickListener third = new NoOpClickListener(2);
    public final int mode;

    public NoOpClickListener(int value) {
        this.mode = value;
    }

    @Override
    public final void onClick(View view) {
    }
}
