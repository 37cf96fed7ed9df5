// Stand-in (README, "Stand-ins"): a library internal with no public form, with only the members
// that the unused library copies under src/main/java use.
package app.coroutines

/**
 * The scope the app.async.RunAsync* blocks receive (a CoroutineScope).
 */
interface a0_2
