// Stand-in (README, "Stand-ins"): a library internal with no public form, with only the members
// that the unused library copies under src/main/java use.
package app.coroutines

/**
 * A task an EventLoop queues and runs.
 */
abstract class DispatchTask<T> : Runnable
