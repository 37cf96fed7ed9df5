package prefs

import android.content.Context
import helpers.LabelUrlHelper

/** A boolean setting of the "eSearch" preferences (see [LabelUrlHelper.isEnabled]). */
fun Context.flag(key: String): Boolean = LabelUrlHelper.isEnabled(this, key)
