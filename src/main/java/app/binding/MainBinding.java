/*
 * Holds typed references to the main screen's views: back, forward, close, bookmarks, history,
 * current-pages, settings and manage-list buttons, the search view, the label list with its pager
 * indicator and suggestion card, the floating action button, and two nested bindings for the
 * toolbar and shortcuts. Every field is final and is set once by the single constructor, so the
 * binding is read-only after construction.
 */
package app.binding;

import android.widget.ImageButton;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import layout.ItemBinding;
import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

public final class MainBinding {
    /**
     * Floating action button of the coordinator layout.
     */
    public final FloatingActionButton fab;
    public final ImageButton backward;
    public final ImageButton bookmarksButton;
    /**
     * Pager indicator shown alongside the label list.
     */
    public final ScrollingPagerIndicator pagerIndicator;
    public final CoordinatorLayout root;
    public final ImageButton closeButton;
    public final ImageButton forward;
    public final ImageButton currentPagesButton;
    public final ImageButton historyButton;
    /**
     * Label list and the card that holds label suggestions.
     */
    public final RecyclerView labelRecycler;
    public final MaterialCardView labelSuggestionCard;
    /**
     * shortcutsLayout and toolbarBinding are nested bindings rather than views; reach their views
     * through these objects.
     */
    public final ViewPairBinding shortcutsLayout;
    public final SearchView searchView;
    public final ImageButton settingsButton;
    public final ItemBinding toolbarBinding;
    public final ImageButton manageList;

    /**
     * Arguments are copied into the same-named fields; the parameter order differs from the field
     * order, so positional arguments must follow this signature exactly.
     */
    public MainBinding(CoordinatorLayout rootView, ItemBinding toolbarBindingVar, ImageButton backwardVar, ImageButton bookmarksButtonVar, BottomAppBar bottomAppBarVar, ImageButton closeButtonVar, ImageButton currentPagesButtonVar, FloatingActionButton fabVar, Guideline guidelineVar, Guideline guideline2Var, ImageButton forwardVar, ImageButton historyButtonVar, ScrollingPagerIndicator pagerIndicatorVar, RecyclerView labelRecyclerVar, MaterialCardView labelSuggestionCardVar, ImageButton manageListVar, ViewPairBinding shortcutsLayoutVar, SearchView searchViewVar, ImageButton settingsButtonVar) {
        this.root = rootView;
        this.toolbarBinding = toolbarBindingVar;
        this.backward = backwardVar;
        this.bookmarksButton = bookmarksButtonVar;
        this.pagerIndicator = pagerIndicatorVar;
        this.closeButton = closeButtonVar;
        this.currentPagesButton = currentPagesButtonVar;
        this.fab = fabVar;
        this.forward = forwardVar;
        this.historyButton = historyButtonVar;
        this.labelRecycler = labelRecyclerVar;
        this.labelSuggestionCard = labelSuggestionCardVar;
        this.manageList = manageListVar;
        this.shortcutsLayout = shortcutsLayoutVar;
        this.searchView = searchViewVar;
        this.settingsButton = settingsButtonVar;
    }
}
