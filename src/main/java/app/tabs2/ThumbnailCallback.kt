package app.tabs2

import android.graphics.drawable.ColorDrawable
import androidx.core.graphics.ColorUtils
import androidx.palette.graphics.Palette

/**
 * Colours a tab card from its thumbnail's palette: the card background takes the dominant colour,
 * and the title and host turn black on a light colour and white on a dark one.
 */
class ThumbnailCallback(
    private val white: Int,
    private val black: Int,
    private val adapter: TabListAdapter,
    private val holder: TabListAdapter.TabViewHolder
) : Palette.PaletteAsyncListener {

    override fun onGenerated(palette: Palette?) {
        val color = palette?.dominantSwatch?.rgb ?: return
        holder.backgroundImage.setImageDrawable(ColorDrawable(color))
        val textColor = if (ColorUtils.calculateLuminance(color) > 0.5) black else white
        holder.titleView.setTextColor(textColor)
        holder.urlView.setTextColor(textColor)
    }
}
