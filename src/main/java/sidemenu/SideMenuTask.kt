package sidemenu

import app.bookmark.action.MenuClickListener

/**
 * Start action of the side menu's tint fade. Mode 0 lets a tap on the tint hide the menu, when
 * hiding is enabled.
 */
class SideMenuTask(val sideMenu: SideMenu, val mode: Int) : Runnable {
    override fun run() {
        if (mode == 0 && sideMenu.hidingEnabled) {
            sideMenu.tintView.setOnClickListener(MenuClickListener(sideMenu))
        }
    }
}
