package app.binding;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerPairBinding {
    public final RecyclerView firstList;
    public final int mode;
    public final RecyclerView secondList;

    /**
     * Both branches store the lists in argument order. Any new branch must assign firstList and
     * secondList, because both are final.
     */
    public RecyclerPairBinding(RecyclerView folder_recycler_1Var, RecyclerView folder_recycler_2Var, int value) {
        this.mode = value;
        switch (value) {
            case 1:
                this.firstList = folder_recycler_1Var;
                this.secondList = folder_recycler_2Var;
                return;
            default:
                this.firstList = folder_recycler_1Var;
                this.secondList = folder_recycler_2Var;
                return;
        }
    }

    // Every mode returns the first list.
    public final RecyclerView getSelected() {
        int i = this.mode;
        return this.firstList;
    }
}
