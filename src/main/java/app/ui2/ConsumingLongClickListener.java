/*
 * A long-click listener that returns true, so the press is consumed and nothing else happens.
 */
package app.ui2;

import android.view.View;

public final class ConsumingLongClickListener implements View.OnLongClickListener {

    public static final ConsumingLongClickListener instance = new ConsumingLongClickListener();

    @Override
    public final boolean onLongClick(View view) {
        return true;
    }

}
