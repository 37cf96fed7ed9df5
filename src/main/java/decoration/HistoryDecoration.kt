package decoration

import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.history.HistoryAdapter
import com.pelrevia.cromevpn.browserproxyuc.R

/**
 * Pins the date header of the topmost visible entry at the top of the list; the next header pushes
 * it up as it arrives.
 */
class HistoryDecoration(val adapter: HistoryAdapter) : RecyclerView.ItemDecoration() {

    private var header: View? = null

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Each reload adds a decoration for its own adapter; only the one shown draws.
        if (parent.adapter !== adapter) return
        val top = parent.getChildAt(0) ?: return
        val position = parent.getChildAdapterPosition(top)
        if (position == RecyclerView.NO_POSITION) return
        var headerPosition = position
        while (headerPosition >= 0 && !adapter.checked[headerPosition]) headerPosition--
        if (headerPosition < 0) return

        val view = header ?: LayoutInflater.from(parent.context)
            .inflate(R.layout.header_layout, parent, false).also { header = it }
        adapter.bindHeaderView(view, headerPosition)
        view.measure(
            View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)

        var offset = 0f
        for (i in 1 until parent.childCount) {
            val child = parent.getChildAt(i)
            val childPosition = parent.getChildAdapterPosition(child)
            if (childPosition > headerPosition && adapter.checked[childPosition]) {
                if (child.top < view.measuredHeight) offset = (child.top - view.measuredHeight).toFloat()
                break
            }
        }
        canvas.save()
        canvas.translate(0f, offset)
        view.draw(canvas)
        canvas.restore()
    }
}
