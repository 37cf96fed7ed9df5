package androidx.appcompat.widget;

import android.view.View;

/**
 * Binding of a layout with two views: the root and one child (the home shortcut pager include,
 * the history header).
 */
public final class m_2 {
    public final View f;
    public final View g;
    // MainResultHandler reads the home pager (g) under this name.
    public final View shortcutsPager;

    public m_2(View f, View g) {
        this.f = f;
        this.g = g;
        this.shortcutsPager = g;
    }
}
