package helpers

import android.content.Context
import android.os.Build
import com.pelrevia.cromevpn.browserproxyuc.R

/** Settings stored in the "eSearch" preferences, and the themes they select. */
object LabelUrlHelper {

    private const val PREFS = "eSearch"
    private const val DEFAULT_THEME = "304902"
    private const val DEFAULT_LABELS = "ic_google_logo+ic_bing_logo+ic_yandex_logo+ic_mailru_logo+ic_yahoo_logo"

    private fun theme(context: Context): String =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("theme", DEFAULT_THEME)!!

    /** Activity and full-screen dialog theme of each theme id; any other id gets 304902's. */
    private val STYLES = mapOf(
        "4586059" to (R.style.Theme_4586059 to R.style.Dialog_4586059),
        "5373772" to (R.style.Theme_5373772 to R.style.Dialog_5373772),
        "0101049" to (R.style.Theme_0101049 to R.style.Dialog_0101049),
        "8943439" to (R.style.Theme_8943439 to R.style.Dialog_8943439),
        "3872493" to (R.style.Theme_3872493 to R.style.Dialog_3872493),
        "3702022" to (R.style.Theme_3702022 to R.style.Dialog_3702022),
        "9389280" to (R.style.Theme_9389280 to R.style.Dialog_9389280),
    )

    private fun styles(context: Context): Pair<Int, Int> =
        STYLES[theme(context)] ?: (R.style.Theme_304902 to R.style.Dialog_304902)

    /** Activity theme of the chosen theme id. */
    @JvmStatic
    fun themeFor(context: Context): Int = styles(context).first

    /** Full-screen dialog theme of the chosen theme id. */
    @JvmStatic
    fun getDialogTheme(context: Context): Int = styles(context).second

    /** The enabled engine keys, joined by "+", in row order. */
    @JvmStatic
    fun labelString(context: Context): String =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("label", DEFAULT_LABELS)!!

    /** A boolean setting; every one is on by default except eye protection (495454). */
    @JvmStatic
    fun isEnabled(context: Context, key: String): Boolean =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(key, key != "495454")

    /** Whether the device runs at least API [level]. */
    @JvmStatic
    fun isSupported(context: Context, level: Int): Boolean = Build.VERSION.SDK_INT >= level
}
