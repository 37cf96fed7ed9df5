package app.mainthread

import android.os.Handler

/**
 * Dispatches onto a Handler's thread (kotlinx's HandlerContext).
 */
class HandlerDispatcher(val handler: Handler, val name: String?, val invokeImmediately: Boolean)
