/*
 * Binds each SideMenuItem in items to a row inflated from side_menu_item, putting its drawable
 * into the icon view and its title into the text view. Every bind gives the row a new
 * ActionClickListener built from this adapter and the item now at that position, so the click
 * carries the item the row currently shows.
 */
package sidemenu

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.bookmark.action.ActionClickListener
import com.pelrevia.cromevpn.browserproxyuc.R
import menu.ListenerWrapper

/**
 * Rows of the side menu: icon and title. A row click hands its item to clickListener.
 */
class SideMenuAdapter(val context: Context) : RecyclerView.Adapter<SideMenuAdapter.ItemViewHolder>() {

    /**
     * Read by position in onBindViewHolder and sized by getItemCount; the adapter never adds to it
     * itself, so callers fill it and then notify the adapter.
     */
    @JvmField val items: MutableList<SideMenuItem> = ArrayList()

    /**
     * Null until set, either here or through listener; both names read and write this one field.
     */
    @JvmField var clickListener: ListenerWrapper<SideMenuItem>? = null

    // BrowserClickListener's name for clickListener.
    var listener: ListenerWrapper<SideMenuItem>? get() = clickListener; set(value) { clickListener = value }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.side_menu_item, parent, false))

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = items[position]
        holder.icon.setImageDrawable(item.icon)
        holder.title.text = item.title
        // Set again on each bind, since a recycled row view may have held another item before.
        holder.itemView.setOnClickListener(ActionClickListener(this, item))
    }

    override fun getItemCount(): Int = items.size

    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.sideMenuIcon)
        val title: TextView = view.findViewById(R.id.sideMenuTitle)
    }
}
