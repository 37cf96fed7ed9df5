package callback

/**
 * Stored by PopupMenu and PopupMenuAdapter; callers pass null.
 */
interface MenuCallback
