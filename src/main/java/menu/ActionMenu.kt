/*
 * Builds a dropdown popup of icon-and-title rows below the anchor view from the items collected by
 * addItems. Each show call inflates fresh rows from the whole list, and a tap dismisses the popup
 * before passing the row's id to clickListener, if one is set.
 */
package menu

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.pelrevia.cromevpn.browserproxyuc.R

/**
 * Long-press menu shown below the pressed row. A pick closes the menu and hands the item's id to
 * clickListener.
 */
class ActionMenu(val context: Context, val anchor: View) {

    @JvmField
    var clickListener: ListenerWrapper<Int>? = null

    private val items = ArrayList<ActionMenuItem>()

    fun addItems(vararg newItems: ActionMenuItem) {
        // Appends; nothing here removes items, and an item added twice is listed twice.
        items.addAll(newItems)
    }

    fun show() {
        val inflater = LayoutInflater.from(context)
        val content = inflater.inflate(R.layout.action_menu, null)
        val list = content.findViewById<LinearLayout>(R.id.actionMenuList)
        // The last argument makes the popup focusable, so it takes touches and key presses until
        // it is dismissed.
        val popup = PopupWindow(
            content,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        )
        for (item in items) {
            val row = inflater.inflate(R.layout.action_menu_item, list, false)
            row.findViewById<ImageView>(R.id.actionMenuIcon).setImageResource(item.icon)
            row.findViewById<TextView>(R.id.actionMenuTitle).setText(item.title)
            row.setOnClickListener {
                popup.dismiss()
                clickListener?.function?.invoke(item.id)
            }
            list.addView(row)
        }
        popup.isOutsideTouchable = true
        popup.showAsDropDown(anchor)
    }
}
