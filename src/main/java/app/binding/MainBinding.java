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

/**
 * Holds the views of the main screen layout. Every field is final and set once by the constructor.
 */
public final class MainBinding {
    public final FloatingActionButton addButton;
    public final ImageButton backButton;
    public final ImageButton closeButton;
    public final ScrollingPagerIndicator pagerIndicator;
    // MainResultHandler reads pagerIndicator and searchBar, MainActivity addButton, under these names.
    public final ScrollingPagerIndicator pageIndicator;
    public final FloatingActionButton fab;
    public final ViewPairBinding shortcutsLayout;
    public final CoordinatorLayout root;
    public final ImageButton homeButton;
    public final ImageButton menuButton;
    public final ImageButton optionsButton;
    public final ImageButton reloadButton;
    public final RecyclerView recyclerView;
    public final MaterialCardView searchCard;
    public final ViewPairBinding searchBar;
    public final SearchView searchView;
    public final ImageButton tabsButton;
    public final ItemBinding toolbarBinding;
    public final ImageButton voiceButton;

    /**
     * Arguments map to fields by position, not by name: optionsButton gets menuButtonVar,
     * menuButton gets proxyButtonVar, addButton gets searchButtonVar, searchCard gets swipeVar and
     * tabsButton gets mainRecyclerVar. Check positions before reordering arguments.
     */
    public MainBinding(CoordinatorLayout rootView, ItemBinding toolbarBindingVar, ImageButton backButtonVar, ImageButton closeButtonVar, BottomAppBar bottomAppBarVar, ImageButton homeButtonVar, ImageButton menuButtonVar, FloatingActionButton searchButtonVar, Guideline guidelineVar, Guideline guideline2Var, ImageButton proxyButtonVar, ImageButton reloadButtonVar, ScrollingPagerIndicator pagerIndicatorVar, RecyclerView recyclerViewVar, MaterialCardView swipeVar, ImageButton voiceButtonVar, ViewPairBinding textViewVar, SearchView webViewVar, ImageButton mainRecyclerVar) {
        this.root = rootView;
        this.toolbarBinding = toolbarBindingVar;
        this.backButton = backButtonVar;
        this.closeButton = closeButtonVar;
        this.pagerIndicator = pagerIndicatorVar;
        this.pageIndicator = pagerIndicatorVar;
        this.fab = searchButtonVar;
        this.homeButton = homeButtonVar;
        this.optionsButton = menuButtonVar;
        this.addButton = searchButtonVar;
        this.menuButton = proxyButtonVar;
        this.reloadButton = reloadButtonVar;
        this.recyclerView = recyclerViewVar;
        this.searchCard = swipeVar;
        this.voiceButton = voiceButtonVar;
        this.searchBar = textViewVar;
        this.shortcutsLayout = textViewVar;
        // searchView is a SearchView even though its argument is named webViewVar.
        this.searchView = webViewVar;
        this.tabsButton = mainRecyclerVar;
    }
}
