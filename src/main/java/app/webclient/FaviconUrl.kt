package app.webclient

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

private val iconLink = Regex("<link\\b[^>]*\\brel\\s*=\\s*[\"']?[^\"'>]*icon[^>]*>", RegexOption.IGNORE_CASE)
private val hrefValue = Regex("\\bhref\\s*=\\s*[\"']([^\"']+)[\"']", RegexOption.IGNORE_CASE)

/**
 * The icon URL of a page: the first icon its HTML declares, else scheme://host/favicon.ico.
 * Network I/O: call off the main thread. Null for a URL that is not http(s).
 */
fun getFaviconUrlByPageUrlReflectly(client: BrowserWebClient, pageUrl: String): String? {
    val page = try {
        URL(pageUrl)
    } catch (e: IOException) {
        return null
    }
    if (page.protocol != "http" && page.protocol != "https") return null
    val fallback = URL(page, "/favicon.ico").toString()
    return try {
        val connection = page.openConnection() as HttpURLConnection
        try {
            val html = connection.inputStream.bufferedReader().use { it.readText() }
            val link = iconLink.find(html)?.value ?: return fallback
            val href = hrefValue.find(link)?.groupValues?.get(1) ?: return fallback
            URL(page, href).toString()
        } finally {
            connection.disconnect()
        }
    } catch (e: IOException) {
        fallback
    }
}
