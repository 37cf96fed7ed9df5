/*
 * Shows a list of bookmarks in a RecyclerView, one card per bookmark with its icon, title and URL.
 * onCreateViewHolder inflates the bookmark_item layout and wraps its three child views in a
 * BookmarkViewHolder. onBindViewHolder fills those views from the bookmark at that position and
 * attaches a fresh click listener and long-click listener built for that bookmark. The host
 * fragment supplies the context, and the webView field is read only by the click listener.
 */
package app.bookmark.action;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.pelrevia.cromevpn.browserproxyuc.R;
import com.google.android.material.card.MaterialCardView;

import app.bookmark.ui.BookmarksFragment;
import data.Bookmark;
import databinding.ItemBinding;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class BookmarkAdapter extends RecyclerView.Adapter {

    /**
     * Supplies the context for Glide and inflation and is the fragment that ActionClickListener
     * dismisses after opening a bookmark.
     */
    public final BookmarksFragment host;
    public List<Bookmark> bookmarks;
        /**
         * Not used for loading; ActionClickListener tests it only for null, to choose between the
         * current browser and a new BrowserActivity.
         */
        public final WebView webView;

    public BookmarkAdapter(BookmarksFragment host, List<Bookmark> bookmarks, WebView webView) {
        super();
        this.host = host;
        this.bookmarks = bookmarks;
        this.webView = webView;
    }

    @Override public int getItemCount() { return bookmarks.size(); }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BookmarkViewHolder holder = (BookmarkViewHolder) viewHolder;
        // Listeners are created on every bind, so a recycled holder always acts on the bookmark
        // now at its position and never on a stale one.
        Intrinsics.checkNotNullParameter(holder, "holder");        Bookmark bookmark = bookmarks.get(position);
        // Glide is given the application context, so the request is not tied to the fragment's
        // lifecycle.
        RequestManager requestManager = Glide.with(host.requireContext().getApplicationContext());
        byte[] icon = bookmark.icon;
        // Every bookmark needs stored icon bytes: a null array throws here, and bytes
        // BitmapFactory cannot decode give a null bitmap, which makes the next check throw.
        Intrinsics.checkNotNull(icon);
        Intrinsics.checkNotNullParameter(icon, "array");
        Bitmap bitmap = BitmapFactory.decodeByteArray(icon, 0, icon.length);
        Intrinsics.checkNotNullExpressionValue(bitmap, "decodeByteArray(array, 0, array.size)");
        requestManager.load(bitmap)
                .into(holder.iconView);
        holder.descriptionView.setText(bookmark.title);
        holder.urlView.setText(bookmark.url);
        holder.itemView.setOnClickListener(new ActionClickListener(this, bookmark));
        holder.itemView.setOnLongClickListener(new ItemLongClickListener(this, bookmark));
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bookmark_item, parent, false);
        // Remembers which child view was looked up last, for the error message.
        int missingId = R.id.description;
        // Child views are looked up in the order description, icon, url; the first one missing
        // ends the lookup and goes to the exception below.
        TextView descriptionView = (TextView) ViewBindings.findChildViewById(view, R.id.description);
        if (descriptionView != null) {
            missingId = R.id.icon;
            ImageView iconView = (ImageView) ViewBindings.findChildViewById(view, R.id.icon);
            if (iconView != null) {
                missingId = R.id.url;
                TextView urlView = (TextView) ViewBindings.findChildViewById(view, R.id.url);
                if (urlView != null) {
                    // The layout's root view must be a MaterialCardView, or this cast throws.
                    MaterialCardView rootView = (MaterialCardView) view;
                    ItemBinding binding = new ItemBinding(rootView, descriptionView, iconView, urlView);
                    return new BookmarkViewHolder(binding);
                }
            }
        }
        // For example, if description is found but icon is not, missingId is R.id.icon and the
        // message names that resource.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

        /**
         * Non-static inner holder that caches the three child views from the binding, so binding a
         * row needs no id lookups.
         */
        public final class BookmarkViewHolder extends RecyclerView.ViewHolder {
        public final ImageView iconView;
        public final TextView descriptionView;
        public final TextView urlView;

        public BookmarkViewHolder(ItemBinding binding) {
            super((MaterialCardView) binding.rootView);            ImageView icon = (ImageView) binding.icon;
            Intrinsics.checkNotNullExpressionValue(icon, "binding.icon");            this.iconView = icon;            TextView description = (TextView) binding.description;
            Intrinsics.checkNotNullExpressionValue(description, "binding.description");            this.descriptionView = description;            TextView url = (TextView) binding.url;
            Intrinsics.checkNotNullExpressionValue(url, "binding.url");            this.urlView = url;
        }
    }
}
