package settings2

import android.content.Context
import android.widget.CompoundButton

/**
 * Stores a settings chip's state under its key in the "eSearch" preferences.
 */
class ChipCheckListener(private val adapter: SettingsAdapter, private val key: String) :
    CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        adapter.context.getSharedPreferences("eSearch", Context.MODE_PRIVATE).edit().putBoolean(key, isChecked).apply()
    }
}
