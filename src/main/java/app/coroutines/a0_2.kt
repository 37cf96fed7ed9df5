package app.coroutines

/**
 * The scope the app.async.RunAsync* blocks receive (a CoroutineScope).
 */
interface a0_2
