package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.model.SavedPageRecord;

/**
 * A list of records where checked marks the header rows: view type 0 for a header, 1 for an entry.
 */
public abstract class SelectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<SavedPageRecord> items;
    public final List<Boolean> checked;

    public SelectionAdapter(List<SavedPageRecord> items, List<Boolean> checked) {
        this.items = items;
        this.checked = checked;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return checked.get(position) ? 0 : 1;
    }

    /**
     * Fills a header view (inflated from header_layout) with the header of the given position.
     */
    public abstract void bindHeaderView(View view, int position);
}
