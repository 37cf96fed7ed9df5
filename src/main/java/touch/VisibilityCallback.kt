package touch

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

/**
 * Touch listener for a scrolling view: a drag up calls onHide, a drag down onShow. It never
 * consumes the event.
 */
abstract class VisibilityCallback(context: Context) : View.OnTouchListener {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    private var lastY = 0f

    abstract fun onHide()

    abstract fun onShow()

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> lastY = event.y
            MotionEvent.ACTION_MOVE -> {
                val dy = event.y - lastY
                if (dy < -touchSlop) {
                    onHide()
                    lastY = event.y
                } else if (dy > touchSlop) {
                    onShow()
                    lastY = event.y
                }
            }
        }
        return false
    }
}
