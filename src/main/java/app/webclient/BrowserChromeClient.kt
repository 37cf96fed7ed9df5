/*
 * Bridges a WebView's browser-chrome callbacks to the host Activity: page permission requests,
 * load progress, fullscreen video, file picking and geolocation prompts. Camera and microphone
 * requests are answered at once from flags stored in shared preferences, while DRM and location
 * prompts wait for the user's choice in a Material dialog. The `customView` field is the only
 * state shared between calls: `onShowCustomView` attaches a fullscreen view to the window's decor
 * view and hides the system bars, and `onHideCustomView` undoes both. File picking and the
 * progress-driven view switch need the host to be a `BrowserActivity`, which owns the file
 * callback, the chooser launcher and the view switcher.
 */
package app.webclient

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.GeolocationPermissions
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.pelrevia.cromevpn.browserproxyuc.R
import com.pelrevia.cromevpn.browserproxyuc.activity.BrowserActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.progressindicator.LinearProgressIndicator
import app.permission.PermissionDialogListener

class BrowserChromeClient(val activity: Activity, val progressBar: LinearProgressIndicator?, val webView: WebView) :
    WebChromeClient() {

    /**
     * The fullscreen view currently attached to the decor view, or null when the page is shown
     * normally.
     */
    var customView : View? = null

    /**
     * Undoes `onShowCustomView`: the window fits the system bars again, the bars are shown, and
     * the view is detached. Call it only while `customView` is set, because the insets controller
     * is built from that view.
     */
    override fun onHideCustomView() {
        WindowCompat.setDecorFitsSystemWindows(activity.window, true)
        val helper = WindowInsetsControllerCompat(activity.window, customView!!)
        helper.show(WindowInsetsCompat.Type.systemBars())
        (activity.window.decorView as FrameLayout).removeView(customView)
        customView = null
    }

    override fun onPermissionRequest(request: PermissionRequest) {
        val perms = request.resources
        for (p in perms) {
        when (p) {
            "android.webkit.resource.AUDIO_CAPTURE" -> {
                // Without the OS microphone permission, a dialog offers to request it through
                // `PermissionDialogListener` with code 0. The web request is still answered
                // straight away below, not after this dialog closes.
                if (activity.checkSelfPermission("android.permission.RECORD_AUDIO") != PackageManager.PERMISSION_GRANTED) {
                    val builder =
                        MaterialAlertDialogBuilder(activity)
                    builder.setTitle(R.string.permissionRequest)
                    builder.setMessage(R.string.recordPerm)
                    builder.setPositiveButton(R.string.ok_ok,
                        PermissionDialogListener(activity, 0))
                    builder.setNegativeButton(R.string.cancel, null)
                    builder.show()
                }
                // The answer comes from a boolean under a numeric key in the "eSearch"
                // preferences. Its default compares two different literals, so it is true when the
                // key was never written. A grant passes all requested resources, not only the
                // audio one.
                if (activity.getSharedPreferences(String(charArrayOf('e', 'S', 'e', 'a', 'r', 'c', 'h')), 0).getBoolean(String(charArrayOf('8', '9', '8', '4', '7', '9', '0')), !String(charArrayOf('8', '9', '8', '4', '7', '9', '0')).equals(String(charArrayOf('4','9','5','4','5','4')))))
                    request.grant(request.resources)
                else
                    request.deny()
                // One answer per request: a second grant or deny throws.
                return
            }
            "android.webkit.resource.VIDEO_CAPTURE" -> {
                if (activity.checkSelfPermission("android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
                    val builder =
                        MaterialAlertDialogBuilder(activity)
                    builder.setTitle(R.string.permissionRequest)
                    builder.setMessage(R.string.cameraPerm)
                    builder.setPositiveButton(R.string.ok_ok,
                        PermissionDialogListener(activity, 1))
                    builder.setNegativeButton(R.string.cancel, null)
                    builder.show()
                }

                // Camera pages need media to start without a tap, so this flag is cleared and the
                // page reloaded once. Later requests find the flag already false and skip the
                // reload.
                if (webView.settings.mediaPlaybackRequiresUserGesture) {
                    webView.settings.mediaPlaybackRequiresUserGesture = false
                    webView.reload()
                }

                if (activity.getSharedPreferences(String(charArrayOf('e', 'S', 'e', 'a', 'r', 'c', 'h')), 0).getBoolean(String(charArrayOf('9', '3', '2', '9', '3', '8')), !String(charArrayOf('9', '3', '2', '9', '3', '8')).equals(String(charArrayOf('4','9','5','4','5','4')))))
                    request.grant(request.resources)
                else
                    request.deny()
                // One answer per request: a second grant or deny throws.
                return
            }
            "android.webkit.resource.PROTECTED_MEDIA_ID" -> {
                // DRM access is decided only by the user: `RequestDecisionListener` gets code 0
                // for OK and 1 for cancel. There is no return here, so the loop goes on to any
                // later resources.
                val builder =
                    MaterialAlertDialogBuilder(activity)
                builder.setTitle(R.string.permissionRequest)
                builder.setMessage(R.string.permDRM)
                builder.setPositiveButton(R.string.ok_ok, RequestDecisionListener(request, 0))
                builder.setNegativeButton(R.string.cancel, RequestDecisionListener(request, 1))
                builder.show()
            }
        }
        }
    }

    /**
     * Progress runs from 0 to 100. At 100 the bar is hidden, and if a `BrowserActivity`'s switcher
     * still shows its placeholder, the previous view (the page) is brought back.
     */
    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        progressBar?.setProgress(newProgress)

        if (newProgress == 100) {
            progressBar?.visibility = View.GONE
            val browserActivity = activity as? BrowserActivity
            if (browserActivity != null) {
                val switcher = browserActivity.switcher
                if (switcher?.currentView == browserActivity.placeholderView) {
                    switcher?.showPrevious()
                }
            }

        }
    }

    /**
     * Shows a page element, such as a video, fullscreen. The view is added over the whole decor
     * view, the layout is drawn edge to edge, and the system bars are hidden. With the chosen
     * behaviour, a swipe brings the bars back for a moment.
     */
    override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
        // A second request replaces the view shown.
        if (customView != null) {
            onHideCustomView()
        }

        customView = view
        (activity.window.decorView as FrameLayout).addView(view, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))

        WindowCompat.setDecorFitsSystemWindows(activity.window, false)
        // `addView` attached `FrameLayout` params above, so this cast holds; the margins and size
        // are reset to fill the window.
        val params = customView?.layoutParams as FrameLayout.LayoutParams
        params.setMargins(0, 0, 0, 0)
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
        params.width = ViewGroup.LayoutParams.MATCH_PARENT

        WindowCompat.setDecorFitsSystemWindows(activity.window, false)

        val helper = WindowInsetsControllerCompat(activity.window, customView!!)
        helper.hide(WindowInsetsCompat.Type.systemBars())
        helper.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE

    }

    /**
     * Keeps the page's callback on `BrowserActivity` so the chooser result can answer it later,
     * then opens the system chooser for any openable content of any type. `fileChooserParams` is
     * not read, so accept types and multiple selection are not passed on.
     */
    override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: FileChooserParams?): Boolean {
        val activityRef = activity as? BrowserActivity
        if (activityRef != null) {
            activityRef.fileCallback = filePathCallback
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.type = "*/*"
            val i = Intent(Intent.ACTION_CHOOSER)
            i.putExtra(Intent.EXTRA_INTENT, intent)
            (this.activity as BrowserActivity).chooserLauncher.launch(i, null)
        }
        // Without a BrowserActivity nothing would answer the callback: false lets the WebView cancel.
        if (activityRef == null) return false
        return true
    }

    /**
     * The dialog shows the requesting origin. OK, Cancel and dismissing it each invoke the
     * callback once, always with retain false, so the choice is not remembered for later visits.
     */
    override fun onGeolocationPermissionsShowPrompt(origin: String?,
        callback: GeolocationPermissions.Callback) {
        val builder =
            MaterialAlertDialogBuilder(activity)
        builder.setTitle(R.string.permissionRequest)
        builder.setMessage(origin)
        builder.setPositiveButton(R.string.ok_ok) { _, _ -> callback.invoke(origin, true, false) }
        builder.setNegativeButton(R.string.cancel) { _, _ -> callback.invoke(origin, false, false) }
        builder.setOnCancelListener { callback.invoke(origin, false, false) }
        builder.show()
        super.onGeolocationPermissionsShowPrompt(origin, callback)
    }
}
