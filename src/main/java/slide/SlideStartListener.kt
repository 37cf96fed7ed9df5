package slide

/**
 * Same listener as SlideEndListener: first function at the start, second at the end.
 */
typealias SlideStartListener = SlideEndListener
