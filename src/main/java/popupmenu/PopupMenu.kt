/*
 * Shows a popup menu over a given container with a dimming tint view behind it, and slides the
 * menu card open and closed with height animations. The constructor inflates both views and wires
 * a PopupMenuAdapter into the card's list. addItems and setOnItemClickListener fill and configure
 * that adapter, and show adds the views, measures the card and starts the opening animation.
 * dismiss runs the reverse animation and removes both views. targetHeight and maxHeight are
 * computed in show and reused by dismiss, so dismiss relies on show having run first.
 */
package popupmenu

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Configuration
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.card.MaterialCardView

import com.pelrevia.cromevpn.browserproxyuc.R

import app.bookmark.action.MenuClickListener
import callback.MenuCallback
import menu.ListenerWrapper
import app.slide.SlideAnimationListener
import slide.SlideEndListener


class PopupMenu(root: ViewGroup, val context: Context, callback: MenuCallback?) {

    /**
     * Default value for onHide, so dismiss can invoke it without a null check.
     */
    private object EmptyAction : () -> Unit {
        override fun invoke() = Unit
    }

    val container = root
    private val popupView: View
    private val tintView: View
    private val card: MaterialCardView
    private var dismissOnTouch = true
    @JvmField var dismissed = true
    /**
     * Card's measured natural height, set by each show call; it stays WRAP_CONTENT (-2) until
     * then.
     */
    private var targetHeight = RecyclerView.LayoutParams.WRAP_CONTENT
    private var maxHeight = RecyclerView.LayoutParams.WRAP_CONTENT
    /**
     * Placeholder until the constructor replaces it with a pixel size.
     */
    private var screenHeight = 1000f
    private var onHide: () -> Unit = EmptyAction
    private val adapter = PopupMenuAdapter(context, callback)

    init {
        // Shorter side of the screen
        screenHeight = if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            context.resources.displayMetrics.heightPixels.toFloat()
        } else {
            context.resources.displayMetrics.widthPixels.toFloat()
        }
        popupView = LayoutInflater.from(context).inflate(R.layout.popup_menu, container, false)
        tintView = LayoutInflater.from(context).inflate(R.layout.popup_dismiss_tint, container, false)
        card = popupView.findViewById(R.id.card)
        val menuRecycler = popupView.findViewById<RecyclerView>(R.id.popupRecycler)
        menuRecycler.adapter = adapter
    }

    /**
     * Appends the items in the order given, keeping duplicates, and refreshes the list once after
     * all are added; returns the same menu so calls can be chained.
     */
    fun addItems(vararg item: PopupMenuItem): PopupMenu {
        item.forEach {
            adapter.menuList.add(it)
        }
        adapter.notifyDataSetChanged()
        return this
    }

    /**
     * Collapses the card from targetHeight to 0 and hands two lambdas to SlideEndListener: start
     * resets the card height, runs a second collapse from maxHeight and stops the tint from
     * reacting to taps, and end removes the tint and popup views from the container.
     */
    fun dismiss() = card.run {
        val start = {
            card.layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT
            ValueAnimator.ofInt(maxHeight, 0).run {
                duration = 500
                addUpdateListener(SlideAnimationListener(this@PopupMenu.card, 1))
                addListener(SlideEndListener({}, {}))
                val set = AnimatorSet()
                set.interpolator = AccelerateDecelerateInterpolator()
                set.play(this)
                set.start()
            }
            tintView.setOnClickListener(null)
            tintView.isClickable = false
            dismissed = true
        }
        val end = {
            container.removeView(tintView)
            container.removeView(popupView)
        }
        ValueAnimator.ofInt(targetHeight, 0).run {
            duration = 500
            addUpdateListener(SlideAnimationListener(this@PopupMenu.card, 0))
            addListener(SlideEndListener(start, end))
            val set = AnimatorSet()
            set.interpolator = AccelerateDecelerateInterpolator()
            set.play(this)
            set.start()
        }
        // Runs as soon as the animation has been started, not when it finishes.
        onHide.invoke()
    }

    /**
     * The listener fires for one click only; after that, clicks do nothing until this method is
     * called again.
     */
    fun setOnItemClickListener(listener: (PopupMenuItem) -> Unit): PopupMenu {
        // Replaced by the default listener after the first click
        adapter.clickListener = ListenerWrapper({
            listener.invoke(it)
            adapter.clickListener = ListenerWrapper(PopupMenuAdapter.NoOpItemClick, 1)
        }, 1)
        return this
    }

    /**
     * Adds the tint first and then the popup, so the popup is drawn above the tint.
     */
    fun show() = container.run {
        addView(tintView)
        addView(popupView)
        val spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        // UNSPECIFIED in both directions gives the card's full natural size, whatever the
        // container's size.
        card.measure(spec, spec)
        targetHeight = card.measuredHeight
        // Two thirds of screenHeight, e.g. 1080 px gives 712 (712.8 truncated).
        maxHeight = (screenHeight * 0.66f).toInt()
        if (dismissOnTouch) tintView.setOnClickListener(MenuClickListener(this@PopupMenu))
        dismissed = false
        if (this.getChildAt(0) is CoordinatorLayout) {
            (popupView.layoutParams as FrameLayout.LayoutParams).run {
                gravity = Gravity.BOTTOM or Gravity.END
                bottomMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,56f, this@PopupMenu.context.resources.displayMetrics).toInt()
            }
        }
        val start = {
            ValueAnimator.ofInt(0, maxHeight).run {
                duration = 500
                addUpdateListener(SlideAnimationListener(this@PopupMenu.card, 1))
                addListener(SlideEndListener({}, {}))
                val set = AnimatorSet()
                set.interpolator = AccelerateDecelerateInterpolator()
                set.play(this)
                set.start()
            }
        }
        val end = {
            card.layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT
        }
        // Opens the card from 0 to the measured height; the start lambda then animates toward
        // maxHeight, and end puts the card height back to WRAP_CONTENT.
        ValueAnimator.ofInt(0, targetHeight).run {
            duration = 500
            addUpdateListener(SlideAnimationListener(this@PopupMenu.card, 0))
            addListener(SlideEndListener(start, end))
            val set = AnimatorSet()
            set.interpolator = AccelerateDecelerateInterpolator()
            set.play(this)
            set.start()
        }
    }
}
