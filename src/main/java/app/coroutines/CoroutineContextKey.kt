package app.coroutines

/**
 * What EventLoop extends (a coroutine dispatcher).
 */
abstract class CoroutineContextKey
