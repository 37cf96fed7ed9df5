package selection

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.u_2
import java.util.Collections

/**
 * The second superclass argument is always 0 here, so j receives nothing to handle and stays
 * empty.
 */
class SelectedLabelsDragCallback(dragDirs: Int) : u_2.g_2(dragDirs,0) {
    override fun h(recyclerView: RecyclerView, viewHolder: RecyclerView.b0_2, target: RecyclerView.b0_2): Boolean {
        val adapter = recyclerView.adapter as SelectedLabelsAdapter
        val from = viewHolder.f()
        val to = target.f()
        // notify the adapter of the move, then swap the backing labels
        adapter.a.c(from,to)
        Collections.swap(adapter.labels,from,to)
        return true
    }

    override fun j(viewHolder: RecyclerView.b0_2, direction: Int) {

    }

     override fun a(recyclerView: RecyclerView, viewHolder: RecyclerView.b0_2) {
        super.a(recyclerView, viewHolder)
        // Undoes the 0.5 alpha applied while dragging, so a dropped row does not stay dimmed.
        viewHolder.a.alpha = 1.0f
    }
     override fun i(viewHolder: RecyclerView.b0_2?, actionState: Int) {
        if (actionState == u_2.ACTION_STATE_DRAG) {
            // Only the drag state dims the row.
            viewHolder?.a?.alpha = 0.5f
        }
    }
}
