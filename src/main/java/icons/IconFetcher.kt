package icons

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.appcompat.app.AppCompatActivity
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

/** Site icons: fetched over HTTP (call off the main thread), stored as PNG bytes. */
object IconFetcher {

    private const val TIMEOUT_MS = 5000
    private val LINK_TAG = Regex("<link\\b[^>]*>", RegexOption.IGNORE_CASE)
    private val ATTRIBUTE = Regex("\\b(rel|href)\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)'|([^\\s>]+))", RegexOption.IGNORE_CASE)

    /**
     * The icon of the site of [url]: the icon the page declares, else /favicon.ico of its host,
     * else a plain grey tile. Never null.
     */
    @JvmStatic
    fun fetch(context: Context, url: String): Bitmap {
        for (iconUrl in iconUrls(url)) {
            val bitmap = try {
                download(iconUrl) { stream, _ -> BitmapFactory.decodeStream(stream) }
            } catch (e: Exception) {
                null
            }
            if (bitmap != null) return bitmap
        }
        return fallback(context)
    }

    /** [bitmap] as PNG bytes; null for no bitmap. */
    @JvmStatic
    fun toBytes(bitmap: Bitmap?): ByteArray? {
        if (bitmap == null) return null
        val stream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
        return stream.toByteArray()
    }

    // BrowserWebClient's name for toBytes.
    @JvmStatic
    fun encode(bitmap: Bitmap?) = toBytes(bitmap)

    /** Saves [bitmap] as a PNG in the public Pictures folder. */
    @JvmStatic
    fun saveImage(activity: AppCompatActivity, bitmap: Bitmap?) {
        if (bitmap == null) return
        val name = "image_${System.currentTimeMillis()}.png"
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val values = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, name)
                put(MediaStore.Images.Media.MIME_TYPE, "image/png")
                put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            }
            val resolver = activity.contentResolver
            val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return
            resolver.openOutputStream(uri)?.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        } else {
            @Suppress("DEPRECATION")
            val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            dir.mkdirs()
            FileOutputStream(File(dir, name)).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }

    /**
     * Icon candidates of the page [url]: its declared icons, then /favicon.ico of its host; none
     * for a URL that is not http(s). Network I/O: call off the main thread.
     */
    internal fun iconUrls(url: String): List<URL> {
        val page = try {
            URL(url)
        } catch (e: Exception) {
            return emptyList()
        }
        if (page.protocol != "http" && page.protocol != "https") return emptyList()
        val urls = ArrayList<URL>()
        try {
            download(page) { stream, base ->
                val html = stream.bufferedReader().readText()
                for (tag in LINK_TAG.findAll(html)) {
                    var rel: String? = null
                    var href: String? = null
                    for (attr in ATTRIBUTE.findAll(tag.value)) {
                        val value = attr.groupValues.drop(2).first { it.isNotEmpty() }
                        if (attr.groupValues[1].equals("rel", true)) rel = value else href = value
                    }
                    if (href != null && rel != null && rel.lowercase().split(' ').contains("icon")) {
                        urls.add(URL(base, href))
                    }
                }
            }
        } catch (e: Exception) {
            // no page: only the host's favicon.ico is tried
        }
        urls.add(URL(page, "/favicon.ico"))
        return urls
    }

    /** GETs [url] and reads a 200 answer with [read] (given the final URL after redirects). */
    private fun <T> download(url: URL, read: (InputStream, URL) -> T?): T? {
        val connection = url.openConnection() as HttpURLConnection
        try {
            connection.connectTimeout = TIMEOUT_MS
            connection.readTimeout = TIMEOUT_MS
            if (connection.responseCode != HttpURLConnection.HTTP_OK) return null
            return connection.inputStream.use { read(it, connection.url) }
        } finally {
            connection.disconnect()
        }
    }

    /** A plain grey tile. */
    private fun fallback(context: Context): Bitmap {
        val size = (48 * context.resources.displayMetrics.density).toInt()
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.GRAY)
        return bitmap
    }
}
