package app.animation

/**
 * Duration in milliseconds of ViewTransitionRunnable's animations.
 */
class TransitionSettings(val duration: Int)
