/*
 * Builds a side panel and a tint overlay for the given root, places the panel off screen, and
 * sizes its card from the screen width (or height in landscape). hide() fades the tint, removes it
 * from root when the fade ends, and slides the panel off screen on the side set by gravity.
 */
package sidemenu

import android.content.Context
import android.content.res.Configuration
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import com.pelrevia.cromevpn.browserproxyuc.R
import com.google.android.material.card.MaterialCardView

class SideMenu(
    private var root: ViewGroup,
    context: Context
) {

    /**
     * In milliseconds; used for both the tint fade and the panel slide.
     */
    var animDuration = 500L

    /**
     * Replaced in init by a screen dimension, so the 1000f default is never used.
     */
    var offscreenOffset = 1000f

    var hidingEnabled = true

    var animated = true

    var gravity = Gravity.END

    /**
     * hide() calls this at once, before either animation has finished.
     */
    var onHidden = {}

    lateinit var sideView: View

    lateinit var tintView: View
    private lateinit var card: MaterialCardView

    val adapter = SideMenuAdapter(context)

    // The views and duration under the names BrowserClickListener reads.
    val container get() = root
    val backdrop get() = tintView
    val menuView get() = sideView
    val animationDuration get() = animDuration

    init {
        // Landscape takes heightPixels and portrait takes widthPixels.
        offscreenOffset = if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE){
            context.resources.displayMetrics.heightPixels.toFloat()
        } else {
            context.resources.displayMetrics.widthPixels.toFloat()
        }



        sideView = LayoutInflater.from(context).inflate(R.layout.side_menu, root, false)

        tintView = LayoutInflater.from(context).inflate(R.layout.side_menu_tint, root, false)

        card = sideView.findViewById(R.id.card)


        // The panel starts off screen to the right.
        sideView.translationX = offscreenOffset

        // Leaves a 100 dp bottom gap when the root's first child is a CoordinatorLayout.
        if (root.getChildAt(0) is CoordinatorLayout) {
            val params = card.layoutParams as FrameLayout.LayoutParams
            params.bottomMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100f, context.resources.displayMetrics).toInt()

        }



        val params = card.layoutParams as FrameLayout.LayoutParams
        params.height = FrameLayout.LayoutParams.WRAP_CONTENT
        // For example, an offset of 1080 px gives a card 712 px wide (1080 × 0.66 = 712.8,
        // truncated).
        params.width = (offscreenOffset).times(0.66f).toInt()
        // gravity is read only here, so a later change moves the slide direction in hide() but not
        // the card.
        params.gravity = gravity

        sideView.findViewById<RecyclerView>(R.id.sideRecycler).adapter = adapter
        sideView.findViewById<RecyclerView>(R.id.sideRecycler).addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))

    }


    fun hide() {

        // hide side menu

        tintView.animate()
            .alpha(0f)
            .setDuration(animDuration)
            .withStartAction {
                // Clearing the listener at the start stops taps on the fading tint from acting
                // again.
                tintView.setOnClickListener(null)
            }
            .withEndAction {
                root.removeView(tintView)
            }
            .start()

        // Any gravity other than END or START leaves the panel where it is.
        when (gravity) {
            Gravity.END -> {
                sideView.animate()
                    .x(offscreenOffset)
                    .setDuration(animDuration)
                    .start()
            }
            Gravity.START -> {
                sideView.animate()
                    .x(-offscreenOffset)
                    .setDuration(animDuration)
                    .start()
            }
        }

        onHidden()
    }
}
