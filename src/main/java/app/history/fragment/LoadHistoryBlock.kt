package app.history.fragment

import app.model.SavedPageRecord
import kotlinx.coroutines.CoroutineScope

/**
 * Runs on IO before the history list is built: puts a header record (carrying only the date in
 * title) before each new date, and marks those rows in checked. items come newest first.
 */
class LoadHistoryBlock(
    val fragment: HistoryFragment,
    val items: List<SavedPageRecord>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val pages = ArrayList<SavedPageRecord>()
        val headers = ArrayList<Boolean>()
        var date: String? = null
        for (item in items) {
            if (item.title != date) {
                date = item.title
                pages.add(SavedPageRecord(null, null, null, null, item.title, null))
                headers.add(true)
            }
            pages.add(item)
            headers.add(false)
        }
        fragment.savedPages = pages
        fragment.checked = headers
    }
}
