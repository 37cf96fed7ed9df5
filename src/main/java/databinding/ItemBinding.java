/*
 * Holds the card of one bookmark row with its title text (the description view), icon and URL
 * text, all supplied by the caller.
 */
package databinding;

import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

/**
 * Views of one bookmark_item row.
 */
public final class ItemBinding {
    public final MaterialCardView rootView;
    public final TextView description;
    public final ImageView icon;
    public final TextView url;

    public ItemBinding(MaterialCardView rootView, TextView description, ImageView icon, TextView url) {
        this.rootView = rootView;
        this.description = description;
        this.icon = icon;
        this.url = url;
    }
}
