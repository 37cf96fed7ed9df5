package app.slide

import android.content.Context
import android.view.animation.Animation
import android.view.animation.TranslateAnimation

/**
 * Slide animations of the address bar's site icon.
 */
object SlideAnimations {

    /**
     * slideIn true slides the view in from its left edge, false slides it out to the left.
     */
    fun createAnimation(context: Context, slideIn: Boolean): Animation {
        val from = if (slideIn) -1f else 0f
        val to = if (slideIn) 0f else -1f
        return TranslateAnimation(Animation.RELATIVE_TO_SELF, from, Animation.RELATIVE_TO_SELF, to,
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f).apply {
            duration = context.resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
        }
    }

    /**
     * Java form of `animation.setListener(onStart, onEnd, onRepeat)` with defaults: bit 1 of
     * mask leaves out onStart, bit 2 onEnd, bit 4 onRepeat.
     */
    @JvmStatic
    fun setListener(slideAnimations: SlideAnimations, animation: Animation, onStart: (() -> Unit)?,
                    onEnd: (() -> Unit)?, onRepeat: (() -> Unit)?, mask: Int) {
        val start = if (mask and 1 != 0) null else onStart
        val end = if (mask and 2 != 0) null else onEnd
        val repeat = if (mask and 4 != 0) null else onRepeat
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) { start?.invoke() }
            override fun onAnimationEnd(animation: Animation) { end?.invoke() }
            override fun onAnimationRepeat(animation: Animation) { repeat?.invoke() }
        })
    }
}
