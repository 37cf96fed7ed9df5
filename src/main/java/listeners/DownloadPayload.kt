package listeners

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * Size in bytes of the file at url from a HEAD request, -1 when unknown. Runs on the IO
 * dispatcher.
 */
class DownloadPayload(val url: String) : () -> Long {
    override fun invoke(): Long = try {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "HEAD"
            connection.contentLengthLong
        } finally {
            connection.disconnect()
        }
    } catch (e: IOException) {
        -1L
    }
}
