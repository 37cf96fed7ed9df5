/*
 * Shows the history fragment's loading frame and runs a loading block on the IO dispatcher. It
 * then builds a HistoryAdapter from the fragment's state, hides the loading frame, and attaches
 * the adapter and its decoration to the list.
 */
package app.history.fragment

import android.view.View
import app.history.HistoryAdapter
import decoration.HistoryDecoration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.model.SavedPageRecord

class HistoryLoadCoroutine(
    val fragment: HistoryFragment,
    val items: List<SavedPageRecord>,
) {
    suspend fun run() {
        with(fragment) {
            binding.loading.frame.visibility = View.VISIBLE
            // withContext suspends run() until the block finishes. The adapter is therefore built
            // only after the IO work is done.
            withContext (
                context = Dispatchers.IO,
                block = LoadHistoryBlock(
                    fragment = fragment,
                    items = this@HistoryLoadCoroutine.items,
                )
            )

            adapter = HistoryAdapter(
                this,
                savedPages,
                checked,
                webView
            )

            binding.loading.frame.visibility = View.GONE
            // The adapter was assigned just above, so the non-null assertion holds here. Each call
            // to run() adds one more decoration to the list.
            binding.list.adapter = adapter!!
            binding.list.addItemDecoration(
                HistoryDecoration(adapter!!)
            )
        }
    }
}
