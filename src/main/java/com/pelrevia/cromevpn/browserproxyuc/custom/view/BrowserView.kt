/*
 * Provides a WebView subclass that applies settings from stored preference flags, darkens pages
 * when asked, and routes downloads through a confirm dialog. It also keeps a find-in-page counter,
 * builds context menus for links and images, and slides the activity's app bar on touch. Both
 * constructors run the same setup and register listeners that call the companion's static methods.
 * WebView's find callback writes matches and currentMatch through updateMatchCount, and findNext
 * steps that same pair. The pair always wraps within 1..matches.size, and the result is shown in
 * matchCountView.
 */
package com.pelrevia.cromevpn.browserproxyuc.custom.view

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.ContextMenu
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.webkit.CookieManager
import android.webkit.URLUtil
import android.webkit.WebView
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.net.toUri

import com.pelrevia.cromevpn.browserproxyuc.R
import com.pelrevia.cromevpn.browserproxyuc.activity.BrowserActivity
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.textfield.TextInputEditText

import listeners.BrowserScrollListener
import browser.menu.ContextMenuListener
import listeners.DownloadConfirmListener
import listeners.DownloadDialog
import listeners.DownloadPayload

import helpers.LabelRegistry
import prefs.flag

import androidx.webkit.WebViewFeature

import app.ui.material.InsetAlertDialogBuilder

import androidx.core.content.ContextCompat
import androidx.webkit.WebSettingsCompat
import app.async.doInIoThreadWithObservingOnMain
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import utils.UrlUtils
import touch.VisibilityCallback
import androidx.appcompat.app.AppCompatActivity


@SuppressLint("SetJavaScriptEnabled", "SetTextI18n")
class BrowserView : WebView {

    companion object {

        const val DEFAULT_STATE = 0

        /**
         * Called by the find listener with a 0-based activeMatch. For example, activeMatch 2 of 5
         * shows "3/5" and sets currentMatch to 3, which findNext then steps from. With no matches
         * the counter reads "0/0" in red.
         */
        @JvmStatic
        @SuppressLint("SetTextI18n")
        fun updateMatchCount(view: BrowserView, activeMatch: Int, matchCount: Int, isDoneCounting: Boolean) {

            // matches holds one placeholder per match; only its size is read. currentMatch is the
            // active match, counted from 1.
            if (matchCount != 0) {
                view.matches = List(matchCount) { 0 }
                view.currentMatch = activeMatch + 1
                view.matchCountView?.text = "${view.currentMatch}/$matchCount"
                view.matchCountView?.setTextColor(view.errorColor)
            } else {
                view.matches = List(matchCount) { 0 }
                view.matchCountView?.text = "0/0"
                view.matchCountView?.setTextColor(ContextCompat.getColor(view.context, R.color.red))
            }
        }



        /**
         * Sends the page's cookies and user agent with the request and saves to the public
         * Downloads folder. Nothing is enqueued here: the manager and request go only to the OK
         * button's listener, and Cancel does nothing.
         */
        @JvmStatic
        fun startDownload(view: BrowserView, url: String, userAgent: String, contentDisposition: String, mimeType: String, contentLength: Long) {
            // The name comes from Content-Disposition, the URL path and the MIME type.
            val fileName = URLUtil.guessFileName(url, contentDisposition, mimeType)

            val downloadRequest = DownloadManager.Request(url.toUri())
                .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE or DownloadManager.Request.NETWORK_WIFI)
                .setMimeType(mimeType)
                .addRequestHeader("cookie", CookieManager.getInstance().getCookie(url))
                .addRequestHeader("User-Agent", userAgent)
                .setTitle(fileName)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setAllowedOverMetered(true)
                .setAllowedOverRoaming(false)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)

            // This method never calls show() on the builder itself; it hands the builder and file
            // name to DownloadDialog, which gets the result on the main thread.
            val downloadManager = view.context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager



            val materialAlertDialogBuilder = InsetAlertDialogBuilder(view.context, 0)
                .setTitle(R.string.download)
                .setPositiveButton(R.string.ok_ok, DownloadConfirmListener(downloadManager, downloadRequest, view))
                .setNegativeButton(R.string.cancel, null)


            val input = DownloadPayload(url)
            val outputConsumer = DownloadDialog(materialAlertDialogBuilder, fileName)
            // A new main-thread scope is made on each call and is not tied to this view's
            // lifecycle.
            CoroutineScope(Dispatchers.Main).launch {
                doInIoThreadWithObservingOnMain(input, outputConsumer)
            }

        }

    }

    private var findBar: ViewGroup? = null

    private var findBarView: View? = null

    private var findNextButton: ImageButton? = null

    private var findPrevButton: ImageButton? = null

    private var findCloseButton: ImageButton? = null

    private var matchCountView: TextView? = null

    private var findInput: TextInputEditText? = null

    /**
     * Set to true by goBack(); nothing in this class sets it back to false.
     */
    var goBack: Boolean = false

    /**
     * Holds the last app-bar animation, so a new slide starts only when none is running.
     */
    var anim: ObjectAnimator? = null
    var touchListener: VisibilityCallback? = null

    /**
     * Text colour for a nonzero match count; it stays 0 unless set from outside.
     */
    var errorColor: Int = 0

    var matches: List<Int> = listOf()

    /**
     * Counted from 1; findNext keeps it within 1..matches.size.
     */
    var currentMatch: Int = 1

    var finding: Boolean = false

    constructor(context: Context) : super(context) {

        // CookieManager is a process-wide singleton, so this setting applies to every WebView, not
        // just this one.
        CookieManager.getInstance().setAcceptCookie(context.flag("254873"))

        // Settings marked by a flag key follow the stored preference; the rest are fixed for every
        // instance.
        settings.apply {
            javaScriptEnabled = context.flag("359474")
            useWideViewPort = true
            loadWithOverviewMode = true
            domStorageEnabled = context.flag("189783")
            // Inverted, so a true flag lets network images load.
            blockNetworkImage = !context.flag("746758")
            allowFileAccess = true
            allowContentAccess = true
            userAgentString = "Mozilla/5.0 (Linux; Android 12; Pixel 6 Build/OPD3.170816.012) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/96.0.4664.104 Mobile Safari/537.36"
            setGeolocationEnabled(context.flag("873937"))
            setJavaScriptCanOpenWindowsAutomatically(context.flag("984372"))
            builtInZoomControls = true
            displayZoomControls = false
        }



        // If WebView supports FORCE_DARK, it darkens the page itself. Otherwise every frame is
        // drawn through a colour filter on a hardware layer.
        if (context.flag("495454")) {
            if (WebViewFeature.isFeatureSupported("FORCE_DARK")) {
                // In WebSettingsCompat, 2 is force-dark on and 0 is off.
                WebSettingsCompat.setForceDark(settings, 2)
            } else {
                val paint = Paint()
                val filters = ColorMatrix()

                filters.set(LabelRegistry.darkMatrix)
                val editors = ColorMatrix()
                editors.setSaturation(0.0f)
                val combined = ColorMatrix()
                // setConcat(filters, editors) applies desaturation first and
                // LabelRegistry.darkMatrix second, so the page goes grey before the matrix is
                // applied.
                combined.setConcat(filters, editors)

                paint.colorFilter = ColorMatrixColorFilter(combined)
                // A layer paint's colour filter applies to the whole composited view, page content
                // included.
                setLayerType(View.LAYER_TYPE_HARDWARE, paint)

            }
        } else {
            if (WebViewFeature.isFeatureSupported("FORCE_DARK")) {
                WebSettingsCompat.setForceDark(settings, 0)
            } else {
                setLayerType(View.LAYER_TYPE_HARDWARE, null)
            }
        }


        // Every download the page starts goes through the confirm dialog rather than starting
        // directly.
        this.setDownloadListener { url, userAgent, contentDisposition, mimeType, contentLength ->
            startDownload(this, url, userAgent, contentDisposition, mimeType, contentLength)
        }
        this.setFindListener { activeMatch, matchCount, isDoneCounting ->
            updateMatchCount(this, activeMatch, matchCount, isDoneCounting)
        }


        // View.setOnScrollChangeListener needs API 23, so older devices get neither scroll nor
        // touch hiding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            attachScrollListeners(context)
        }
        matches = listOf()
    }

    /**
     * Used when inflating from XML. It repeats the first constructor's setup, so any change to
     * settings or listeners must be made in both.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {

        CookieManager.getInstance().setAcceptCookie(context.flag("254873"))

        settings.apply {
            javaScriptEnabled = context.flag("359474")
            useWideViewPort = true
            loadWithOverviewMode = true
            domStorageEnabled = context.flag("189783")
            blockNetworkImage = !context.flag("746758")
            allowFileAccess = true
            allowContentAccess = true
            userAgentString = "Mozilla/5.0 (Linux; Android 12; Pixel 6 Build/OPD3.170816.012) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/96.0.4664.104 Mobile Safari/537.36"
            setGeolocationEnabled(context.flag("873937"))
            setJavaScriptCanOpenWindowsAutomatically(context.flag("984372"))
            builtInZoomControls = true
            displayZoomControls = false
        }


        if (context.flag("495454")) {
            if (WebViewFeature.isFeatureSupported("FORCE_DARK")) {
                WebSettingsCompat.setForceDark(settings, 2)
            } else {
                val paint = Paint()
                val filters = ColorMatrix()

                filters.set(LabelRegistry.darkMatrix)
                val editors = ColorMatrix()
                editors.setSaturation(0.0f)
                val combined = ColorMatrix()
                combined.setConcat(filters, editors)

                paint.colorFilter = ColorMatrixColorFilter(combined)
                setLayerType(View.LAYER_TYPE_HARDWARE, paint)

            }
        } else {
            if (WebViewFeature.isFeatureSupported("FORCE_DARK")) {
                WebSettingsCompat.setForceDark(settings, 0)
            } else {
                setLayerType(View.LAYER_TYPE_HARDWARE, null)
            }
        }



        this.setDownloadListener { url, userAgent, contentDisposition, mimeType, contentLength ->
            startDownload(this, url, userAgent, contentDisposition, mimeType, contentLength)
        }
        this.setFindListener { activeMatch, matchCount, isDoneCounting ->
            updateMatchCount(this, activeMatch, matchCount, isDoneCounting)
        }


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            attachScrollListeners(context)
        }
        matches = listOf()
    }


    /**
     * Both branches share one listener built with url. Non-image hits get open, copy and share
     * items; image hits get open, download and share. The share item uses id -8 in each.
     */
    private fun showLinkMenu(title: String, url: String, type: Int, menu: ContextMenu) {
        val listener = ContextMenuListener(url, this)

        menu.setHeaderTitle(title)
        menu.setHeaderIcon(ContextCompat.getDrawable(context, R.drawable.ic_baseline_insert_link_24))

        if (type != HitTestResult.IMAGE_TYPE) {
            menu.add(
                0, -4, 0,
                R.string.openInNewTab
            )
                .setOnMenuItemClickListener(listener)
            menu.add(0, -7, 0,
                R.string.copy
            )
                .setOnMenuItemClickListener(listener)
            menu.add(0, -8, 0,
                R.string.share
            )
                .setOnMenuItemClickListener(listener)
        } else {
            // Replaces the domain title and link icon set above.
            menu.setHeaderTitle(R.string.image)
            menu.setHeaderIcon(ContextCompat.getDrawable(context, R.drawable.ic_baseline_image_24))
            menu.add(0, -6, 0,
                R.string.openInNewTab
            )
                .setOnMenuItemClickListener(listener)
            menu.add(0, -5, 0,
                R.string.download
            )
                .setOnMenuItemClickListener(listener)
            menu.add(0, -8, 0,
                R.string.share
            )
                .setOnMenuItemClickListener(listener)
        }

    }





    /**
     * Only a BrowserActivity context provides the layout and app bar. With any other context both
     * are null, so the `is CoordinatorLayout` checks fail and no slide ever starts.
     */
    private fun attachScrollListeners(context: Context) {

        val activity = if (context is BrowserActivity) context else null

        val coordinatorLayout: View? = activity?.contentLayout

        val appBar: AppBarLayout? = activity?.appBar


        touchListener = object : VisibilityCallback(context) {
            override fun onHide() {
                if (coordinatorLayout is CoordinatorLayout) {
                    if (anim?.isRunning == false || anim == null) {
                        // Moves the bar down by its own height; for example, a 168 px bar ends at
                        // translationY 168, over 200 ms.
                        anim = ObjectAnimator.ofFloat(appBar, "translationY", appBar?.height!!.toFloat()).setDuration(200).also { it.start() }
                    }
                }
            }
            override fun onShow() {
                // Showing the bar also closes the activity's bottom and side menus.
                val activity = if (context is BrowserActivity) context else null

                activity?.bottomMenu?.dismiss()
                activity?.sideMenu?.hide()

                if (coordinatorLayout is CoordinatorLayout) {
                    if (anim?.isRunning == false || anim == null) {
                        anim = ObjectAnimator.ofFloat(appBar, "translationY", 0f).setDuration(200).also { it.start() }
                    }
                }
            }
        }

        // Replaces any touch listener set before.
        setOnTouchListener(touchListener)

        setOnScrollChangeListener(BrowserScrollListener(this, coordinatorLayout))
    }

    /**
     * super moves WebView's highlight, and this mirrors it in the local counter. With 5 matches,
     * forward from 5 wraps to 1, and backward from 1 goes to 0 and then to 5.
     */
    override fun findNext(forward: Boolean) {
        super.findNext(forward)

        val matchCount = matches.size

        // With no matches the keyboard stays open and the counter is left alone.
        if (matchCount == 0) {
            return
        }

        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(this.windowToken, 0)

        if (forward) {
            currentMatch++
            if (currentMatch > matchCount) {
                currentMatch = 1
            }
            matchCountView?.text = "$currentMatch/$matchCount"
        } else {
            currentMatch -= 1
            if (currentMatch == 0) {
                currentMatch = matchCount
            }
            matchCountView?.text = "$currentMatch/$matchCount"
        }
    }


    /**
     * Builds our items only for an AppCompatActivity context and a hit with non-null extra. super
     * runs in every case.
     */
    override fun onCreateContextMenu(menu: ContextMenu) {
        if (context is AppCompatActivity) {

            val result = hitTestResult

            val url = result.extra

            if (url != null) {
                when (result.type) {
                    // Phone, email and geo hits start an activity at once instead of showing a
                    // menu. A geo hit's extra is the address text, searched on the map.
                    HitTestResult.PHONE_TYPE -> {
                        startApp(Intent(Intent.ACTION_DIAL).apply {
                            data = "tel:$url".toUri()
                        })
                    }
                    HitTestResult.EMAIL_TYPE -> {
                        startApp(Intent(Intent.ACTION_SENDTO).apply {
                            data = "mailto:$url".toUri()
                        })
                    }
                    HitTestResult.GEO_TYPE -> {
                        startApp(Intent(Intent.ACTION_VIEW).apply {
                            data = "geo:0,0?q=${Uri.encode(url)}".toUri()
                        })
                    }
                    HitTestResult.IMAGE_TYPE, HitTestResult.SRC_ANCHOR_TYPE -> {
                        // The menu title is the link's domain.
                        showLinkMenu(UrlUtils.toDomain(url), url, result.type, menu)
                    }
                    // anchor image
                    HitTestResult.SRC_IMAGE_ANCHOR_TYPE -> {
                        // requestFocusNodeHref fills the message's data bundle, from which the
                        // "url" key is read. The message is queued on the main thread, so it is not
                        // recycled before this read.
                        val handler = Handler(Looper.getMainLooper())
                        val msg = handler.obtainMessage()
                        requestFocusNodeHref(msg)
                        val newUrl = msg.data.get("url") as String?
                        showLinkMenu(newUrl?.let { UrlUtils.toDomain(it) }.toString(), newUrl.toString(), result.type, menu)
                    }
                    else -> {
                        // Type 0 is never IMAGE_TYPE, so any other hit gets the link items.
                        showLinkMenu(UrlUtils.toDomain(url), url, 0, menu)
                    }
                }
            }
        }
        super.onCreateContextMenu(menu)
    }


    /** Starts the app for a phone, email or map hit; with no such app, appError is shown. */
    private fun startApp(intent: Intent) {
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context, R.string.appError, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Clears WebView's highlights, then detaches the find bar and marks finding as over. matches
     * and currentMatch are left as they are.
     */
    fun clearFind() {
        clearMatches()
        findBarView?.clearFocus()
        findBar?.removeView(findBarView)
        finding = false
    }


    /**
     * Records the navigation so code outside this class can read it through the goBack field.
     */
    override fun goBack() {
        super.goBack()
        goBack = true
    }

}
