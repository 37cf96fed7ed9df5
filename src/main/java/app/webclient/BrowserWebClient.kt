/*
 * Controls page loading and navigation for the app's WebViews. On each history update it reapplies
 * stored per-site settings (cookies, JavaScript, storage, images, popups, location, dark mode),
 * refreshes the URL bar and schedules a history-database write. Each resource load injects
 * privacy-signal scripts, matching requests are answered with empty bodies, and non-web links go
 * to other apps. `BrowserActivity` hosts get URL-bar and favicon updates, and `MainActivity` hosts
 * send links to a new `BrowserActivity`. Pending history saves share the single `Functions.job`
 * slot, so a newer navigation cancels an older save.
 */
package app.webclient

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.net.Uri
import android.os.Handler
import android.view.View
import android.webkit.CookieManager
import android.webkit.URLUtil
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import com.bumptech.glide.Glide
import com.pelrevia.cromevpn.browserproxyuc.R
import com.pelrevia.cromevpn.browserproxyuc.activity.BrowserActivity
import com.pelrevia.cromevpn.browserproxyuc.activity.MainActivity
import com.pelrevia.cromevpn.browserproxyuc.custom.view.BrowserView
import com.google.android.material.progressindicator.LinearProgressIndicator
import browser.BrowserLauncher
import helpers.LabelRegistry
import helpers.LabelUrlHelper
import app.async.Functions
import app.async.delayedDoInBackground
import core.AppComponent
import icons.IconFetcher
import app.model.SavedPageRecord
import utils.UrlUtils
import utils.UrlUtils.withoutProtocol
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.ByteArrayInputStream
import java.net.URISyntaxException
import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.Locale


/**
 * Deprecated WebView APIs are used below, such as `WebSettingsCompat.setForceDark`.
 */
@Suppress("DEPRECATION")
class BrowserWebClient(val context: Context, val progressBar: LinearProgressIndicator?,
) : WebViewClient() {

    /**
     * Runs on every navigation entry, including reloads; `isReload` only gates the URL-bar and
     * history work.
     */
    override fun doUpdateVisitedHistory(view: WebView, url: String?, isReload: Boolean) {
        if (context is BrowserActivity)
            BrowserLauncher.launch(context)

        // When `LabelUrlHelper.isSupported` reports true for 1, the page settings are rebuilt from
        // stored flags on every navigation, so a changed flag takes effect on the next page.
        if (LabelUrlHelper.isSupported(context, 1)) {
            CookieManager.getInstance().apply {
                if (LabelUrlHelper.isEnabled(context, String("254873".encodeToByteArray()))) {
                    setAcceptCookie(true)
                    getCookie(url)
                } else
                    setAcceptCookie(false)
            }

            view.settings.apply {
                javaScriptEnabled = LabelUrlHelper.isEnabled(context, String("359474".encodeToByteArray()))
                domStorageEnabled = LabelUrlHelper.isEnabled(context, String("189783".encodeToByteArray()))
                // Inverted: an enabled flag means images are loaded.
                blockNetworkImage = !LabelUrlHelper.isEnabled(context, String("746758".encodeToByteArray()))
                javaScriptCanOpenWindowsAutomatically = LabelUrlHelper.isEnabled(context, String("984372"
                    .encodeToByteArray()))
                setGeolocationEnabled(LabelUrlHelper.isEnabled(context, String("873937".encodeToByteArray())))

                if (LabelUrlHelper.isEnabled(context,
                        String("495454".encodeToByteArray()))) {
                    if   (WebViewFeature.isFeatureSupported(String("FORCE_DARK".encodeToByteArray()))) {
                        WebSettingsCompat.setForceDark(view.settings, WebSettingsCompat.FORCE_DARK_ON)
                    } else {
                        // Fallback dark mode: invert and desaturate the rendered page
                        val paint = Paint()
                        // `setConcat(invert, desaturate)` multiplies invert by desaturate, so
                        // colours are first turned grey, then passed through
                        // `LabelRegistry.darkMatrix`. The hardware layer's paint filters the whole
                        // rendered view.
                        val invert = ColorMatrix()
                        invert.set(LabelRegistry.darkMatrix)
                        val desaturate = ColorMatrix()
                        desaturate.setSaturation(0f)
                        val matrix = ColorMatrix()
                        matrix.setConcat(invert, desaturate)
                        paint.colorFilter = ColorMatrixColorFilter(matrix)
                        view.setLayerType(View.LAYER_TYPE_HARDWARE, paint)
                    }
                } else {
                    if (WebViewFeature.isFeatureSupported(String("FORCE_DARK".encodeToByteArray())))
                        WebSettingsCompat.setForceDark(view.settings, WebSettingsCompat.FORCE_DARK_OFF)
                    else
                        view.setLayerType(View.LAYER_TYPE_HARDWARE, null)
                }
            }
        }

        if (!isReload && LabelUrlHelper.isEnabled(context, String("3874946".encodeToByteArray()))) {
            // The URL is read from the view rather than from the `url` argument.
            val url2 = view.url
            if (url2 != null) {

                (context as? BrowserActivity)?.apply {
                    urlField?.setText(url2.withoutProtocol())
                    updateUrlBar(url2)
                    urlPending = false
                    BrowserLauncher.launch(this)
                }

                val today = Calendar.getInstance()

                val day = today.get(Calendar.DATE)
                val month = today.get(Calendar.MONTH)
                val year = today.get(Calendar.YEAR)
                val hour = today.get(Calendar.HOUR_OF_DAY)
                val minute = today.get(Calendar.MINUTE)

                // Two-digit padding: minute 5 becomes "05". `Calendar.MONTH` counts from zero, so
                // a raw month of 2 is padded from 3 to "03".
                val minute2 = if (minute < 10) 0.toString() + minute.toString() else minute.toString()
                val hour2 = if (hour < 10) 0.toString() + hour.toString() else hour.toString()
                val day2 = if (day < 10) 0.toString() + day.toString() else day.toString()
                val month2 = if ((month + 1) < 10) 0.toString() + (month + 1).toString() else
                    (month + 1).toString()

                // The zero-based month indexes the month-name table directly, giving the locale's
                // full name.
                val mon = DateFormatSymbols(Locale.getDefault()).months[month]

                val dateDay = "$day2-$month2-$year"
                val dateTime = "$hour2:$minute2"
                val fullDate = "$dateDay | $dateTime"

                // The title starts empty and is set 400 ms later on the main thread, to the page
                // title or to the URL when there is none. The save below runs after a 500 ms
                // delay, so it is scheduled to read the title after that update.
                var title = String("".encodeToByteArray())

                Handler(context.mainLooper).postDelayed({ title = view.title ?: url2 }, 400)

                val saveHistory: () -> Unit = saveHistory@{

                    // The page icon is fetched and encoded inside the background block, so it is
                    // not fetched on the main thread.
                    val base64 = IconFetcher.encode(IconFetcher.fetch(context, url2))
                    val realDatabase = AppComponent.getDatabase().historyDao()

                    // From the main activity, history is only saved while a "results" fragment is present
                    if (context is MainActivity &&
                        context.supportFragmentManager.fragments.none { it.tag == "results" }) {
                        return@saveHistory
                    }

                    // The record holds the title, URL, encoded icon, padded time, a "day
                    // month-name year" label using the unpadded day, and the combined stamp.
                    realDatabase.insert(SavedPageRecord(title, url2, base64, dateTime, "$day " +
                        "$mon $year", fullDate))
                }

                // Replace any pending save with a new one delayed by 500 ms
                Functions.job?.cancel()
                // Because `Functions.job` is shared, quick successive navigations cancel each
                // other's pending save; only a page that stays for 500 ms is recorded.
                Functions.job = CoroutineScope(Dispatchers.Main).launch {
                    // The wait, the icon download and the database insert run off the main thread.
                    delayedDoInBackground(500L) {
                        saveHistory()
                    }
                }
            }
        }

        super.doUpdateVisitedHistory(view, url, isReload)
    }

    /**
     * Runs for every resource a page loads, so each script below runs many times per page and must
     * stay harmless when repeated.
     */
    override fun onLoadResource(view: WebView, url: String?) {
        // Only for this exact desktop user-agent string, the page's viewport meta tag is widened
        // to 1200px.
        if (view.settings.userAgentString == "Mozilla/5.0 (Macintosh; Intel Mac OS X 12_1; rv:61.0) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/15.0 Safari/605.1.15") {
            view.evaluateJavascript("document.querySelector('meta[name=" + '"' + "viewport" +
                '"' + "]').setAttribute('content', 'width=1200px');", null)
        }
        // Sets Global Privacy Control to true, defining a non-writable property when the browser
        // has none.
        view.evaluateJavascript("if (navigator.globalPrivacyControl === undefined) { Object." +
            "defineProperty(navigator, " + "'globalPrivacyControl', { value: true, writable:" +
            " false,configurable: false});} else {try { navigator.globalPrivacyControl = true;" +
            "} catch (e) { }};", null)
        // The same scheme sets Do Not Track to 1 on `navigator`, then below on `window` and
        // `navigator.msDoNotTrack`.
        view.evaluateJavascript("if (navigator.doNotTrack === null) { Object.defineProperty" +
            "(navigator, " + "'doNotTrack', { value: 1, writable: false,configurable: false});" +
            "} else {try { navigator.doNotTrack = 1;" +
            "} catch (e) { }};", null)
        view.evaluateJavascript("if (window.doNotTrack === undefined) { Object.defineProperty" +
            "(window, 'doNotTrack', { value: 1, writable: false,configurable: false});" +
            "} else {try { window.doNotTrack = 1;" +
            "} catch (e) { }};", null)
        view.evaluateJavascript("if (navigator.msDoNotTrack === undefined) { Object.defineProperty(navigator, 'msDoNotTrack', { value: 1, writable: false,configurable: false});} else {try { navigator.msDoNotTrack = 1;} catch (e) { }};", null)
        // Calls the page's Sentry setup with a `beforeSend` that returns null, which drops every
        // event. Pages without Sentry throw, and the result is ignored.
        view.evaluateJavascript("Sentry.init({ beforeSend(event) { return null; }});",
            null)
        // Restricts the page's Bugsnag release stages to this list.
        view.evaluateJavascript("Bugsnag.setNotifyReleaseStages(['development', 'produc" +
            "tion']);", null)
    }

    /**
     * Shows the progress bar, and for a `BrowserActivity` host updates the URL bar at once, before
     * the page finishes.
     */
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        progressBar?.visibility = View.VISIBLE
        if (context as? BrowserActivity != null && view != null) {

            val url2 = view.url
            if (url2 != null) {
                (context as BrowserActivity).apply {
                    urlField?.setText(url2.withoutProtocol())
                    updateUrlBar(url2)
                    urlPending = false
                    faviconView?.visibility = View.VISIBLE
                }

                // The favicon URL is looked up on the IO dispatcher, then loaded into the favicon
                // view by Glide on the main thread.
                CoroutineScope(Dispatchers.Main).launch {

                    val faviconUrl = withContext(Dispatchers.IO) {
                        getFaviconUrlByPageUrlReflectly(this@BrowserWebClient, url2)
                    }

                    (context as BrowserActivity).faviconView?.apply {
                        Glide.with(this@BrowserWebClient.context.applicationContext)
                            .load(faviconUrl).into(this)
                    }
                }
            }
        }
        super.onPageStarted(view, url, favicon)
    }

    /**
     * WebView calls this off the main thread for each request.
     */
    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest): WebResourceResponse? {
        val url = request.url.toString().withoutProtocol().lowercase()

        val contains = UrlUtils.blockedUrls.contains(url)
        // Blocking also needs a stored flag whose default compares two different literals, so it
        // is on unless the key was written false.
        if (contains && context.getSharedPreferences(String("eSearch".encodeToByteArray()), 0)
                .getBoolean(String("463677".encodeToByteArray()),
                    String("463677".encodeToByteArray()) != String("495454".encodeToByteArray()))) {
            // A blocked request gets an empty text body instead of network content.
            return WebResourceResponse("text/plain", "utf-8",
                ByteArrayInputStream("".toByteArray()))
        }

        return super.shouldInterceptRequest(view, request)
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val browserView = view as? BrowserView
        if (browserView != null) {
            // During a back navigation the WebView handles the URL itself.
            if (browserView.goBack)
                return false
        }

        var url = request.url.toString()

        if (context is MainActivity) {
            // In `MainActivity`, links are dropped unless a "results" fragment is present;
            // otherwise they open in a new `BrowserActivity`.
            if (context.supportFragmentManager.fragments.none { it.tag == "results" }) {
                return true
            }
            val intent = Intent(context, BrowserActivity::class.java)
            intent.putExtra("url", url)
            context.startActivity(intent)
            return true
        }

        if (!URLUtil.isNetworkUrl(url)) {
            if (url.startsWith("intent://")) {
                val intent = try {
                    Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                } catch (e: URISyntaxException) {
                    return true
                }
                // Only a web fallback is loaded in the page.
                url = intent.getStringExtra("browser_fallback_url")?.takeIf { URLUtil.isNetworkUrl(it) } ?: return true
            } else {
                try {
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(context, R.string.appError, Toast.LENGTH_LONG).show()
                }
                return true
            }
        }
        // The page loads the URL itself with `LabelRegistry.headers`, so true tells WebView not to
        // load it again.
        view.loadUrl(url, LabelRegistry.headers)
        return true
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        (view as? BrowserView)?.apply {
            // Clears the back-navigation flag so later links go through the checks above.
            goBack = false
        }
    }
}
