package slide

import android.animation.Animator

/**
 * Runs onStart when the animator starts and onEnd when it ends.
 */
class SlideEndListener(val onStart: () -> Unit, val onEnd: () -> Unit) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) = onStart()
    override fun onAnimationEnd(animation: Animator) = onEnd()
    override fun onAnimationCancel(animation: Animator) = Unit
    override fun onAnimationRepeat(animation: Animator) = Unit
}
