/*
 * Writes each animated Int into the view's layout height or width and requests layout, so an Int
 * ValueAnimator can slide the view open or shut.
 */
package app.slide

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup

class SlideAnimationListener(view: View, type: Int) : ValueAnimator.AnimatorUpdateListener {
    private var type = 0
    private var view: View? = null

    // type 0 animates the height, any other type the width
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        val params: ViewGroup.LayoutParams?
        if (this.type == 0) {
            params = view!!.getLayoutParams()
            // The animator must produce Int values, because a float animator makes this cast
            // throw.
            params!!.height = (valueAnimator.getAnimatedValue() as Int)
            view!!.requestLayout()
        } else {
            params = view!!.getLayoutParams()
            params!!.width = (valueAnimator.getAnimatedValue() as Int)
            view!!.requestLayout()
        }
    }

    init {
        this.view = view
        this.type = type
    }
}
