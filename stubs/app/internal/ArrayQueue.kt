// Stand-in (README, "Stand-ins"): a library internal with no public form, with only the members
// that the unused library copies under src/main/java use.
package app.internal

/**
 * A ring buffer whose fields EventLoop reads and writes itself: elements (a power-of-two size),
 * head and tail.
 */
class ArrayQueue<T> {
    var elements: Array<Any?> = arrayOfNulls(16)
    var head = 0
    var tail = 0
}
