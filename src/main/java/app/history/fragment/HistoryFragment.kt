package app.history.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebView
import androidx.fragment.app.DialogFragment
import app.bookmark.ui.ButtonClickListener
import app.history.HistoryAdapter
import app.model.SavedPageRecord
import app.ui.material.InsetAlertDialogBuilder
import com.pelrevia.cromevpn.browserproxyuc.R
import core.AppComponent
import databinding.HistoryFragmentBinding
import helpers.LabelUrlHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Full-screen dialog listing the history by date, newest first. webView is the browser's current
 * page when opened from the browser, else null (a pick then starts a new BrowserActivity).
 */
class HistoryFragment @JvmOverloads constructor(
    @JvmField val webView: WebView? = null,
) : DialogFragment() {

    /** Java form of the default-argument call: bit 1 of mask drops webView. */
    constructor(webView: WebView?, mask: Int) : this(if (mask and 1 != 0) null else webView)

    lateinit var binding: HistoryFragmentBinding

    @JvmField
    var adapter: HistoryAdapter? = null

    /** The rows shown: entries with a header record before each new date. */
    @JvmField
    var savedPages: MutableList<SavedPageRecord> = ArrayList()

    /** One flag per row of savedPages, true on header rows. */
    @JvmField
    var checked: MutableList<Boolean> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, LabelUrlHelper.getDialogTheme(requireContext()))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = HistoryFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        requireDialog().window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireDialog().window?.setWindowAnimations(R.style.DialogAnimation)
        binding.close.setOnClickListener { dismiss() }
        binding.clear.setOnClickListener {
            InsetAlertDialogBuilder(requireActivity(), 0)
                .setTitle(R.string.historyClear)
                .setMessage(R.string.historyClearMessage)
                .setPositiveButton(R.string.ok_ok, ButtonClickListener(this))
                .setNegativeButton(R.string.cancel, null)
                .show()
        }
        // Every change of the table (a deleted entry, a cleared history) rebuilds the list.
        AppComponent.getDatabase().historyDao().history().observe(viewLifecycleOwner) { list ->
            CoroutineScope(Dispatchers.Main).launch {
                HistoryLoadCoroutine(this@HistoryFragment, list).run()
            }
        }
    }
}
