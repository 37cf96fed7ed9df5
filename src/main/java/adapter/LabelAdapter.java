/*
 * Binds each engine key of labels to a row of the engine row, showing the drawable whose resource
 * name equals the key. The constructor builds the PageListFragment for the engine card over the
 * same labels list and views, so both adapters start from one list instance. Tapping any row hands
 * the whole adapter to MenuClickListener, which then works through pageList and the views kept
 * here.
 */
package adapter;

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

import app.bookmark.action.MenuClickListener;
import app.ui.action.PageListFragment;

/**
 * The looping engine row: one full-width logo per engine key. Tapping a logo shows or hides the
 * engine card (MenuClickListener kind 4), whose grid is pageList.
 */
public final class LabelAdapter extends RecyclerView.Adapter<LabelAdapter.LabelViewHolder> {

    public final MainActivity activity;
    /**
     * Not final: getItemCount and onBindViewHolder read it on every call, but pageList keeps the
     * list it got in the constructor, so assigning a new list here does not reach the grid.
     */
    public ArrayList<String> labels;
    public final MaterialCardView labelBar;
    public final FloatingActionButton fab;
    public final RecyclerView cardRecycler;
    public final RecyclerView rowRecycler;
    public final ImageButton upButton;
    public final ImageButton downButton;
    public final ImageButton bottomView;
    public final ImageButton floatingView;
    public final ImageButton arrowView;
    public PageListFragment pageList;

    public LabelAdapter(MainActivity activity, ArrayList<String> labels, MaterialCardView labelBar,
                        FloatingActionButton fab, RecyclerView cardRecycler, RecyclerView rowRecycler,
                        ImageButton upButton, ImageButton downButton, ImageButton bottomView,
                        ImageButton floatingView, ImageButton arrowView) {
        this.activity = activity;
        this.labels = labels;
        this.labelBar = labelBar;
        this.fab = fab;
        this.cardRecycler = cardRecycler;
        this.rowRecycler = rowRecycler;
        this.upButton = upButton;
        this.downButton = downButton;
        this.bottomView = bottomView;
        this.floatingView = floatingView;
        this.arrowView = arrowView;
        // The views go over in a different order: floatingView becomes the grid's sideView,
        // bottomView its labelView and arrowView its iconView.
        this.pageList = new PageListFragment(activity, labels, labelBar, fab, rowRecycler, upButton,
                downButton, floatingView, bottomView, arrowView);
    }

    // SearchResultsFragment's name for pageList.
    public PageListFragment getSuggestionAdapter() {
        return pageList;
    }

    @Override
    public LabelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.label_row_item, parent, false);
        return new LabelViewHolder(view);
    }

    @SuppressLint("DiscouragedApi")
    @Override
    public void onBindViewHolder(LabelViewHolder holder, int position) {
        String key = labels.get(position);
        // The drawable is looked up by name on every bind; getIdentifier returns 0 when no
        // drawable is named after the key.
        holder.logo.setImageResource(activity.getResources().getIdentifier(key, "drawable", activity.getPackageName()));
        holder.logo.setContentDescription(key);
        // The listener gets the adapter and not the position, so every row sets off the same
        // action.
        holder.itemView.setOnClickListener(new MenuClickListener(this));
    }

    @Override
    public int getItemCount() {
        return labels.size();
    }

    public static final class LabelViewHolder extends RecyclerView.ViewHolder {
        public final ImageView logo;

        public LabelViewHolder(View itemView) {
            super(itemView);
            this.logo = itemView.findViewById(R.id.labelLogo);
        }
    }
}
