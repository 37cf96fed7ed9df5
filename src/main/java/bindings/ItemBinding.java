package bindings;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding shared by settings_fragment, browser_settings_item and setting_header_item: the root and
 * three child views, in the order the caller passes them.
 */
public final class ItemBinding implements ViewBinding {
    private final ConstraintLayout root;
    public final View first;
    public final View second;
    public final View third;

    public ItemBinding(ConstraintLayout root, View first, View second, View third) {
        this.root = root;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
