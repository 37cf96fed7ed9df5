/*
 * Saves the labels chosen in the label selection dialog when that dialog is dismissed, then passes
 * them to the dialog's listener and closes it.
 */
package app.bookmark

import android.content.Context
import android.content.DialogInterface
import selection.SelectedLabelsAdapter

class SearchDismissListener(
    val fragment: LabelSelectionDialog,
) : DialogInterface.OnDismissListener {
    override fun onDismiss(di: DialogInterface) {
        fragment.apply {
            // This throws unless the dialog's adapter is non-null and its first sub-adapter is a
            // SelectedLabelsAdapter.
            val adapter = adapter!!.adapters[0] as SelectedLabelsAdapter

            val labels = adapter.items
            // The labels are stored under the key "label" in the private "eSearch" preferences,
            // joined by plus signs. For example, "news" and "tech" become "news+tech". No limit is
            // given, so the truncation text is never added.
            requireContext()
                .getSharedPreferences(
                    "eSearch",
                    Context.MODE_PRIVATE
                )
                .edit()
                .putString(
                    "label",
                    labels.joinToString(
                        separator = "+",
                        prefix = "",
                        postfix = "",
                        truncated = "..."
                    )
                )
                .apply()

            // The listener gets a new ArrayList copied from the adapter's items.
            listener.updateLabels(ArrayList(labels))
            dismiss()
        }
    }
}
