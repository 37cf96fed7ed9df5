package browser

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.ViewGroup
import com.pelrevia.cromevpn.browserproxyuc.R
import com.pelrevia.cromevpn.browserproxyuc.activity.BrowserActivity
import com.pelrevia.cromevpn.browserproxyuc.custom.view.BrowserView
import helpers.LabelRegistry
import helpers.LabelUrlHelper
import org.json.JSONArray
import org.json.JSONObject

/**
 * The open tabs. Each tab has its own BrowserView; the one shown sits in the activity's
 * webContainer and is the activity's webView. With "save tabs" (408954) on, titles and URLs are
 * kept in the "eSearch" preferences under "tabs".
 */
object BrowserLauncher {

    @JvmField
    val tabs = ArrayList<TabItem>()

    // The same list (and the object itself) under the names MainActivity, DialogDismissListener
    // and TabListAdapter read.
    @JvmField val instance = this
    @JvmField val pending = tabs
    @JvmField val pendingUrls = tabs
    @JvmField val openTabs = tabs

    /**
     * Loads url in the tab shown, or in a new tab when none is shown.
     */
    fun open(activity: BrowserActivity, url: String) {
        val tab = currentTab(activity) ?: return openNewTab(activity, url)
        tab.url = url
        tab.browserView!!.loadUrl(url, LabelRegistry.headers)
    }

    fun openNewTab(activity: BrowserActivity, url: String) {
        val tab = TabItem(newView(activity), url, url)
        tabs.add(tab)
        show(activity, tab)
        tab.browserView!!.loadUrl(url, LabelRegistry.headers)
        saveTabs(activity)
    }

    /**
     * Shows the tab at position; load loads its URL again. A tab without a view in this
     * activity gets a new one, which always loads.
     */
    fun openTab(activity: BrowserActivity, position: Int, load: Boolean) {
        if (position !in tabs.indices) return
        val tab = tabs[position]
        val fresh = tab.browserView?.context !== activity
        if (fresh) tab.browserView = newView(activity)
        show(activity, tab)
        if (load || fresh) tab.browserView!!.loadUrl(tab.url, LabelRegistry.headers)
    }

    // DialogDismissListener's name for openTab.
    fun reopen(activity: BrowserActivity, position: Int, load: Boolean) = openTab(activity, position, load)

    /**
     * Title, URL and a snapshot of the tab shown.
     */
    fun updateCurrentTab(activity: BrowserActivity) {
        val tab = currentTab(activity) ?: return
        val view = tab.browserView!!
        tab.title = view.title ?: tab.title
        tab.url = view.url ?: tab.url
        if (view.width > 0 && view.height > 0) {
            tab.thumbnail = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                .also { view.draw(Canvas(it)) }
        }
    }

    fun saveTabs(context: Context) {
        if (!LabelUrlHelper.isEnabled(context, "408954")) return
        val saved = JSONArray()
        for (tab in tabs) {
            saved.put(JSONObject().put("title", tab.title).put("url", tab.url))
        }
        context.getSharedPreferences("eSearch", Context.MODE_PRIVATE).edit().putString("tabs", saved.toString()).apply()
    }

    /**
     * Closes every tab.
     */
    fun closeAll(activity: Activity) {
        for (tab in tabs) {
            tab.browserView?.run {
                stopLoading()
                (parent as? ViewGroup)?.removeView(this)
                destroy()
            }
        }
        tabs.clear()
        saveTabs(activity)
    }

    /**
     * From BrowserActivity: records the page shown (or url) in its tab and saves the tabs. From
     * another screen with no tabs open: brings back the saved tabs.
     */
    @JvmOverloads
    fun launch(context: Context, url: String? = null) {
        if (context is BrowserActivity) {
            val tab = currentTab(context) ?: return
            val view = tab.browserView!!
            tab.url = url ?: view.url ?: tab.url
            tab.title = view.title ?: tab.url
            saveTabs(context)
        } else if (tabs.isEmpty() && LabelUrlHelper.isEnabled(context, "408954")) {
            val saved = JSONArray(context.getSharedPreferences("eSearch", Context.MODE_PRIVATE).getString("tabs", "[]"))
            for (i in 0 until saved.length()) {
                val tab = saved.getJSONObject(i)
                tabs.add(TabItem(null, tab.getString("title"), tab.getString("url")))
            }
        }
    }

    /**
     * Saves the tabs; when the activity is going away, the views it hosts go with it.
     */
    fun release(activity: Activity) {
        saveTabs(activity)
        if (activity.isFinishing) {
            for (tab in tabs) {
                if (tab.browserView?.context === activity) {
                    tab.browserView?.destroy()
                    tab.browserView = null
                }
            }
        }
    }

    // MainActivity's name for release.
    fun unregister(activity: Activity) = release(activity)

    private fun currentTab(activity: BrowserActivity): TabItem? {
        val shown = activity.webView ?: return null
        return tabs.firstOrNull { it.browserView === shown }
    }

    private fun newView(activity: BrowserActivity): BrowserView {
        val view = BrowserView(activity)
        view.id = R.id.webBrowser
        activity.attachClients(view)
        return view
    }

    private fun show(activity: BrowserActivity, tab: TabItem) {
        val view = tab.browserView!!
        val container = activity.webContainer ?: return
        (view.parent as? ViewGroup)?.removeView(view)
        container.removeAllViews()
        container.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT))
        activity.webView = view
        activity.updateUrlBar(view.url ?: tab.url)
    }
}
