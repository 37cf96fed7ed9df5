/*
 * Click listener that ignores every click; the two shared instances differ only in the mode value
 * they carry, which onClick never reads.
 */
package app.ui;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {
    public static final EmptyClickListener first = new EmptyClickListener(0);
    public static final EmptyClickListener second = new EmptyClickListener(1);
    public final int mode;

    public EmptyClickListener(int value) {
        this.mode = value;
    }

    @Override
    public final void onClick(View view) {
    }
}
