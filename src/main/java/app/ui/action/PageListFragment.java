/*
 * Binds each engine key of labels to a grid cell showing the drawable named after the key. The
 * fields hold the activity and the views the tap handler needs, chiefly the engine row
 * recyclerView and the fab; this adapter only stores them. Each cell gets an
 * ItemActionClickListener carrying this adapter and the cell's position.
 */
package app.ui.action;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelrevia.cromevpn.browserproxyuc.R;
import com.pelrevia.cromevpn.browserproxyuc.activity.MainActivity;

import java.util.ArrayList;

/**
 * Not a fragment: the adapter of the engine grid inside the engine card. Tapping an engine hides
 * the card and scrolls the engine row (recyclerView) to it (ItemActionClickListener kind 0).
 */
public final class PageListFragment extends RecyclerView.Adapter<PageListFragment.PageViewHolder> {

    public final MainActivity activity;
    /**
     * Not final, and shared with the LabelAdapter that built this grid; getItemCount and
     * onBindViewHolder read it on every call.
     */
    public ArrayList<String> labels;
    public final MaterialCardView container;
    public final FloatingActionButton fab;
    public final RecyclerView recyclerView;
    public final ImageButton topButton;
    public final ImageButton bottomButton;
    public final ImageButton sideView;
    public final ImageButton labelView;
    /**
     * Declared as ImageView; LabelAdapter passes an ImageButton here.
     */
    public final ImageView iconView;

    public PageListFragment(MainActivity activity, ArrayList<String> labels, MaterialCardView container,
                            FloatingActionButton fab, RecyclerView recyclerView, ImageButton topButton,
                            ImageButton bottomButton, ImageButton sideView, ImageButton labelView,
                            ImageView iconView) {
        this.activity = activity;
        this.labels = labels;
        this.container = container;
        this.fab = fab;
        this.recyclerView = recyclerView;
        this.topButton = topButton;
        this.bottomButton = bottomButton;
        this.sideView = sideView;
        this.labelView = labelView;
        this.iconView = iconView;
    }

    @Override
    public PageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Cells use label_grid_item, whose labelGridLogo the view holder looks up once.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.label_grid_item, parent, false);
        return new PageViewHolder(view);
    }

    @SuppressLint("DiscouragedApi")
    @Override
    public void onBindViewHolder(PageViewHolder holder, int position) {
        String key = labels.get(position);
        // getIdentifier looks the drawable up by name on every bind and returns 0 when no drawable
        // is named after the key.
        holder.logo.setImageResource(activity.getResources().getIdentifier(key, "drawable", activity.getPackageName()));
        holder.logo.setContentDescription(key);
        // The position is fixed when the cell is bound, so the grid must be notified after labels
        // changes for taps to report current indexes.
        holder.itemView.setOnClickListener(new ItemActionClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return labels.size();
    }

    public static final class PageViewHolder extends RecyclerView.ViewHolder {
        public final ImageView logo;

        public PageViewHolder(View itemView) {
            super(itemView);
            this.logo = itemView.findViewById(R.id.labelGridLogo);
        }
    }
}
