package app.coroutines

import app.internal.ArrayQueue

abstract class EventLoop : CoroutineContextKey() {
    var useCount: Long = 0
    var shutdownRequested: Boolean = false

    var taskQueue: ArrayQueue<DispatchTask<*>>? = null

    fun enqueue(task: DispatchTask<*>) {
        val queue = taskQueue ?: ArrayQueue<DispatchTask<*>>().also { taskQueue = it }
        val elements = queue.elements
        val tail = queue.tail
        elements[tail] = task
        // The mask wraps the index only because the array size is a power of two; doubling on
        // growth keeps it one.
        queue.tail = (elements.size - 1) and (tail + 1)
        val head = queue.head
        // After storing, tail meeting head means every slot is filled, so the buffer must grow
        // before the next enqueue.
        if (queue.tail == head) {
            // The ring buffer is full: double it and unroll the contents so that head starts at 0.
            val size = elements.size
            val grown = arrayOfNulls<Any?>(size shl 1)
            elements.copyInto(grown, startIndex = head)
            val current = queue.elements
            val currentHead = queue.head
            // Copies the wrapped part [0, head) after the segment from head to the end, which
            // keeps FIFO order.
            current.copyInto(grown, current.size - currentHead, endIndex = currentHead)
            queue.elements = grown
            queue.head = 0
            // The old buffer held exactly size tasks, so the next free slot is size.
            queue.tail = size
        }
    }

    fun runNextTask(): Boolean {
        val queue = taskQueue ?: return false
        val head = queue.head
        var task: DispatchTask<*>? = null
        if (head != queue.tail) {
            val elements = queue.elements
            task = elements[head] as DispatchTask<*>
            // Clearing the slot drops the reference to the finished task.
            elements[head] = null
            queue.head = (head + 1) and (elements.size - 1)
        }
        if (task == null) {
            return false
        }
        task.run()
        return true
    }

    /**
     * Must use the same unconfined flag as the matching incrementUseCount, or the two halves of
     * the count drift.
     */
    fun decrementUseCount(unconfined: Boolean) {
        useCount -= unitFor(unconfined)
        if (useCount > 0) {
            // There are still active users (coroutines) for this loop.
            return
        }

        // The last user is gone; shut down if a non-unconfined user was ever registered.
        if (shutdownRequested) {
            shutdown()
        }
    }

    fun incrementUseCount(unconfined: Boolean) {
        useCount += unitFor(unconfined)
        if (!unconfined) {
            // shutdown is request when a real coroutine uses this event loop
            shutdownRequested = true
        }
    }

    /**
     * A single unconfined user is enough: 1 unconfined plus 3 others gives 0x1_0000_0003.
     */
    val isActive: Boolean
        get() = useCount >= unitFor(true)

    // Unconfined users are counted in the upper 32 bits of useCount.
    fun unitFor(unconfined: Boolean) =
        if (unconfined) 0x1_0000_0000L else 1L

    open fun shutdown() { }
}
