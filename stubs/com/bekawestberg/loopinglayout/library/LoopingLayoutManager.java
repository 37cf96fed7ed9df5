// Stand-in (README, "Stand-ins") for com.github.beksomega:loopinglayout's LoopingLayoutManager,
// which no Maven registry serves: only the members this app calls, under their real names.
package com.bekawestberg.loopinglayout.library;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A horizontal row of items that wraps around (after the last item comes the first, before the
 * first the last). Positions outside the adapter are ignored. The row is always laid out left to
 * right.
 */
public class LoopingLayoutManager extends RecyclerView.LayoutManager
        implements RecyclerView.SmoothScroller.ScrollVectorProvider {
    public final int orientation;

    /** Adapter position of the leftmost laid-out item, and its left edge (0 or less). */
    private int anchorPosition;
    private int anchorOffset;

    public LoopingLayoutManager(Context context, int orientation, boolean reverseLayout) {
        this.orientation = orientation;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == RecyclerView.HORIZONTAL;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        fill(recycler);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0 || getItemCount() == 0) {
            return 0;
        }
        // The row has no ends: every scroll is consumed in full.
        anchorOffset -= dx;
        fill(recycler);
        return dx;
    }

    /** Lays the row out again from the anchor, wrapping past the last item to the first. */
    private void fill(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        int count = getItemCount();
        if (count == 0) {
            anchorPosition = 0;
            anchorOffset = 0;
            return;
        }
        anchorPosition = Math.floorMod(anchorPosition, count);
        // Move the anchor so that its left edge is at 0 or just left of it.
        while (anchorOffset > 0) {
            int width = measuredWidth(recycler, Math.floorMod(anchorPosition - 1, count));
            if (width <= 0) {
                anchorOffset = 0;
                break;
            }
            anchorPosition = Math.floorMod(anchorPosition - 1, count);
            anchorOffset -= width;
        }
        while (anchorOffset < 0) {
            int width = measuredWidth(recycler, anchorPosition);
            if (width <= 0 || anchorOffset + width > 0) {
                break;
            }
            anchorOffset += width;
            anchorPosition = (anchorPosition + 1) % count;
        }
        int left = getPaddingLeft() + anchorOffset;
        int right = getWidth() - getPaddingRight();
        int top = getPaddingTop();
        int position = anchorPosition;
        // Each item is shown at most once, so a short list does not repeat within the row.
        for (int placed = 0; placed < count && (placed == 0 || left < right); placed++) {
            View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int width = getDecoratedMeasuredWidth(view);
            layoutDecoratedWithMargins(view, left, top, left + width, top + getDecoratedMeasuredHeight(view));
            left += width;
            position = (position + 1) % count;
        }
        for (RecyclerView.ViewHolder holder : new java.util.ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(holder.itemView);
        }
    }

    private int measuredWidth(RecyclerView.Recycler recycler, int position) {
        View view = recycler.getViewForPosition(position);
        measureChildWithMargins(view, 0, 0);
        int width = getDecoratedMeasuredWidth(view);
        recycler.recycleView(view);
        return width;
    }

    /** Adapter position of the leftmost item on screen, or {@link RecyclerView#NO_POSITION}. */
    public int findFirstVisibleItemPosition() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (getDecoratedRight(child) > getPaddingLeft() && getDecoratedLeft(child) < getWidth() - getPaddingRight()) {
                return getPosition(child);
            }
        }
        return RecyclerView.NO_POSITION;
    }

    /** Adapter position of the leftmost item shown in full, or {@link RecyclerView#NO_POSITION}. */
    public int findFirstCompletelyVisibleItemPosition() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (getDecoratedLeft(child) >= getPaddingLeft() && getDecoratedRight(child) <= getWidth() - getPaddingRight()) {
                return getPosition(child);
            }
        }
        return RecyclerView.NO_POSITION;
    }

    /** Shows item [position] at the start of the row; out-of-range positions are ignored. */
    @Override
    public void scrollToPosition(int position) {
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        anchorPosition = position;
        anchorOffset = 0;
        requestLayout();
    }

    /**
     * Scrolls item [position] to the start of the row the short way round (from the last item
     * forward to the first, and back); out-of-range positions are ignored.
     */
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected int getHorizontalSnapPreference() {
                return SNAP_TO_START;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    /**
     * The way to item [targetPosition] from the leftmost item on screen, the short way round
     * (forward on a tie). Smooth scrolls follow it, and PagerSnapHelper snaps a fling to the next
     * item only with a layout manager that gives it.
     */
    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        int count = getItemCount();
        int first = findFirstVisibleItemPosition();
        int forward = first == RecyclerView.NO_POSITION ? 0 : Math.floorMod(targetPosition - first, count);
        return new PointF(forward <= count - forward ? 1f : -1f, 0f);
    }
}
