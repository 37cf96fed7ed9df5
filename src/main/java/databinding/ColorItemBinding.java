/*
 * Holds one color_item card, its rounded image and its label, all passed in by the caller; nothing
 * is looked up here.
 */
package databinding;

import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Binding of color_item.
 */
public final class ColorItemBinding implements ViewBinding {
    private final MaterialCardView root;
    public final ShapeableImageView shapeImage;
    public final TextView text;

    public ColorItemBinding(MaterialCardView root, ShapeableImageView shapeImage, TextView text) {
        this.root = root;
        this.shapeImage = shapeImage;
        this.text = text;
    }

    @Override
    public MaterialCardView getRoot() {
        return root;
    }
}
