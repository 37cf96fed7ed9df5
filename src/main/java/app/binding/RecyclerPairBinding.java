/*
 * Pairs two RecyclerViews with an integer mode; both constructor branches store the lists the same
 * way, so mode is kept only as a value.
 */
package app.binding;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerPairBinding {
    public final RecyclerView firstList;
    public final int mode;
    /**
     * secondList is reachable only through this field; getSelected never returns it.
     */
    public final RecyclerView secondList;

    public RecyclerPairBinding(RecyclerView firstListVar, RecyclerView secondListVar, int value) {
        this.mode = value;
        switch (value) {
            case 1:
                this.firstList = firstListVar;
                this.secondList = secondListVar;
                return;
            default:
                this.firstList = firstListVar;
                this.secondList = secondListVar;
                return;
        }
    }

    // Every mode returns the first list.
    public final RecyclerView getSelected() {
        return this.firstList;
    }
}
