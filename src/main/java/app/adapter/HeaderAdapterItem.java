package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrevia.cromevpn.browserproxyuc.R;

/**
 * One row showing a section title, such as the "Disabled" header of the engine selection dialog.
 * The second argument and the mask of the Kotlin default-argument form are not used.
 */
public final class HeaderAdapterItem extends RecyclerView.Adapter<HeaderAdapterItem.HeaderViewHolder> {
    public final String title;

    public HeaderAdapterItem(String title, Object unused, int mask) {
        this.title = title;
    }

    @Override
    public HeaderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.selection_header, parent, false);
        return new HeaderViewHolder((TextView) view);
    }

    @Override
    public void onBindViewHolder(HeaderViewHolder holder, int position) {
        holder.text.setText(title);
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    public static final class HeaderViewHolder extends RecyclerView.ViewHolder {
        public final TextView text;

        public HeaderViewHolder(TextView itemView) {
            super(itemView);
            this.text = itemView;
        }
    }
}
