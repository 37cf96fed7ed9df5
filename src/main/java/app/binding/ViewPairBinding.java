package app.binding;

import android.view.View;

/**
 * Binding of a layout with two views: the root and one child (the home shortcut pager include,
 * the history header).
 */
public final class ViewPairBinding {
    public final View root;
    public final View child;

    public ViewPairBinding(View root, View child) {
        this.root = root;
        this.child = child;
    }
}
