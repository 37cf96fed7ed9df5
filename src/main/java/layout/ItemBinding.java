package layout;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Views of the home app-bar include: the frame, its AppBarLayout and the engine row.
 */
public final class ItemBinding {
    public final FrameLayout root;
    public final AppBarLayout appBarLayout;
    public final FrameLayout frame;
    public final RecyclerView toolbarRecycler;

    public ItemBinding(FrameLayout root, AppBarLayout appBarLayout, FrameLayout frame, RecyclerView toolbarRecycler) {
        this.root = root;
        this.appBarLayout = appBarLayout;
        this.frame = frame;
        this.toolbarRecycler = toolbarRecycler;
    }
}
