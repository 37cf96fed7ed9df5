/*
 * Shows history records in a RecyclerView as two kinds of row: headers that show a record's title,
 * and cards that show its thumbnail, description, URL and time. onCreateViewHolder inflates a
 * layout for view type 0 or 1 and wraps its views in a binding and a holder. onBindViewHolder then
 * fills that holder from the record at the same position in historyList. Card rows get click and
 * long-click listeners built from this adapter and their record, while header rows get a shared
 * listener.
 */
package app.history;

import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.pelrevia.cromevpn.browserproxyuc.R;
import com.google.android.material.card.MaterialCardView;

import java.util.List;
import java.util.Objects;

import app.adapter.SelectionAdapter;
import app.binding.PanelBinding;
import app.binding.ViewPairBinding;
import app.bookmark.action.ActionClickListener;
import app.bookmark.action.ItemLongClickListener;
import app.history.fragment.HistoryFragment;
import app.model.SavedPageRecord;
import app.ui.NoOpClickListener;
import androidx.viewbinding.ViewBindings;

public final class HistoryAdapter extends SelectionAdapter {
    public final HistoryFragment fragment;
    public final List<SavedPageRecord> historyList;
    public final WebView webView;

    /**
     * Sets the header text from the record's title. A null view, or one without R.id.text, is
     * skipped, but position must still be a valid index into historyList.
     */
    @Override
    public void bindHeaderView(View v, int position) {
        final TextView textView = v != null ? (TextView) v.findViewById(R.id.text) : null;
        if (textView != null) {
            textView.setText((CharSequence) historyList.get(position).title);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Read before the type check so both branches use the same record; an index outside
        // historyList throws IndexOutOfBoundsException.
        SavedPageRecord item = this.historyList.get(position);
        if (holder instanceof HistoryAdapter.HistoryViewHolder) {
            // requireContext throws IllegalStateException if the fragment is not attached, so
            // binding must happen while the fragment has a context.
            RequestManager requestManager = Glide.with(this.fragment.requireContext().getApplicationContext());
            byte[] arr = item.thumbnail;
            // Decodes the stored thumbnail bytes on the calling thread and hands the resulting
            // Bitmap to Glide. thumbnail must be non-null because arr.length is read, and
            // BitmapFactory returns null for bytes it cannot decode.
            RequestBuilder<Drawable> request = requestManager.load(BitmapFactory.decodeByteArray(arr, 0, arr.length));
            request.into(((HistoryAdapter.HistoryViewHolder) holder).iconView);
            ((HistoryAdapter.HistoryViewHolder) holder).descriptionView.setText((CharSequence) item.description);
            ((HistoryAdapter.HistoryViewHolder) holder).urlView.setText((CharSequence) item.url);
            ((HistoryAdapter.HistoryViewHolder) holder).timeView.setText((CharSequence) item.time);

            Log.d("dao", item.title + "  " + item.time);

            // Listeners are set again on every bind because holders are recycled; without this, a
            // reused row would act on the record it showed before.
            holder.itemView.setOnClickListener(
                    new ActionClickListener(this, item));
            holder.itemView.setOnLongClickListener(
                    new ItemLongClickListener(this, item));
        } else if (holder instanceof HistoryAdapter.HeaderViewHolder) {
            ((HistoryAdapter.HeaderViewHolder) holder).textView.setText((CharSequence) item.title);
            holder.itemView.setOnClickListener(NoOpClickListener.third);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType must be 0 (header) or 1 (history card); any other value throws
        // IllegalArgumentException.
        switch (viewType) {
            case 0:
                View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_layout, parent, false);
                Objects.requireNonNull(headerView, "rootView");
                // The header layout's root is itself the TextView, so it is passed as both root
                // and child of the binding.
                TextView textView = (TextView) headerView;
                ViewPairBinding headerBinding = new ViewPairBinding(textView, textView);
                return new HistoryAdapter.HeaderViewHolder(headerBinding);
            case 1:
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.hist_item, parent, false);
                // Look up each child view in turn; the first one missing is reported below
                int missingId = R.id.description;
                TextView descriptionView = (TextView) ViewBindings.findChildViewById(itemView, R.id.description);
                if (descriptionView != null) {
                    missingId = R.id.icon;
                    ImageView iconView = (ImageView) ViewBindings.findChildViewById(itemView, R.id.icon);
                    if (iconView != null) {
                        missingId = R.id.time;
                        TextView timeView = (TextView) ViewBindings.findChildViewById(itemView, R.id.time);
                        if (timeView != null) {
                            missingId = R.id.url;
                            TextView urlView = (TextView) ViewBindings.findChildViewById(itemView, R.id.url);
                            if (urlView != null) {
                                // The card layout's root must be a MaterialCardView, or this cast
                                // throws ClassCastException.
                                MaterialCardView card = (MaterialCardView) itemView;
                                PanelBinding binding = new PanelBinding(card, descriptionView, iconView, timeView, urlView);
                                return new HistoryAdapter.HistoryViewHolder(binding);
                            }
                        }
                    }
                }
                // missingId holds the id of the first lookup that returned null. For example, if
                // description and icon are found but time is not, the message names R.id.time.
                String message = "Missing required view with ID: ".concat(itemView.getResources().getResourceName(missingId));
                throw new NullPointerException(message);
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * historyList goes to SelectionAdapter together with booleanArray and is also kept here for
     * binding; booleanArray is used only by the superclass.
     */
    public HistoryAdapter(HistoryFragment fragment, List<SavedPageRecord> historyList, List<Boolean> booleanArray, WebView webView) {
        super(historyList, booleanArray);
        this.fragment = fragment;
        this.historyList = historyList;
        this.webView = webView;
    }


    /**
     * Pulls the row views out of a PanelBinding, using its title, list and details fields as the
     * description, URL and time views.
     */
    public final class HistoryViewHolder extends RecyclerView.ViewHolder {
        public final ImageView iconView;
        public final TextView descriptionView;
        public final TextView urlView;
        public final TextView timeView;

        public HistoryViewHolder(PanelBinding binding) {
            // The card is the holder's itemView, so the listeners set in onBindViewHolder cover
            // the whole card.
            super((MaterialCardView) binding.root);
            this.iconView = (ImageView) binding.icon;
            this.descriptionView = (TextView) binding.title;
            this.urlView = (TextView) binding.list;
            this.timeView = (TextView) binding.details;
        }
    }

    /**
     * Holds the binding's child as the text view to fill. For headers built by onCreateViewHolder,
     * root and child are the same TextView.
     */
    public final class HeaderViewHolder extends RecyclerView.ViewHolder {
        public final TextView textView;

        public HeaderViewHolder(ViewPairBinding binding) {
            super((TextView) binding.root);
            this.textView = (TextView) binding.child;
        }
    }
}
