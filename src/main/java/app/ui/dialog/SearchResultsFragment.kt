/*
 * A full-screen dialog that pairs a search box and an embedded web view with a horizontally
 * looping row of search-engine labels. The opening arguments give a prefix and a url. The url,
 * minus that prefix, fills the search box and goes through openUrl. openUrl either starts
 * BrowserActivity for text that reads as a web address, or loads currentPrefix plus the encoded
 * text in the embedded view. Scrolling the label row swaps currentPrefix after a pause and reruns
 * the last query. Views and the binding exist only from onCreateView to onDestroyView.
 */
package app.ui.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.net.Uri
import android.os.Handler
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.webkit.URLUtil
import android.widget.ImageButton
import androidx.appcompat.widget.SearchView
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import com.bekawestberg.loopinglayout.library.LoopingLayoutManager
import com.pelrevia.cromevpn.browserproxyuc.R
import com.pelrevia.cromevpn.browserproxyuc.activity.BrowserActivity
import com.pelrevia.cromevpn.browserproxyuc.activity.MainActivity
import com.pelrevia.cromevpn.browserproxyuc.custom.view.BrowserView
import com.pelrevia.cromevpn.browserproxyuc.databinding.SearchResultsFragmentBinding
import com.google.android.material.card.MaterialCardView
import com.google.android.material.progressindicator.LinearProgressIndicator
import app.ui.SelectLabelsClickListener
import app.bookmark.LabelSelectionDialog
import app.webclient.BrowserWebClient
import app.webclient.BrowserChromeClient
import adapter.LabelAdapter
import app.listener.LabelListener
import helpers.LabelRegistry
import helpers.LabelUrlHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.net.URL


/**
 * Implements LabelListener, and is passed to LabelSelectionDialog, so new label lists can reach
 * updateLabels.
 */
class SearchResultsFragment : DialogFragment(), LabelListener {
    private var binding: SearchResultsFragmentBinding? = null
    private var searchView: SearchView? = null
    private var adapter: LabelAdapter? = null
    /**
     * Its first visible position decides which label supplies currentPrefix after a scroll.
     */
    @JvmField var layoutManager: LoopingLayoutManager? = null
    private var labelSuggestionCard: MaterialCardView? = null
    private var backButton: ImageButton? = null
    private var closeButton: ImageButton? = null
    private var manageListButton: ImageButton? = null
    private var progressIndicator: LinearProgressIndicator? = null
    private var webBrowser: BrowserView? = null
    /**
     * prefix stays as opened; onBackPressed compares its host with the page, while currentPrefix
     * follows the label row.
     */
    private var prefix: String = ""
    private var currentPrefix: String = ""
    /**
     * lastQuery is the text rerun when the label changes; non-empty edits and every openUrl call
     * set it.
     */
    private var lastQuery: String = ""
    private var labelJob: Job? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SearchResultsFragmentBinding.inflate(inflater, container, false)
        // The binding was assigned on the line above, so the !! cannot fail here.
        return binding?.root!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val activity = requireActivity() as MainActivity
        val toolbarRecycler = binding!!.appBar.toolbarRecycler
        requireDialog().window?.setWindowAnimations(R.style.DialogAnimation)

        requireDialog().setOnDismissListener(DialogDismissListener(this, activity))

        searchView = binding!!.searchView

        progressIndicator = binding!!.appBar.progressIndicator
        webBrowser = binding!!.webBrowser
        // Both clients get the same progress indicator, so page loads and chrome events drive one
        // bar.
        webBrowser!!.webViewClient = BrowserWebClient(requireActivity(), progressIndicator!!)
        webBrowser!!.webChromeClient = BrowserChromeClient(requireActivity(), progressIndicator!!, webBrowser!!)

        // Calling toString on a nullable value turns a missing argument into the text "null"
        // rather than an exception.
        prefix = arguments?.get("prefix").toString()
        currentPrefix = prefix
        // If the url is the prefix followed by cats, only cats remains; a url that does not start
        // with the prefix stays whole.
        val url = arguments?.get("url").toString().removePrefix(currentPrefix)

        openUrl(url)

        // These shared static offsets park views one full screen up or left; a 2400-pixel-tall
        // display gives -2400f.
        MainActivity.offscreenY = -resources.displayMetrics.heightPixels.toFloat()
        MainActivity.offscreenX = -resources.displayMetrics.widthPixels.toFloat()

        manageListButton = binding!!.manageList

        val sharedPreferences = activity.getSharedPreferences("eSearch", Context.MODE_PRIVATE)
        val label = sharedPreferences.getString(
            "label",
            "ic_google_logo+ic_bing_logo+ic_yandex_logo+ic_mailru_logo+ic_yahoo_logo"
        )
        // The stored label string is plus-separated, so the default yields five label names.
        val labelList = ArrayList(label!!.split("+"))
        layoutManager = LoopingLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        toolbarRecycler.layoutManager = layoutManager

        labelSuggestionCard = binding!!.labelSuggestionCard
        labelSuggestionCard!!.translationY = MainActivity.offscreenY

        backButton = binding!!.backButton
        backButton!!.translationY = MainActivity.offscreenY

        closeButton = binding!!.closeButton
        closeButton!!.translationX = MainActivity.offscreenX

        val labelRecycler = binding!!.labelRecycler

        // The adapter receives the card, both recyclers and the three buttons, the same views
        // hideWithAnimation later moves.
        adapter = LabelAdapter(
            activity,
            labelList,
            labelSuggestionCard!!,
            null,
            labelRecycler,
            toolbarRecycler,
            null,
            null,
            backButton!!,
            closeButton!!,
            manageListButton!!
        )
        toolbarRecycler.adapter = adapter

        // Start on the label whose prefix matches the current one
        layoutManager!!.scrollToPosition(
            adapter!!.labels.indexOf(
                LabelRegistry.labels.filterValues { it == currentPrefix }.keys.elementAt(0)
            )
        )

        val labelSelectionDialog = LabelSelectionDialog(this)

        backButton!!.setOnClickListener(
            SelectLabelsClickListener(labelSelectionDialog, activity, 1)
        )

        searchView!!.apply {
            isSubmitButtonEnabled = true
            setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextChange(newText: String): Boolean {
                    if (newText.isNotEmpty()) {
                        lastQuery = newText
                    }
                    return true
                }

                override fun onQueryTextSubmit(query: String): Boolean {
                    openUrl(query)
                    searchView!!.clearFocus()
                    return true
                }
            })
        }
        // Clicking the internal search button expands the SearchView; setQuery with submit false
        // shows the url without calling onQueryTextSubmit.
        searchView?.findViewById<ImageView>(R.id.search_button)?.performClick()
        searchView?.setQuery(url, false)
        // Focus is dropped so the keyboard does not open over the page on entry.
        searchView?.clearFocus()

        // The snap helper settles the row on a single label, which the delayed job then reads by
        // first visible position.
        PagerSnapHelper().attachToRecyclerView(toolbarRecycler)
        // flag blocks repeat hides for 350 ms, the length of the card's slide-out animation.
        var flag = false

        toolbarRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Hide the label card once while it is shown, then allow it again after the animation
                if (!flag && labelSuggestionCard!!.translationY == 0f) {
                    flag = true
                    hideWithAnimation()
                    val handler = Handler(activity.mainLooper)
                    handler.postDelayed({ flag = false }, 350L)
                }
                // Every scroll callback schedules this in place of the one still waiting, so it runs
                // once, 200 ms after the row stops: the label chosen through the layout manager sets
                // currentPrefix.
                labelJob?.cancel()
                // The job runs on the main dispatcher because it touches views and the web view.
                labelJob = CoroutineScope(Dispatchers.Main).launch {
                    delay(200L)
                    val selectedLabel = layoutManager?.findFirstVisibleItemPosition()?.let { adapter?.labels?.get(it) }
                    // This throws if the chosen label has no entry in LabelRegistry.labels.
                    currentPrefix = LabelRegistry.labels[selectedLabel]!!
                    // With no query yet, only the prefix changes and the current page stays.
                    if (lastQuery.isNotEmpty()) {
                        openUrl(lastQuery)
                    }
                    searchView?.clearFocus()
                    webBrowser?.let {
                        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                            .hideSoftInputFromWindow(it.windowToken, 0)
                    }
                }
            }
        })

        closeButton!!.setOnClickListener(ToolbarClickListener(this, 0))

        manageListButton!!.setOnClickListener(ToolbarClickListener(this, 1))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val fragment = this

        // Back presses try three steps in order: hide a visible suggestion card, go back in the
        // web view, otherwise dismiss.
        return object : Dialog(requireActivity(), theme) {
            override fun onBackPressed() {
                when {
                    fragment.labelSuggestionCard?.translationY == 0.0f -> {
                        fragment.hideWithAnimation()
                    }
                    // Going back happens only while the page is on the prefix's host; after a link
                    // to another host, back dismisses the dialog.
                    webBrowser?.canGoBack() == true && URL(prefix).host == URL(webBrowser?.url).host -> {
                        fragment.webBrowser?.goBack()
                    }
                    else -> {
                        fragment.requireDialog().dismiss()
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is built, and onCreate comes before
        // onCreateDialog, which reads theme.
        setStyle(
            DialogFragment.STYLE_NO_FRAME,
            LabelUrlHelper.getDialogTheme(requireContext())
        )
    }

    /**
     * y() and x() set absolute positions. The card slides up over 350 ms and then refreshes the
     * adapter, close and back leave over 200 ms, and the manage-list button returns to y 0.
     */
    fun hideWithAnimation() {
        labelSuggestionCard?.animate()?.y(MainActivity.offscreenY)
            ?.setDuration(350)?.withEndAction { adapter?.notifyDataSetChanged() }?.start()
        closeButton?.animate()?.x(MainActivity.offscreenX)?.setDuration(200)?.start()
        backButton?.animate()?.y(MainActivity.offscreenY)?.setDuration(200)?.start()
        manageListButton?.animate()?.y(0f)?.setDuration(200)?.start()
    }

    fun openUrl(url:String) {
        // The query is recorded even when BrowserActivity is started, so a later label change
        // reruns it in the embedded view.
        lastQuery = url
        // A scheme is added only when neither http nor https is present, so the checks below see a
        // full address.
        val withScheme =
            if (url.startsWith("https://") || url.startsWith("http://")) url
            else "https://$url"

        // Only text passing both checks opens BrowserActivity. Anything else goes to currentPrefix
        // followed by the encoded text, without the added scheme.
        if (URLUtil.isValidUrl(withScheme) && Patterns.WEB_URL.matcher(withScheme).matches()) {
            val intent = Intent(requireActivity(), BrowserActivity::class.java)
            intent.putExtra("url", withScheme)
            startActivity(intent)
        } else {
            // For example, red cats fails the pattern because of the space, so currentPrefix plus
            // red%20cats loads.
            webBrowser?.loadUrl(currentPrefix + Uri.encode(url))
        }
    }

    /**
     * Label updates arrive through updateLabels instead, so this callback does nothing.
     */
    override fun onLabelsUpdated() {
        /*Nothing*/
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun updateLabels(labelList: ArrayList<String>) {
        // The row and the nested suggestion adapter get the same list instance, and each is
        // redrawn in full.
        adapter?.labels = labelList
        adapter?.notifyDataSetChanged()
        adapter?.suggestionAdapter?.labels = labelList
        adapter?.suggestionAdapter?.notifyDataSetChanged()
    }

    override fun onResume() {
        super.onResume()
        val dialog = requireDialog()
        // Runs on every resume, stretching the dialog window to fill the screen in both
        // directions.
        dialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is dropped with the view, so the binding!! accesses are valid only between
        // onCreateView and here. A label change still waiting is dropped with it.
        binding = null
        labelJob?.cancel()
    }

    companion object {
        const val initialIndex = 0
    }
}
