// Stand-in (README, "Stand-ins"): a library internal with no public form, with only the members
// that the unused library copies under src/main/java use.
package app.internal

import app.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

/**
 * The values of n thread context elements, filled in order by ThreadContextSupport.updateState.
 */
class ThreadContextState(val context: CoroutineContext, n: Int) {
    val values = arrayOfNulls<Any>(n)
    val elements = arrayOfNulls<ThreadContextElement<Any?>>(n)
    var index = 0
}
