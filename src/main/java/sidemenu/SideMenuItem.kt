package sidemenu

import android.graphics.drawable.Drawable

/**
 * id is the drawable id of the icon; MenuItemSelectListener switches on it.
 */
class SideMenuItem(@JvmField val id: Int, @JvmField val icon: Drawable, @JvmField val title: String)
