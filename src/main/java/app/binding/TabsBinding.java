/*
 * Holds the views of the tabs screen as final fields set once in the constructor, and getRoot
 * returns the CoordinatorLayout for the caller to attach. Three of the fields are aliases, so one
 * view can be read under two names.
 */
package app.binding;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Binding of tabs_fragment.
 */
public final class TabsBinding implements ViewBinding {
    /**
     * Private and read through getRoot, as ViewBinding requires.
     */
    private final CoordinatorLayout root;
    public final FloatingActionButton addTab;
    public final Guideline center;
    public final ImageButton clear;
    public final ImageButton close;
    public final Group errorMessage;
    public final ImageView image;
    public final TextView label;
    public final RecyclerView tabRecycler;
    public final TextView text;
    public final LinearLayout toolbar;
    // The same views under the names TabListAdapter and ActionClickListener read.
    public final TextView tabsTitle;
    public final Group tabsGroup;
    public final FloatingActionButton anchorView;

    /**
     * Every argument is stored as given; nothing here checks for null.
     */
    public TabsBinding(CoordinatorLayout root, FloatingActionButton addTab, Guideline center, ImageButton clear,
            ImageButton close, Group errorMessage, ImageView image, TextView label, RecyclerView tabRecycler,
            TextView text, LinearLayout toolbar) {
        this.root = root;
        this.addTab = addTab;
        this.center = center;
        this.clear = clear;
        this.close = close;
        this.errorMessage = errorMessage;
        this.image = image;
        this.label = label;
        this.tabRecycler = tabRecycler;
        this.text = text;
        this.toolbar = toolbar;
        // tabsTitle is the label view, tabsGroup the errorMessage group and anchorView the addTab
        // button; each pair is one instance, so a change made through either name shows under
        // both.
        this.tabsTitle = label;
        this.tabsGroup = errorMessage;
        this.anchorView = addTab;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }
}
