package app.async

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun delayedDoInForeground(
    delayMillis   : Long,
    callback      : () -> Unit,
) {
    // Only the wait runs on the IO dispatcher; the callback runs in the caller's context
    withContext(Dispatchers.IO) {
        delay(delayMillis)
    }

    // Runs only after the full delay, back on the caller's dispatcher.
    callback.invoke()
}
