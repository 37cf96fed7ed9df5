/*
 * A RecyclerView adapter that shows one card per theme colour pair and tracks which card is
 * checked. The constructor finds the stored theme key's index in LabelRegistry.themeKeys to
 * preselect a card. Each bind sets the stroke colour, image and name for that position, picks the
 * theme key for the position and attaches a ThemeClickListener. That listener tells the
 * ThemeListener, updates selectedIndex and previousIndex and asks for the affected rows to be
 * redrawn, so the check moves on the next bind.
 */
package app.theme;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import callbacks.ThemeListener;

import kotlin.jvm.internal.Intrinsics;

import com.pelrevia.cromevpn.browserproxyuc.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import androidx.core.util.Pair;

import databinding.ColorItemBinding;


import helpers.LabelRegistry;

import java.util.List;

import util.Preconditions;

public final class ThemeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Each pair holds a stroke colour resource (first) and an image resource (second), read by
     * position in onBindViewHolder.
     */
    public List<Pair<Integer, Integer>> colors;
    public final ThemeListener listener;
    /**
     * The last checked position, used by ThemeClickListener to redraw the old card; -1 means none.
     */
    public int previousIndex;
    /**
     * The checked position; onBindViewHolder checks only the card at this position.
     */
    public int selectedIndex;

    public final class ColorViewHolder extends RecyclerView.ViewHolder {
        public final ShapeableImageView shapeImage;
        public final TextView text;

        public ColorViewHolder(ColorItemBinding binding) {
            super(binding.getRoot());
            ShapeableImageView shapeImage = (ShapeableImageView) binding.shapeImage;
            Intrinsics.checkNotNullExpressionValue(shapeImage, "binding.shapeImage");
            this.shapeImage = shapeImage;
            TextView text = (TextView) binding.text;
            Intrinsics.checkNotNullExpressionValue(text, "binding.text");
            this.text = text;
        }
    }

    public ThemeAdapter(Context context, DialogFragment fragment, List<Pair<Integer, Integer>> colorList, ThemeListener listener) {
        Intrinsics.checkNotNullParameter(colorList, "colorList");
        this.colors = colorList;
        this.listener = listener;
        this.selectedIndex = -1;
        this.previousIndex = -1;
        SharedPreferences preferenceData = context.getSharedPreferences("eSearch", Context.MODE_PRIVATE);
        // If the stored key is not in themeKeys, indexOf returns -1 and no card starts checked.
        String currentTheme = preferenceData.getString("theme", "304902");
        // Preselect the theme stored in the preferences.
        this.previousIndex = this.selectedIndex = LabelRegistry.themeKeys.indexOf(currentTheme);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.color_item, parent, false);
        int resId = R.id.shapeImage;
        // resId tracks the lookup in progress, so a missing view is named in the exception; if
        // shapeImage is found but text is not, the message names R.id.text.
        ShapeableImageView shapeImage = (ShapeableImageView) Preconditions.findDescendantView(inflatedView, R.id.shapeImage);
        if (shapeImage != null) {
            resId = R.id.text;
            TextView text = (TextView) Preconditions.findDescendantView(inflatedView, R.id.text);
            if (text != null) {
                // Casting the root to MaterialCardView assumes the layout's root is a card;
                // onBindViewHolder relies on this to call setChecked.
                MaterialCardView cardView = (MaterialCardView) inflatedView;
                ColorItemBinding binding = new ColorItemBinding(cardView, shapeImage, text);
                return new ColorViewHolder(binding);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflatedView.getResources().getResourceName(resId)));
    }

    @Override
    public int getItemCount() {
        return this.colors.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ColorViewHolder colorHolder = (ColorViewHolder) holder;
        Intrinsics.checkNotNullParameter(colorHolder, "holder");
        Pair<Integer, Integer> colorPair = this.colors.get(position);
        colorHolder.shapeImage.setStrokeColorResource(((Number) colorPair.first).intValue());
        colorHolder.shapeImage.setImageResource(((Number) colorPair.second).intValue());
        TextView textView = colorHolder.text;
        // Names are looked up by the same position as colors, so LabelRegistry.names needs at
        // least as many entries as colors or get throws.
        textView.setText(LabelRegistry.names.get(position));
        // Positions 0 to 6 map to fixed keys, and any later position keeps this fallback key.
        // Position 5 maps to "304902", the same default the preference reads use.
        String theme = "9389280";
        switch (position) {
            case 0:
                theme = "4586059";
                break;
            case 1:
                theme = "5373772";
                break;
            case 2:
                theme = "0101049";
                break;
            case 3:
                theme = "8943439";
                break;
            case 4:
                theme = "3872493";
                break;
            case 5:
                theme = "304902";
                break;
            case 6:
                theme = "3702022";
                break;
        }

        ((MaterialCardView) colorHolder.itemView).setChecked(position == this.selectedIndex);
        // A new listener is attached on each bind, capturing this position's key and the holder
        // whose live position it reads on click.
        colorHolder.itemView.setOnClickListener(new ThemeClickListener(this, theme, colorHolder));
    }
}
