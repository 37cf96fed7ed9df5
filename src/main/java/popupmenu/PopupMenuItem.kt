package popupmenu

import android.graphics.drawable.Drawable

/**
 * One popup row. id is the drawable id of the icon; rows without an icon get no click handler.
 */
class PopupMenuItem(
    @JvmField val id: Int,
    @JvmField val icon: Drawable?,
    @JvmField val title: String,
    @JvmField val hasSwitch: Boolean = false,
    @JvmField val hasDivider: Boolean = false,
)
