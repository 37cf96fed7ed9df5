package bindings;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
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
    // SettingsFragment reads first and second of settings_fragment under these names; null for
    // the item layouts.
    public final ImageButton close;
    public final RecyclerView settingsRecycler;

    public ItemBinding(ConstraintLayout root, View first, View second, View third) {
        this.root = root;
        this.first = first;
        this.second = second;
        this.third = third;
        this.close = null;
        this.settingsRecycler = null;
    }

    /** settings_fragment: its close button, list and toolbar. */
    public ItemBinding(ConstraintLayout root, ImageButton close, RecyclerView settingsRecycler, LinearLayout toolbar) {
        this.root = root;
        this.first = close;
        this.second = settingsRecycler;
        this.third = toolbar;
        this.close = close;
        this.settingsRecycler = settingsRecycler;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
