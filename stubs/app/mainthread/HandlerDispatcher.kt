// Stand-in (README, "Stand-ins"): a library internal with no public form, with only the members
// that the unused library copies under src/main/java use.
package app.mainthread

import android.os.Handler

/**
 * Dispatches onto a Handler's thread (kotlinx's HandlerContext).
 */
class HandlerDispatcher(val handler: Handler, val name: String?, val invokeImmediately: Boolean)
