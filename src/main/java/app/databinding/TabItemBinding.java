/*
 * Holds the views of one tab card as final fields set once in the constructor, with the card
 * itself reached only through getRoot.
 */
package app.databinding;

import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Binding of tab_item.
 */
public final class TabItemBinding implements ViewBinding {
    private final MaterialCardView root;
    public final ShapeableImageView backgroundColor;
    public final ImageButton close;
    public final FrameLayout shadow;
    public final ShapeableImageView snap;
    public final TextView title;
    public final TextView url;

    /**
     * Arguments are stored in the order given, so callers must pass the two ShapeableImageViews as
     * backgroundColor first and snap second; the types alone would not catch a swap.
     */
    public TabItemBinding(MaterialCardView root, ShapeableImageView backgroundColor, ImageButton close,
            FrameLayout shadow, ShapeableImageView snap, TextView title, TextView url) {
        this.root = root;
        this.backgroundColor = backgroundColor;
        this.close = close;
        this.shadow = shadow;
        this.snap = snap;
        this.title = title;
        this.url = url;
    }

    @Override
    public MaterialCardView getRoot() {
        return root;
    }
}
