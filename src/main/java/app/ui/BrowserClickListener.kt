/*
 * Handles clicks for many browser controls with one listener class, where the integer given at
 * construction picks the action on every click. Code 0 leaves for the main activity, 1 opens the
 * tabs dialog, 2 and 6 toggle the menu, 3 builds and animates the side menu, 4 switches reload and
 * stop, 5 searches, 7 goes back, and any other value goes forward.
 */
package app.ui

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.pelrevia.cromevpn.browserproxyuc.R
import com.pelrevia.cromevpn.browserproxyuc.activity.BrowserActivity
import com.pelrevia.cromevpn.browserproxyuc.activity.MainActivity
import sidemenu.ItemSelectLambda
import sidemenu.SideMenu
import sidemenu.SideMenuItem
import sidemenu.SideMenuTask
import menu.ListenerWrapper
import browser.BrowserLauncher
import app.tabs.TabsFragment


class BrowserClickListener (
    val activity: BrowserActivity,
    val clickAction: Int) : View.OnClickListener
{
    override fun onClick(view: View?) {
        when(clickAction) {
            0 -> {
                // Open browsers are closed against the activity before it finishes, and then the
                // main activity is started.
                BrowserLauncher.closeAll(activity)
                activity.customViewContainer?.removeAllViews()
                activity.finish()
                activity.startActivity(Intent(activity, MainActivity::class.java))
            }
            // The tag "windowsOp" names this dialog in the fragment manager.
            1 -> TabsFragment().show(activity.supportFragmentManager, "windowsOp")
            2 -> activity.toggleMenu()
            3 -> {
                // build and show the side menu
                SideMenu((activity.menuAnchor!!.parent as ViewGroup), activity).apply {
                    // Each entry pairs a drawable id with the loaded drawable and a label, and
                    // getDrawable's result is forced non-null. The entries are added to the
                    // adapter in this order.
                    val menuItems = arrayOf(
                        SideMenuItem(R.drawable.ic_baseline_history_24,
                            ContextCompat.getDrawable(activity, R.drawable.ic_baseline_history_24)!!,
                            activity.getString(R.string.history)),
                        SideMenuItem(R.drawable.ic_baseline_bookmarks_24,
                            ContextCompat.getDrawable(activity, R.drawable.ic_baseline_bookmarks_24)!!,
                            activity.getString(R.string.bookmarks)),
                        SideMenuItem(R.drawable.ic_baseline_download_24,
                            ContextCompat.getDrawable(activity, R.drawable.ic_baseline_download_24)!!,
                            activity.getString(R.string.downloads)),
                        SideMenuItem(R.drawable.ic_baseline_settings_24,
                            ContextCompat.getDrawable(activity, R.drawable.ic_baseline_settings_24)!!,
                            activity.getString(R.string.settings))
                    )
                    for (item in menuItems) {
                        adapter.items.add(item)
                    }
                    adapter.listener = ListenerWrapper(ItemSelectLambda(MenuItemSelectListener(activity), this), 2)
                    activity.sideMenu = this
                    // The backdrop is added first so the menu view, added later, is drawn above
                    // it.
                    container.addView(backdrop)
                    container.addView(menuView)
                    // The backdrop fades in while the menu slides to x=0 over the same duration,
                    // and SideMenuTask runs when the fade starts.
                    backdrop.animate().alpha(1.0f).setDuration(animationDuration)
                        .withStartAction(SideMenuTask(this, 0)).start()
                    menuView.animate().x(0.0f).setDuration(animationDuration).start()
                }
            }
            4 -> {
                // The switcher alternates reload and stop: reload advances to stop, and stop
                // returns to reload. Any other view, or a null switcher, does nothing.
                val currentView = activity.navSwitcher?.currentView
                if (currentView == activity.reloadView) {
                    activity.browserView?.reload()
                    activity.navSwitcher?.showNext()

                } else if (currentView == activity.stopView) {
                    activity.browserView?.stopLoading()
                    activity.navSwitcher?.showPrevious()

                }
            }
            // searchInput must be set, since both uses force it non-null.
            5 -> activity.search(activity.searchInput!!, activity.searchInput!!.text.toString(), true)
            6 -> activity.toggleMenu()
            // A null browserView makes this and the forward case do nothing.
            7 -> activity.browserView?.goBack() //返回
            else -> activity.browserView?.goForward()//前进
        }
    }
}
