/*
 * Shows bookmark shortcuts as pages, where each outer item is a whole page holding its own nested
 * grid. The outer list supplies one inner list of LinkItem per page. Each bind builds a fresh
 * GridItemAdapter for that page's items and attaches it to the page's nested RecyclerView. Only
 * the final page is built with showAddItem set, so the add entry appears once, at the end of the
 * last page. Pages come from the constructor and are never changed here.
 */
package app.ui2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrevia.cromevpn.browserproxyuc.R;

import kotlin.jvm.internal.Intrinsics;
import app.binding.RecyclerPairBinding;
import entity.LinkItem;

import java.util.ArrayList;
import java.util.Objects;

public final class BookmarkPagerAdapter extends RecyclerView.Adapter {

    public ArrayList<ArrayList<LinkItem>> pages;

    public Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PageViewHolder holder = ((PageViewHolder) viewHolder);
        Intrinsics.checkNotNullParameter(holder, "holder");

        GridItemAdapter adapter;
        // With 3 pages, positions 0 and 1 get false and position 2 gets true.
        if (position == this.pages.size() - 1) {
            adapter = new GridItemAdapter(BookmarkPagerAdapter.this.context, this.pages.get(position), true);
        } else {
            adapter = new GridItemAdapter(BookmarkPagerAdapter.this.context, this.pages.get(position), false);
        }

        holder.recycler.setAdapter(adapter);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");

        // The root of grid_pager_item must itself be a RecyclerView, or the cast below throws
        // ClassCastException.
        View view = LayoutInflater.from(this.context).inflate(R.layout.grid_pager_item, viewGroup, false);
        Objects.requireNonNull(view, "rootView");
        RecyclerView recyclerView = (RecyclerView) view;
        RecyclerPairBinding binding = new RecyclerPairBinding(recyclerView, recyclerView, 0);

        return new PageViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        // An empty outer list yields no pages, so onBindViewHolder is never called.
        return this.pages.size();
    }

    public BookmarkPagerAdapter(Context context, ArrayList<ArrayList<LinkItem>> pages) {
        super();
        this.context = context;
        this.pages = pages;
    }

    public final class PageViewHolder extends RecyclerView.ViewHolder {

        public final RecyclerView recycler;

        public PageViewHolder(RecyclerPairBinding binding) {
            super(binding.getSelected());
            RecyclerView recyclerView = binding.secondList;
            Intrinsics.checkNotNullExpressionValue(recyclerView, "binding.mainBookmarksRecycler");
            this.recycler = recyclerView;
        }

    }

}
