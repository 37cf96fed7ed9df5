package app.async

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun delayedDoInBackground(
    delayMillis: Long,
    callback: () -> Unit,
) {
    // Both the wait and the callback run on the IO dispatcher
    withContext(Dispatchers.IO) {
        // delay is cancellable, so cancelling the caller here skips callback.
        delay(delayMillis)
        callback.invoke()
    }
}
