package app.coroutines

/**
 * A task an EventLoop queues and runs.
 */
abstract class DispatchTask<T> : Runnable
