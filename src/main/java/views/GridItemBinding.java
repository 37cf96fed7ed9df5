/*
 * Holds references given once to the constructor and never reassigned; getRoot returns the same
 * object as the public root field, so callers may use either.
 */
package views;

import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

/**
 * Views of main_grid_item: the card, the title and the icon.
 */
public final class GridItemBinding {
    public final MaterialCardView root;
    public final TextView description;
    public final ImageView icon;

    public GridItemBinding(MaterialCardView root, TextView description, ImageView icon) {
        this.root = root;
        this.description = description;
        this.icon = icon;
    }

    public MaterialCardView getRoot() {
        return root;
    }
}
