package utils

import android.content.Context
import android.net.Uri

/** URL helpers and the ad block list. */
object UrlUtils {

    /** Blocked requests as "host/path" (no scheme, lower case); filled by [init]. */
    var blockedUrls: Set<String> = emptySet()

    /** Loads the block list shipped in the assets (one "host/path" a line, '#' for comments). */
    @JvmStatic
    fun init(context: Context) {
        blockedUrls = context.assets.open("blocked_urls.txt").bufferedReader().useLines { lines ->
            lines.map { it.trim().lowercase() }.filter { it.isNotEmpty() && !it.startsWith("#") }.toHashSet()
        }
    }

    /** The host of [url]. */
    @JvmStatic
    fun toDomain(url: String): String = Uri.parse(url).host ?: url

    /** [url] as the address bar shows it: without "http://" or "https://". */
    @JvmStatic
    fun formatForDisplay(url: String): String = url.withoutProtocol()

    fun String.withoutProtocol(): String = removePrefix("https://").removePrefix("http://")
}
