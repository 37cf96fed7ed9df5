/*
 * Runs the action for one tapped item of a page's long-press menu, using the URL the listener was
 * built with. The item id picks the action: open in a new tab, copy to the clipboard, save or
 * download, or share through a chooser. Opening and data-URL saves cast the view's context, so the
 * view must belong to a BrowserActivity or an AppCompatActivity respectively.
 */
package browser.menu

import android.app.DownloadManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.util.Base64
import android.view.MenuItem
import android.webkit.CookieManager
import android.webkit.MimeTypeMap
import android.webkit.URLUtil
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.pelrevia.cromevpn.browserproxyuc.R
import com.pelrevia.cromevpn.browserproxyuc.activity.BrowserActivity
import com.pelrevia.cromevpn.browserproxyuc.custom.view.BrowserView
import icons.IconFetcher
import browser.BrowserLauncher

class ContextMenuListener(
    private val url: String,
    private val browserView: BrowserView
) : MenuItem.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val url = url
        val browserView = browserView

        when (item.itemId) {
            ITEM_OPEN, ITEM_OPEN_SECONDARY -> {
                // Both open ids take this path; the cast throws ClassCastException if the view's
                // context is not a BrowserActivity.
                val activity = browserView.context as BrowserActivity
                BrowserLauncher.openNewTab(activity, url)
            }
            ITEM_COPY -> {
                // The clip's label comes from a string resource, while its text is the raw URL.
                val context = browserView.context
                (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(
                    ClipData.newPlainText(context.getString(R.string.url), url)
                )
            }
            ITEM_DOWNLOAD -> {
                // Inline data URLs are decoded and saved directly instead of being downloaded
                if (url.startsWith("data:")) {
                    val activity = browserView.context as AppCompatActivity
                    // Takes everything after the first comma as the payload; with no comma the
                    // whole url is decoded. A payload that is not a Base64 image saves nothing.
                    val encoded = url.substringAfter(",")
                    // An invalid Base64 payload makes decode throw IllegalArgumentException, so
                    // the click ends with no toast and no file.
                    val decoded = try {
                        Base64.decode(encoded, Base64.NO_WRAP)
                    } catch (e: IllegalArgumentException) {
                        return true
                    }
                    // decodeByteArray returns null when the bytes are not a readable image, which
                    // also ends the click without saving.
                    val bitmap = BitmapFactory.decodeByteArray(decoded, 0, decoded.size) ?: return true
                    IconFetcher.saveImage(activity, bitmap)
                    Toast.makeText(browserView.context, R.string.saved, Toast.LENGTH_SHORT).show()
                    return true
                }

                // The extension comes from the URL's path, so ".../photo.png?x=1" gives "png" and
                // then "image/png". An unknown extension gives a null MIME type, and guessFileName
                // then picks a name without one.
                val extension = MimeTypeMap.getFileExtensionFromUrl(url)
                val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
                val fileName = URLUtil.guessFileName(
                    url,
                    null,
                    mimeType
                )
                // The request sends the cookies stored for this URL and downloads only over mobile
                // or Wi‑Fi, including metered links but not roaming. The file goes to the public
                // Downloads folder under the guessed name.
                val request = DownloadManager.Request(Uri.parse(url))
                    .setAllowedNetworkTypes(
                        DownloadManager.Request.NETWORK_MOBILE or DownloadManager.Request.NETWORK_WIFI
                    )
                    .setMimeType(mimeType)
                    .addRequestHeader(
                        "cookie",
                        CookieManager.getInstance().getCookie(url)
                    )
                    .addRequestHeader("User-Agent", "okhttp/4.9.2")
                    .setTitle(fileName)
                    .setNotificationVisibility(
                        DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED
                    )
                    .setAllowedOverMetered(true)
                    .setAllowedOverRoaming(false)
                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
                val manager = browserView.context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                // enqueue hands the request to the system service, and nothing here waits on or
                // checks the result.
                manager.enqueue(request)
            }
            ITEM_SHARE -> {
                val context = browserView.context
                val share = Intent()
                share.action = Intent.ACTION_SEND
                share.putExtra(Intent.EXTRA_TEXT, url)
                share.type = "text/plain"
                context.startActivity(
                    Intent.createChooser(share, context.getString(R.string.share))
                )
            }
        }
        // Every id, including unmatched ones, reports the click as handled.
        return true
    }

    companion object {
        /**
         * These ids are compared against item.itemId, so menu items reach an action only when they
         * are created with the same values.
         */
        private const val ITEM_SHARE = -8
        private const val ITEM_COPY = -7
        private const val ITEM_OPEN = -6
        private const val ITEM_DOWNLOAD = -5
        private const val ITEM_OPEN_SECONDARY = -4
    }
}
