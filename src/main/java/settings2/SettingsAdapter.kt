/*
 * SettingsAdapter shows a list of groups of SettingsItem, one row per group. getItemViewType makes
 * one-item groups header rows and larger groups chip rows. Each chip's checked state is read from
 * the "eSearch" SharedPreferences under the item's key, and ChipCheckListener receives changes.
 * The group whose first key is "495454" also shows a card that previews the saved theme.
 * onCreateViewHolder must run before binding, because it stores the parent that chips are inflated
 * against.
 */
package settings2

import android.content.Context
import android.content.res.Configuration.ORIENTATION_PORTRAIT
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.bookmark.action.MenuClickListener
import bindings.ItemBinding
import com.pelrevia.cromevpn.browserproxyuc.R
import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.divider.MaterialDivider
import com.google.android.material.imageview.ShapeableImageView
import settings.SettingsItem
import helpers.LabelRegistry
import androidx.viewbinding.ViewBindings

class SettingsAdapter(var context: Context, var items: List<List<SettingsItem>>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Last parent given to onCreateViewHolder; chips are inflated against it so they receive
     * layout params whose width can be set.
     */
    var parentView : ViewGroup? = null

    override fun onBindViewHolder(mainHolder: RecyclerView.ViewHolder, i: Int){
        val item = items[i]
        // A group is bound as a header when its first key is "0"; the cast assumes getItemViewType
        // gave that row type 0.
        if (item[0].key == "0"){
            (mainHolder as HeaderHolder).apply {
                // Only the first row hides its divider.
                if (i == 0) divider.visibility = View.GONE else divider.visibility = View.VISIBLE
                icon.setImageDrawable(items[i][0].icon)
                label.text = item[0].label
            }
        }else{
            (mainHolder as ChipGroupHolder).apply {
                // New chips are added on every bind; onViewRecycled clears them so a reused holder
                // doesn't collect duplicates.
                item.forEach { it ->
                    val chip = LayoutInflater.from(context).inflate(R.layout.chip_item,parentView,false) as Chip
                    chip.chipIcon = it.icon
                    chip.text = it.label
                    val key = it.key
                    // An unsaved key defaults to checked, except key "495454", which defaults to
                    // unchecked.
                    chip.isChecked = context.getSharedPreferences("eSearch",0).getBoolean(key,key != "495454")
                    // The key becomes the chip id, so keys must be numeric or toInt throws; the
                    // listener gets the id back as a string.
                    chip.id = key.toInt()
                    // Portrait: chips take half of (screen width minus 15dp), and the last chip of
                    // an odd-sized group fills the row. With 3 chips, two are half width and the
                    // third is MATCH_PARENT. Landscape: (width − (n+1)·5dp)/n. For example,
                    // 1000px, 4 chips and density 2 give (1000−50)/4 = 237px.
                    val width = if(context.resources.configuration.orientation == ORIENTATION_PORTRAIT){
                        val screenWidthDp = (context.resources.displayMetrics.widthPixels - TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 15f, context.resources.displayMetrics)).toFloat()
                        if(item.indexOf(it) == (item.lastIndex) && item.size % 2 != 0){
                            ViewGroup.LayoutParams.MATCH_PARENT
                        }else{
                            (screenWidthDp / 2).toInt()
                        }
                    }else{
                        ((context.resources.displayMetrics.widthPixels - TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, (item.size + 1).times(5F),context.resources.displayMetrics))/item.size).toInt()
                    }
                    // layoutParams is non-null only because the chip was inflated with parentView
                    // as parent.
                    chip.layoutParams.width = width
                    chip.setOnCheckedChangeListener(ChipCheckListener(this@SettingsAdapter, chip.id.toString()))
                    chipGroup.addView(chip)
                }
                if(item[0].key == "495454"){
                    card.visibility = View.VISIBLE
                    // The saved theme key, default "304902", is looked up in themeKeys. The pair
                    // at that index in themeResources supplies the stroke colour (first) and the
                    // preview image (second). A key not in themeKeys gives index −1 and throws.
                    shapeImage.setStrokeColorResource(
                        LabelRegistry.themeResources[LabelRegistry.themeKeys.indexOf(context.getSharedPreferences("eSearch",0).getString("theme", "304902"))].first)
                    shapeImage.setImageResource(LabelRegistry.themeResources[LabelRegistry.themeKeys.indexOf(context.getSharedPreferences("eSearch",0).getString("theme", "304902"))].second)
                    card.setOnClickListener(
                        MenuClickListener(
                            this@SettingsAdapter
                        )
                    )
                }else{
                    card.visibility = View.GONE
                }
            }
        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        parentView = parent
        // bind the required child views, failing with the id of the first missing one
        if(i == 1){
            val view = LayoutInflater.from(parent.context).inflate(R.layout.browser_settings_item, parent, false)
            var missingId = R.id.card
            val card = ViewBindings.findChildViewById(view, R.id.card) as MaterialCardView?
            if (card != null) {
                missingId = R.id.chip_group
                val chipGroup = ViewBindings.findChildViewById(view, R.id.chip_group) as ChipGroup?
                if (chipGroup != null) {
                    missingId = R.id.shapeImage
                    val shapeImage = ViewBindings.findChildViewById(view, R.id.shapeImage) as ShapeableImageView?
                    if (shapeImage != null) {
                        return ChipGroupHolder(ItemBinding(view as ConstraintLayout, card, chipGroup, shapeImage))
                    }
                }
            }
            // The message names the first required child view that was not found.
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
        // Any other view type gets the header layout with divider, icon and label.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.setting_header_item, parent, false)
        var missingId = R.id.divider
        val divider = ViewBindings.findChildViewById(view, R.id.divider) as MaterialDivider?
        if (divider != null) {
            missingId = R.id.icon
            val icon = ViewBindings.findChildViewById(view, R.id.icon) as ImageView?
            if (icon != null) {
                missingId = R.id.label
                val label = ViewBindings.findChildViewById(view, R.id.label) as TextView?
                if (label != null) {
                    return HeaderHolder(ItemBinding(view as ConstraintLayout, divider, icon, label))
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as? ChipGroupHolder)?.apply {
            chipGroup.removeAllViews()
        }
    }

    override fun getItemCount() = items.size

    /**
     * A one-item group is a header (type 0); anything larger is a chip row (type 1).
     */
    override fun getItemViewType(i: Int) = if (items[i].size == 1) 0 else 1

    /**
     * Reads the ItemBinding slots in the order onCreateViewHolder fills them: card, chip group,
     * then image.
     */
    inner class ChipGroupHolder(binding: ItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val chipGroup = binding.second as ChipGroup
        val card = binding.first as MaterialCardView
        val shapeImage = binding.third as ShapeableImageView
    }
    /**
     * Here the slots hold divider, icon and label, matching the header branch of
     * onCreateViewHolder.
     */
    inner class HeaderHolder(binding: ItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val label = binding.third as TextView
        val icon = binding.second as ImageView
        val divider = binding.first as MaterialDivider
    }
}
