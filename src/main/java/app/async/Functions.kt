/*
 * Starts a coroutine on a new Main-dispatcher scope that runs the callback on the IO dispatcher,
 * and returns without waiting for it.
 */
package app.async

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object Functions {

    var job: Job? = null

    fun doInBackground(callback: () -> Unit) {
        // explicitly create this scope
        CoroutineScope(Dispatchers.Main).launch {
            // The callback runs on IO rather than Main, and the scope is not stored, so nothing
            // here cancels it.
            withContext(Dispatchers.IO) {
                callback.invoke()
            }
        }
    }
}
