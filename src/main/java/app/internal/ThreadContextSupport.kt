package app.internal

import app.coroutines.ThreadContextElement
import symbols.Symbol
import kotlin.coroutines.CoroutineContext

object ThreadContextSupport {
    @JvmField
    val NO_THREAD_ELEMENTS = Symbol("NO_THREAD_ELEMENTS", 1)

    /**
     * Folds to 0 when there are no thread context elements, to the element itself
     * when there is exactly one, and to their count otherwise.
     */
    @JvmField
    val countAll: (Any?, CoroutineContext.Element) -> Any? = { countOrElement, element ->
        if (element is ThreadContextElement<*>) {
            // A single element carried over from the previous step counts as 1, so three elements
            // fold as 0 -> element -> 2 -> 3.
            val inCount = countOrElement as? Int
            val count = inCount ?: 1
            if (count == 0) element else count + 1
        } else countOrElement
    }

    @JvmField
    val findOne: (ThreadContextElement<*>?, CoroutineContext.Element) -> ThreadContextElement<*>? = { found, element ->
        found ?: element as? ThreadContextElement<*>
    }

    /**
     * Updates context of all thread context elements.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmField
    val updateState: (ThreadContextState, CoroutineContext.Element) -> ThreadContextState = { state, element ->
        if (element is ThreadContextElement<*>) {
            val value = element.updateThreadContext(state.context)
            val index = state.index
            // values and elements share an index so that restore can pair each element with the
            // value it returned.
            state.values[index] = value
            state.index = index + 1
            state.elements[index] = element as ThreadContextElement<Any?>
        }
        state
    }

    /**
     * Restores context of all thread context elements.
     */
    fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
        when {
            oldState === NO_THREAD_ELEMENTS -> return // very fast path when there are no thread context elements
            // Restores in reverse order, so the last element updated is the first one restored.
            oldState is ThreadContextState -> for (i in oldState.elements.size - 1 downTo 0) {
                oldState.elements[i]!!.restoreThreadContext(context, oldState.values[i])
            }
            else -> {
                // oldState is then the value returned by the single element, which is found again
                // here.
                @Suppress("UNCHECKED_CAST")
                val element = context.fold(null, findOne) as ThreadContextElement<Any?>
                element.restoreThreadContext(context, oldState)
            }
        }
    }

    /**
     * Updates context of all thread context elements.
     */
    fun updateThreadContext(context: CoroutineContext, oldState: Any?): Any? {
        // A non-null oldState is a count or element computed earlier, which skips the counting
        // fold.
        val countOrElement = oldState ?: context.fold(0, countAll)!!
        @Suppress("UNCHECKED_CAST")
        return when {
            countOrElement === 0 -> NO_THREAD_ELEMENTS // very fast path when there are no thread context elements
            countOrElement is Int -> context.fold(ThreadContextState(context, countOrElement), updateState)
            else -> (countOrElement as ThreadContextElement<Any?>).updateThreadContext(context)
        }
    }
}
