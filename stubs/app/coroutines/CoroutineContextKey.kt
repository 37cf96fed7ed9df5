// Stand-in (README, "Stand-ins"): a library internal with no public form, with only the members
// that the unused library copies under src/main/java use.
package app.coroutines

/**
 * What EventLoop extends (a coroutine dispatcher).
 */
abstract class CoroutineContextKey
