package settings

import android.graphics.drawable.Drawable

/**
 * One row of the settings list: a section header when key is "0", else a toggle stored under key
 * in the "eSearch" preferences.
 */
class SettingsItem(
    @JvmField val icon: Drawable?,
    @JvmField val label: String,
    @JvmField val checked: Boolean = false,
    @JvmField val key: String
) {
    /**
     * The Java form of a call that leaves out checked: bit 4 of mask takes its default (false).
     */
    constructor(icon: Drawable?, label: String, checked: Boolean, key: String, mask: Int) :
        this(icon, label, if (mask and 4 != 0) false else checked, key)
}
