/*
 * Binds the views of the search results dialog. inflate builds the layout and optionally adds it
 * to a parent, and bind looks up each required child by id. bind also hands the app-bar include to
 * the nested AppBarBinding, which checks its own progress bar and engine row the same way. Both
 * throw a NullPointerException naming the first id not found, so a returned binding has every
 * field non-null.
 */
package com.pelrevia.cromevpn.browserproxyuc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.appcompat.widget.SearchView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.pelrevia.cromevpn.browserproxyuc.R;
import com.pelrevia.cromevpn.browserproxyuc.custom.view.BrowserView;

/**
 * Views of search_results_fragment, the results dialog.
 */
public final class SearchResultsFragmentBinding {
    /**
     * Private and exposed through getRoot; the bind cast requires the layout's root to be a
     * CoordinatorLayout.
     */
    private final CoordinatorLayout rootView;
    public final AppBarBinding appBar;
    public final ImageButton backButton;
    public final ImageButton closeButton;
    public final RecyclerView labelRecycler;
    public final MaterialCardView labelSuggestionCard;
    public final ImageButton manageList;
    public final SearchView searchView;
    public final BrowserView webBrowser;

    private SearchResultsFragmentBinding(CoordinatorLayout rootView, AppBarBinding appBar, ImageButton backButton,
                                         ImageButton closeButton, RecyclerView labelRecycler,
                                         MaterialCardView labelSuggestionCard, ImageButton manageList,
                                         SearchView searchView, BrowserView webBrowser) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.backButton = backButton;
        this.closeButton = closeButton;
        this.labelRecycler = labelRecycler;
        this.labelSuggestionCard = labelSuggestionCard;
        this.manageList = manageList;
        this.searchView = searchView;
        this.webBrowser = webBrowser;
    }

    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static SearchResultsFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attach set to false and added by hand afterwards. Inflating with attach
        // set to true would return the parent instead of the layout root, and bind would then
        // search the wrong view. A null parent with attachToParent true fails at addView.
        View view = inflater.inflate(R.layout.search_results_fragment, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static SearchResultsFragmentBinding bind(View view) {
        // id always holds the id being checked, so when a lookup fails, the exception names that
        // view. For example, if closeButton is absent, id is R.id.closeButton when the chain falls
        // through.
        int id = R.id.appBar;
        View appBarView = ViewBindings.findChildViewById(view, id);
        if (appBarView != null) {
            // A failure inside the include throws from AppBarBinding.bind with the inner id,
            // before the outer checks continue.
            AppBarBinding appBar = AppBarBinding.bind(appBarView);
            id = R.id.backButton;
            ImageButton backButton = ViewBindings.findChildViewById(view, id);
            if (backButton != null) {
                id = R.id.closeButton;
                ImageButton closeButton = ViewBindings.findChildViewById(view, id);
                if (closeButton != null) {
                    id = R.id.labelRecycler;
                    RecyclerView labelRecycler = ViewBindings.findChildViewById(view, id);
                    if (labelRecycler != null) {
                        id = R.id.labelSuggestionCard;
                        MaterialCardView labelSuggestionCard = ViewBindings.findChildViewById(view, id);
                        if (labelSuggestionCard != null) {
                            id = R.id.manageList;
                            ImageButton manageList = ViewBindings.findChildViewById(view, id);
                            if (manageList != null) {
                                id = R.id.searchView;
                                SearchView searchView = ViewBindings.findChildViewById(view, id);
                                if (searchView != null) {
                                    id = R.id.webBrowser;
                                    BrowserView webBrowser = ViewBindings.findChildViewById(view, id);
                                    if (webBrowser != null) {
                                        return new SearchResultsFragmentBinding((CoordinatorLayout) view, appBar,
                                                backButton, closeButton, labelRecycler, labelSuggestionCard,
                                                manageList, searchView, webBrowser);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the numeric id into its
        // readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Views of the dialog's app-bar include: the engine row and the page-load progress bar.
     */
    public static final class AppBarBinding {
        public final View root;
        public final LinearProgressIndicator progressIndicator;
        public final RecyclerView toolbarRecycler;

        private AppBarBinding(View root, LinearProgressIndicator progressIndicator, RecyclerView toolbarRecycler) {
            this.root = root;
            this.progressIndicator = progressIndicator;
            this.toolbarRecycler = toolbarRecycler;
        }

        /**
         * view is the include's root, and both children are searched beneath it, not in the whole
         * dialog.
         */
        public static AppBarBinding bind(View view) {
            int id = R.id.progressIndicator;
            LinearProgressIndicator progressIndicator = ViewBindings.findChildViewById(view, id);
            if (progressIndicator != null) {
                id = R.id.toolbarRecycler;
                RecyclerView toolbarRecycler = ViewBindings.findChildViewById(view, id);
                if (toolbarRecycler != null) {
                    return new AppBarBinding(view, progressIndicator, toolbarRecycler);
                }
            }
            // Names progressIndicator or toolbarRecycler, whichever lookup failed first.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
    }
}
