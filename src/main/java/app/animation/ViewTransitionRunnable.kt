/*
 * Runs one of two view animations, chosen by the constructor that built it. Mode 0 loads a bitmap
 * into an ImageView through Glide, then moves the view up to the negative of
 * MainActivity.offscreenY while shrinking it to a tenth of its size. Mode 1 fades the view out and
 * hands the root, the faded view and the second view to FadeEndAction when the fade ends. The two
 * Any fields hold differently typed values per mode, and run() casts them back.
 */
package app.animation

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.pelrevia.cromevpn.browserproxyuc.activity.MainActivity

class ViewTransitionRunnable : Runnable {
    /**
     * Only the constructors set this, to 0 or 1, and run() treats any value other than 0 as mode
     * 1.
     */
    val mode: Int
    // Context in mode 0, root ViewGroup in mode 1
    val contextOrRoot: Any
    // Bitmap in mode 0, the view passed to the end action in mode 1
    val bitmapOrView: Any
    val imageView: View
    val transitionSettings: TransitionSettings

    constructor(context: Context, bitmap: Bitmap, imageView: View, transitionSettings: TransitionSettings) {
        mode = 0
        contextOrRoot = context
        bitmapOrView = bitmap
        this.imageView = imageView
        this.transitionSettings = transitionSettings
    }

    constructor(imageView: View, transitionSettings: TransitionSettings, relativeLayout: ViewGroup, relativeLayout2: View) {
        mode = 1
        this.imageView = imageView
        this.transitionSettings = transitionSettings
        contextOrRoot = relativeLayout
        bitmapOrView = relativeLayout2
    }

    public override fun run() {
        when (mode) {
            0 -> {
                // show the bitmap, then move the view up off screen while shrinking it
                val context = contextOrRoot as Context
                val bitmap = bitmapOrView as Bitmap
                val request: RequestBuilder<Drawable> = Glide.with(context.applicationContext).load(bitmap)
                // In mode 0 the view passed in must be an ImageView, or this cast throws
                // ClassCastException.
                request.into(imageView as ImageView)
                // Each start() launches the properties queued since the last call, so the move and
                // the shrink keep separate durations, e.g. duration 300 gives 300 ms for the move
                // and 200 ms for the shrink.
                imageView.animate().y(-MainActivity.offscreenY.toFloat()).setDuration(transitionSettings.duration.toLong()).start()
                imageView.animate().scaleX(0.1f).scaleY(0.1f).setDuration((transitionSettings.duration / 1.5).toLong()).start()
            }
            else -> {
                val relativeLayout = contextOrRoot as ViewGroup
                val relativeLayout2 = bitmapOrView as View
                // Integer division halves the fade time, e.g. duration 301 gives 150 ms.
                imageView.animate().alpha(0.0f).setDuration(transitionSettings.duration.toLong() / 2L).withEndAction(FadeEndAction(relativeLayout, imageView, relativeLayout2)).start()
            }
        }
    }
}
