package app.webclient

import icons.IconFetcher

/**
 * The icon URL of a page: the first icon its HTML declares, else scheme://host/favicon.ico, as
 * IconFetcher finds them. Network I/O: call off the main thread. Null for a URL that is not http(s).
 */
fun getFaviconUrlByPageUrlReflectly(client: BrowserWebClient, pageUrl: String): String? =
    IconFetcher.iconUrls(pageUrl).firstOrNull()?.toString()
