package app.async

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun <T> doInIoThreadWithObservingOnMain(
    callback: () -> T,
    onResult: (T) -> Unit
) {
    // An exception thrown by callback propagates here, and onResult is then skipped.
    val result = withContext(Dispatchers.IO) {
        callback.invoke() // background thread
    }

    // The result is delivered in the caller's context
    onResult(result)
}
