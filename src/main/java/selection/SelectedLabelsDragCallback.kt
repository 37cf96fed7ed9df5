/*
 * An ItemTouchHelper callback lets rows of a SelectedLabelsAdapter be reordered by dragging, with
 * swiping turned off by the zero swipe directions. Each accepted move swaps two entries in the
 * adapter's items list. A dragged row is dimmed to half opacity and restored when the drag ends.
 */
package selection

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.ItemTouchHelper
import java.util.Collections

class SelectedLabelsDragCallback(dragDirs: Int) : ItemTouchHelper.SimpleCallback(dragDirs,0) {
    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        // Moves are refused when the dragged holder is not from a SelectedLabelsAdapter or the
        // target belongs to another adapter.
        val adapter = viewHolder.bindingAdapter as? SelectedLabelsAdapter ?: return false
        if (target.bindingAdapter !== adapter) return false
        val from = viewHolder.bindingAdapterPosition
        val to = target.bindingAdapterPosition
        // notify the adapter of the move, then swap the backing labels
        adapter.notifyItemMoved(from,to)
        // items must be a mutable list; after the swap, the list order matches the moved rows.
        Collections.swap(adapter.items,from,to)
        return true
    }

    /**
     * Never reached, because the callback is built with zero swipe directions.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {

    }

     override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        // Undoes the 0.5 alpha set when the drag began.
        viewHolder.itemView.alpha = 1.0f
    }
     override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            viewHolder?.itemView?.alpha = 0.5f
        }
    }
}
