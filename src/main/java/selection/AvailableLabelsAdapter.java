/*
 * Lists engine keys as logo rows, reusing SelectedLabelsAdapter's row layout and view holder. The
 * SelectedLabelsAdapter constructor stores itself in selectedHolder, linking the two lists; a tap
 * hands this adapter and the row's position to ItemActionClickListener.
 */
package selection;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrevia.cromevpn.browserproxyuc.R;

import java.util.ArrayList;

import app.listener.LabelListener;
import app.ui.action.ItemActionClickListener;

/**
 * The disabled engines of the engine selection dialog. Tapping one enables it
 * (ItemActionClickListener kind 1).
 */
public final class AvailableLabelsAdapter extends RecyclerView.Adapter<SelectedLabelsAdapter.LabelViewHolder> {
    public final Context context;
    public final ArrayList<String> items;
    public final LabelListener mainActivity;
    /**
     * Null until a SelectedLabelsAdapter is built on this adapter.
     */
    public SelectedLabelsAdapter selectedHolder;

    public AvailableLabelsAdapter(Context context, ArrayList<String> items, LabelListener mainActivity) {
        this.context = context;
        this.items = items;
        this.mainActivity = mainActivity;
    }

    @Override
    public SelectedLabelsAdapter.LabelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.selection_item, parent, false);
        return new SelectedLabelsAdapter.LabelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SelectedLabelsAdapter.LabelViewHolder holder, int position) {
        holder.bind(context, items.get(position));
        // The position is read at tap time, so it follows rows moved or removed since binding; for
        // a row no longer in the adapter it is RecyclerView.NO_POSITION.
        holder.itemView.setOnClickListener(v ->
                new ItemActionClickListener(this, holder.getBindingAdapterPosition()).onClick(v));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
