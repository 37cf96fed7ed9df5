package sidemenu

/**
 * Hands a picked side-menu item to the handler, which also hides the menu.
 */
class ItemSelectLambda(val handler: (SideMenuItem) -> Unit, val menu: SideMenu) : (SideMenuItem) -> Unit {
    override fun invoke(item: SideMenuItem) = handler(item)
}
