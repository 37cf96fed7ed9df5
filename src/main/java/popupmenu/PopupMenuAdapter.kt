/*
 * Binds popup menu entries to rows that show an icon, a title, an optional switch and an optional
 * divider. PopupMenu appends to menuList and replaces clickListener, and the row click listener
 * gets both the adapter and the item. An item without an icon is shown as a plain title with no
 * click handling.
 */
package popupmenu

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView

import com.pelrevia.cromevpn.browserproxyuc.R
import com.pelrevia.cromevpn.browserproxyuc.activity.BrowserActivity
import com.google.android.material.divider.MaterialDivider
import com.google.android.material.switchmaterial.SwitchMaterial

import app.bookmark.action.ActionClickListener
import callback.MenuCallback
import menu.ListenerWrapper

/**
 * callback is stored here, but none of this adapter's own methods read it.
 */
class PopupMenuAdapter(val context: Context, val callback: MenuCallback?) : RecyclerView.Adapter<PopupMenuAdapter.MenuViewHolder>() {

    /**
     * Default click handler that ignores the clicked item.
     */
    object NoOpItemClick : (PopupMenuItem) -> Unit {
        override fun invoke(item: PopupMenuItem) = Unit
    }

    /**
     * Public and filled directly by PopupMenu.addItems; callers must notify the adapter after
     * changing it.
     */
    var menuList = ArrayList<PopupMenuItem>()
    @JvmField var clickListener: ListenerWrapper<PopupMenuItem> = ListenerWrapper(NoOpItemClick, 1)

    /**
     * Rows are recycled, so each branch sets every view's visibility and listener again instead of
     * relying on what an earlier bind left behind.
     */
    override fun onBindViewHolder(holder: MenuViewHolder, position: Int) = menuList[position].let {
        if (it.icon != null) {
            holder.itemView.setOnClickListener(ActionClickListener(this, it))
            holder.icon.visibility = View.VISIBLE
            holder.icon.setImageDrawable(it.icon)
            holder.title.text = it.title
            if (it.hasSwitch) {
                // Rows with a switch stop reacting to taps on the row itself.
                holder.itemView.isClickable = false
                holder.switcher.visibility = View.VISIBLE
                // This cast is not checked, so any item with a switch requires the context to be a
                // BrowserActivity; the switch is on only when a web view exists and its user agent
                // equals this fixed string, and it is off when the web view is null.
                holder.switcher.isChecked = (context as BrowserActivity).webView?.run {
                    settings.userAgentString == "Mozilla/5.0 (Macintosh; Intel Mac OS X 12_1; rv:61.0) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/15.0 Safari/605.1.15"
                } == true
                holder.switcher.setOnCheckedChangeListener(SwitchCheckListener(this))
            } else {
                holder.switcher.visibility = View.GONE
            }
            if (it.hasDivider) {
                (holder.divider.layoutParams as FrameLayout.LayoutParams).run {
                    // The safe cast makes any other context fall back to BOTTOM; TOP matches the
                    // layout where PopupMenu anchors the menu at the bottom of the screen.
                    gravity = if ((context as? BrowserActivity)?.rootLayout is CoordinatorLayout) {
                        Gravity.TOP
                    } else {
                        Gravity.BOTTOM
                    }
                }
                holder.divider.visibility = View.VISIBLE
            } else {
                holder.divider.visibility = View.GONE
            }
        } else {
            holder.itemView.setOnClickListener(null)
            holder.icon.visibility = View.GONE
            holder.title.text = it.title
            holder.switcher.visibility = View.GONE
            holder.divider.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = MenuViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.popup_item, parent, false))

    override fun getItemCount(): Int = menuList.size

    /**
     * Looks up its child views once per holder, so popup_item must contain all four ids.
     */
    class MenuViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.image)
        val title: TextView = view.findViewById(R.id.text)
        val switcher: SwitchMaterial = view.findViewById(R.id.switcher)
        val divider: MaterialDivider = view.findViewById(R.id.divider)

        companion object {
            const val defaultType = 0
        }
    }

}
