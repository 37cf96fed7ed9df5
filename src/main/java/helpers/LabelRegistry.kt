package helpers

import androidx.core.util.Pair
import com.pelrevia.cromevpn.browserproxyuc.R

/** Search engines and themes the app offers. */
object LabelRegistry {

    /**
     * Engine key -> search URL prefix (the query is appended). A key is also the name of the
     * engine's logo drawable; the order is the order of the disabled-engines list.
     */
    @JvmField
    val labels: LinkedHashMap<String, String> = linkedMapOf(
        "ic_google_logo" to "https://www.google.com/search?q=",
        "ic_bing_logo" to "https://www.bing.com/search?q=",
        "ic_yandex_logo" to "https://yandex.com/search/?text=",
        "ic_mailru_logo" to "https://go.mail.ru/search?q=",
        "ic_yahoo_logo" to "https://search.yahoo.com/search?p=",
    )

    /** Theme ids, in the order of the theme picker; "theme" preference values. */
    @JvmField
    val themeKeys: ArrayList<String> = arrayListOf(
        "4586059", "5373772", "0101049", "8943439", "3872493", "304902", "3702022", "9389280"
    )

    /** Per theme id (same order): stroke colour, preview image. */
    @JvmField
    val themeResources: ArrayList<Pair<Int, Int>> = arrayListOf(
        Pair(R.color.theme_4586059, R.drawable.theme_preview_4586059),
        Pair(R.color.theme_5373772, R.drawable.theme_preview_5373772),
        Pair(R.color.theme_0101049, R.drawable.theme_preview_0101049),
        Pair(R.color.theme_8943439, R.drawable.theme_preview_8943439),
        Pair(R.color.theme_3872493, R.drawable.theme_preview_3872493),
        Pair(R.color.theme_304902, R.drawable.theme_preview_304902),
        Pair(R.color.theme_3702022, R.drawable.theme_preview_3702022),
        Pair(R.color.theme_9389280, R.drawable.theme_preview_9389280),
    )

    /** Theme names shown in the picker (same order). */
    @JvmField
    val names: ArrayList<String> = arrayListOf(
        "Blue", "Green", "Red", "Purple", "Orange", "Teal", "Indigo", "Pink"
    )

    /** Colour matrix that inverts a page's colours (dark mode by filter). */
    @JvmField
    val darkMatrix: FloatArray = floatArrayOf(
        -1f, 0f, 0f, 0f, 255f,
        0f, -1f, 0f, 0f, 255f,
        0f, 0f, -1f, 0f, 255f,
        0f, 0f, 0f, 1f, 0f,
    )

    /** Extra request headers sent with every page load: do not track, global privacy control. */
    @JvmField
    val headers: Map<String, String> = mapOf("DNT" to "1", "Sec-GPC" to "1")
}
