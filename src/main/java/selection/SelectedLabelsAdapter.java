package selection;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrevia.cromevpn.browserproxyuc.R;

import java.util.ArrayList;

import app.listener.LabelListener;
import app.ui.action.ItemActionClickListener;

/**
 * The enabled engines of the engine selection dialog, in their row order. Tapping one disables it
 * (ItemActionClickListener kind 2); rows can be dragged (SelectedLabelsDragCallback).
 */
public final class SelectedLabelsAdapter extends RecyclerView.Adapter<SelectedLabelsAdapter.LabelViewHolder> {
    public final Context context;
    public final ArrayList<String> items;
    public final AvailableLabelsAdapter labelsAdapter;
    public final LabelListener mainActivity;

    public SelectedLabelsAdapter(Context context, ArrayList<String> items, AvailableLabelsAdapter labelsAdapter,
                                 LabelListener mainActivity) {
        this.context = context;
        this.items = items;
        this.labelsAdapter = labelsAdapter;
        this.mainActivity = mainActivity;
        labelsAdapter.selectedHolder = this;
    }

    @Override
    public LabelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.selection_item, parent, false);
        return new LabelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LabelViewHolder holder, int position) {
        holder.bind(context, items.get(position));
        // The position is read at click time: drags move rows without binding them again.
        holder.itemView.setOnClickListener(v ->
                new ItemActionClickListener(this, holder.getBindingAdapterPosition()).onClick(v));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** One engine row: its logo, named by the engine key. */
    public static final class LabelViewHolder extends RecyclerView.ViewHolder {
        public final ImageView logo;

        public LabelViewHolder(View itemView) {
            super(itemView);
            this.logo = itemView.findViewById(R.id.selectionLogo);
        }

        @SuppressLint("DiscouragedApi")
        public void bind(Context context, String key) {
            logo.setImageResource(context.getResources().getIdentifier(key, "drawable", context.getPackageName()));
            logo.setContentDescription(key);
        }
    }
}
