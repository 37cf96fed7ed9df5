/*
 * Binds LinkItem entries into grid cells that show an icon, a title and tap behaviour. Each stored
 * icon is a byte array, decoded to a Bitmap and loaded into the cell through Glide. When
 * showAddItem is set, the last cell's click opens a menu instead of acting on its item. Every
 * other cell gets action and long-click listeners tied to its own item. The cell height comes from
 * AppComponent.itemSize and is reset on every bind.
 */
package app.ui2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.pelrevia.cromevpn.browserproxyuc.R;
import com.google.android.material.card.MaterialCardView;

import kotlin.jvm.internal.Intrinsics;
import app.bookmark.action.ActionClickListener;
import app.bookmark.action.ItemLongClickListener;
import app.bookmark.action.MenuClickListener;
import core.AppComponent;
import androidx.viewbinding.ViewBindings;
import entity.LinkItem;
import views.GridItemBinding;

import java.util.List;

public final class GridItemAdapter extends RecyclerView.Adapter {

    /**
     * When true, the last position is treated as the add entry rather than a normal bookmark.
     */
    public final boolean showAddItem;

    public List<LinkItem> items;

    public Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ItemViewHolder holder = ((ItemViewHolder) viewHolder);
        Intrinsics.checkNotNullParameter(holder, "holder");

        LinkItem item = this.items.get(position);

        RequestManager requestManager;
        byte[] array;
        Bitmap img;

        requestManager = Glide.with(this.context.getApplicationContext());

        // A null icon makes checkNotNull throw. Bytes that BitmapFactory cannot decode return
        // null, and the check below then throws, so every item needs a valid encoded image.
        array = item.icon;
        Intrinsics.checkNotNull(array);
        Intrinsics.checkNotNullParameter(array, "array");
        img = BitmapFactory.decodeByteArray(array, 0, array.length);
        Intrinsics.checkNotNullExpressionValue(img, "decodeByteArray(array, 0, array.size)");
        requestManager.load(img).into(holder.icon);

        holder.description.setText(item.title);
        // With 5 items and showAddItem true, positions 0 to 3 take this branch and position 4
        // takes the next. With showAddItem false, all 5 take this branch.
        if (position != this.items.size() - 1 || !this.showAddItem) {
            holder.itemView.setOnClickListener(new ActionClickListener(GridItemAdapter.this, item));
            holder.itemView.setOnLongClickListener(new ItemLongClickListener(GridItemAdapter.this, item));
        } else if (this.showAddItem) {
            holder.itemView.setOnClickListener(new MenuClickListener(GridItemAdapter.this));
            // The shared listener swallows long presses, so the add cell has no long-click action.
            holder.itemView.setOnLongClickListener(ConsumingLongClickListener.instance);
        }

        // itemSize is in dp and converted to pixels here, with the cast dropping the fraction, so
        // 100 dp at density 2.0 gives 200 px. Setting it on every bind keeps recycled cells from
        // keeping an old height.
        holder.itemView.getLayoutParams().height = (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, AppComponent.itemSize,
                        context.getResources().getDisplayMetrics());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View view = LayoutInflater.from(this.context).inflate(R.layout.main_grid_item, viewGroup, false);

        // id is updated before each lookup, so if a lookup fails the exception names the view that
        // was missing.
        int id = R.id.description;
        TextView description = (TextView) ViewBindings.findChildViewById(view, id);
        if (description != null) {
            id = R.id.icon;
            ImageView icon = (ImageView) ViewBindings.findChildViewById(view, id);
            if (icon != null) {
                // The inflated root must be a MaterialCardView for this cast to succeed.
                MaterialCardView rootView = (MaterialCardView) view;
                GridItemBinding binding = new GridItemBinding(rootView, description, icon);
                return new ItemViewHolder(binding);
            }
        }
        String resourceName = String.format("Missing required view with ID: %s", view.getResources().getResourceName(id));
        throw new NullPointerException(resourceName);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public GridItemAdapter(Context context, List<LinkItem> items, boolean showAddItem) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.items = items;
        this.showAddItem = showAddItem;
    }

    public final class ItemViewHolder extends RecyclerView.ViewHolder {

        public final ImageView icon;
        public final TextView description;

        public ItemViewHolder(GridItemBinding binding) {
            super(binding.getRoot());
            ImageView iconView = (ImageView) binding.icon;
            Intrinsics.checkNotNullExpressionValue(iconView, "binding.icon");
            this.icon = iconView;
            TextView descriptionView = (TextView) binding.description;
            Intrinsics.checkNotNullExpressionValue(descriptionView, "binding.description");
            this.description = descriptionView;
        }
    }

}
