package menu

/**
 * A click function with the kind of menu it serves: 0 action menu (T = item id), 1 popup menu,
 * 2 side menu.
 */
class ListenerWrapper<T>(@JvmField val function: (T) -> Unit, @JvmField val kind: Int)
