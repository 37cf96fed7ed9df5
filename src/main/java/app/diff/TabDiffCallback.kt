package app.diff

import androidx.recyclerview.widget.DiffUtil
import browser.TabItem

/**
 * Compares the tabs a TabListAdapter shows with the current ones: the same tab is the same
 * instance, and it is unchanged while its title and url are equal.
 */
class TabDiffCallback(private val oldTabs: List<TabItem>, private val newTabs: List<TabItem>) :
    DiffUtil.Callback() {

    override fun getOldListSize() = oldTabs.size

    override fun getNewListSize() = newTabs.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldTabs[oldItemPosition] === newTabs[newItemPosition]

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldTabs[oldItemPosition].title == newTabs[newItemPosition].title &&
            oldTabs[oldItemPosition].url == newTabs[newItemPosition].url
}
