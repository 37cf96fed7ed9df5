/*
 * MainActivity builds its view binding by hand, sizes list items from the screen, and shows a
 * horizontally looping, snapping list of labels read from preferences. Submitted search text goes
 * to BrowserActivity when it parses as a web URL. Otherwise it opens a results dialog using the
 * URL prefix of the first visible label. A suggestion card and the manage and close buttons start
 * off-screen, and hideButtons sends them away when the list scrolls or back is pressed while the
 * card sits at translationY 0. The first back press otherwise arms exitPending, and a second press
 * ends the process.
 */
package com.pelrevia.cromevpn.browserproxyuc.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.SearchView;
import android.widget.ImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.SnapHelper;
import androidx.viewbinding.ViewBindings;

import com.bekawestberg.loopinglayout.library.LoopingLayoutManager;
import com.pelrevia.cromevpn.browserproxyuc.R;
import com.pelrevia.cromevpn.browserproxyuc.database.ESearchDatabase;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.ui.action.EngineCardAction;
import app.ui.action.PageListFragment;
import adapter.LabelAdapter;
import animation.HideEndAction;
import app.async.Functions;
import app.binding.MainBinding;
import app.binding.ViewPairBinding;
import app.bookmark.LabelSelectionDialog;
import browser.BrowserLauncher;
import helpers.LabelRegistry;
import helpers.LabelUrlHelper;
import core.AppComponent;
import kotlin.text.StringsKt;
import app.ui.dialog.SearchResultsFragment;
import androidx.appcompat.app.AppCompatActivity;
import app.listener.LabelListener;
import layout.ItemBinding;
import app.ui.EmptyClickListener;
import app.ui.MainActionTask;
import app.ui.MainClickListener;
import app.ui.MainResultHandler;
import app.ui.NoOpClickListener;
import app.ui.PlaceholderClickListener;
import app.ui.SelectLabelsClickListener;
import utils.UrlUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import java.util.ArrayList;
import java.util.List;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

@SuppressLint("NotifyDataSetChanged")
public final class MainActivity extends AppCompatActivity implements LabelListener {

    public static float scaleFactor;

    /**
     * Assigned once in onCreate. Read it through getBinding, which throws if it is read before
     * that.
     */
    public MainBinding binding;

    /**
     * performSearch takes its first visible position as the index of the label whose prefix a
     * search uses.
     */
    public LoopingLayoutManager layoutManager;

    /**
     * Holds the current label list. updateLabels replaces that list and notifies the adapter.
     */
    public LabelAdapter labelAdapter;

    /**
     * Its translationY is the shown or hidden test: 0.0 counts as shown in onCreate's scroll
     * listener and in onBackPressed.
     */
    public MaterialCardView suggestionCard;

    public FloatingActionButton fab;

    public SearchView searchView;

    public RecyclerView mainRecycler;

    public PagerSnapHelper snapHelper = new PagerSnapHelper();

    public RecyclerView labelRecycler;

    /**
     * Set by the first back press. While it is true, the next back press ends the process.
     */
    public boolean exitPending;

    public ImageButton closeButton;

    public ImageButton manageListButton;

    public ImageButton historyButton;

    public ImageButton backwardButton;

    public ImageButton currentPagesButton;

    public ImageButton bookmarksButton;

    public ImageButton settingsButton;

    public ImageButton forwardButton;

    /**
     * Registered while the field initializer runs, during construction. AndroidX requires
     * registration before the activity reaches STARTED, so moving this into a click handler would
     * throw.
     */
    public final androidx.activity.result.ActivityResultLauncher<Intent> activityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new MainResultHandler(this, 1));

    /**
     * Placeholder values until onCreate and onStart overwrite both with the negated screen size in
     * pixels. On a 1080 by 2340 px screen that gives offscreenY = -2340 and offscreenX = -1080.
     */
    public static float offscreenY = -5000.0F;
    public static float offscreenX = -1000.0F;

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate and before inflation so every inflated view picks up this
        // theme.
        setTheme(LabelUrlHelper.themeFor(this));
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.enter_slide_up, R.anim.exit_slide_down);

        // Inflate the layout and bind its views; a missing required view aborts with its resource name
        View view = getLayoutInflater().inflate(R.layout.activity_main, null, false);
        // Stays null when any top-level view is missing. missingId tracks the last id looked up,
        // so the error after the block can name it.
        MainBinding mainBinding = null;
        int missingId = R.id.appBar;
        // Each break jumps straight to the null check after this block, skipping the remaining
        // lookups.
        bind: {
            View appBarView = ViewBindings.findChildViewById(view, R.id.appBar);
            if (appBarView == null) {
                break bind;
            }
            // Views nested inside an included layout throw at once with their own id, instead of
            // breaking out with the outer missingId.
            AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(appBarView, R.id.appBarLayout);
            if (appBarLayout == null) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(appBarView.getResources().getResourceName(R.id.appBarLayout)));
            }
            FrameLayout appBarFrame = (FrameLayout) appBarView;
            RecyclerView toolbarRecycler = (RecyclerView) ViewBindings.findChildViewById(appBarView, R.id.toolbarRecycler);
            if (toolbarRecycler == null) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(appBarView.getResources().getResourceName(R.id.toolbarRecycler)));
            }
            // The app bar frame is passed twice, once as the binding's root and once as a child
            // slot.
            ItemBinding toolbarBinding = new ItemBinding(appBarFrame, appBarLayout, appBarFrame, toolbarRecycler);
            missingId = R.id.backward;
            ImageButton backward = (ImageButton) ViewBindings.findChildViewById(view, R.id.backward);
            if (backward == null) {
                break bind;
            }
            missingId = R.id.bookmarksButton;
            ImageButton bookmarks = (ImageButton) ViewBindings.findChildViewById(view, R.id.bookmarksButton);
            if (bookmarks == null) {
                break bind;
            }
            missingId = R.id.bottomAppBar;
            BottomAppBar bottomAppBar = (BottomAppBar) ViewBindings.findChildViewById(view, R.id.bottomAppBar);
            if (bottomAppBar == null) {
                break bind;
            }
            missingId = R.id.closeButton;
            ImageButton close = (ImageButton) ViewBindings.findChildViewById(view, R.id.closeButton);
            if (close == null) {
                break bind;
            }
            missingId = R.id.currentPagesButton;
            ImageButton currentPages = (ImageButton) ViewBindings.findChildViewById(view, R.id.currentPagesButton);
            if (currentPages == null) {
                break bind;
            }
            missingId = R.id.fab;
            FloatingActionButton fabView = (FloatingActionButton) ViewBindings.findChildViewById(view, R.id.fab);
            if (fabView == null) {
                break bind;
            }
            missingId = R.id.fabDividerLeft;
            Guideline fabDividerLeft = (Guideline) ViewBindings.findChildViewById(view, R.id.fabDividerLeft);
            if (fabDividerLeft == null) {
                break bind;
            }
            missingId = R.id.fabDividerRight;
            Guideline fabDividerRight = (Guideline) ViewBindings.findChildViewById(view, R.id.fabDividerRight);
            if (fabDividerRight == null) {
                break bind;
            }
            missingId = R.id.forward;
            ImageButton forward = (ImageButton) ViewBindings.findChildViewById(view, R.id.forward);
            if (forward == null) {
                break bind;
            }
            missingId = R.id.historyButton;
            ImageButton history = (ImageButton) ViewBindings.findChildViewById(view, R.id.historyButton);
            if (history == null) {
                break bind;
            }
            missingId = R.id.indicator;
            ScrollingPagerIndicator indicator = (ScrollingPagerIndicator) ViewBindings.findChildViewById(view, R.id.indicator);
            if (indicator == null) {
                break bind;
            }
            missingId = R.id.labelRecycler;
            RecyclerView labelRecyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.labelRecycler);
            if (labelRecyclerView == null) {
                break bind;
            }
            missingId = R.id.labelSuggestionCard;
            MaterialCardView labelSuggestionCard = (MaterialCardView) ViewBindings.findChildViewById(view, R.id.labelSuggestionCard);
            if (labelSuggestionCard == null) {
                break bind;
            }
            missingId = R.id.manageList;
            ImageButton manageList = (ImageButton) ViewBindings.findChildViewById(view, R.id.manageList);
            if (manageList == null) {
                break bind;
            }
            missingId = R.id.recyclerInclude;
            View recyclerInclude = ViewBindings.findChildViewById(view, R.id.recyclerInclude);
            if (recyclerInclude == null) {
                break bind;
            }
            // Same pattern as the app bar: a missing mainRecycler inside recyclerInclude throws
            // immediately.
            RecyclerView mainRecyclerView = (RecyclerView) ViewBindings.findChildViewById(recyclerInclude, R.id.mainRecycler);
            if (mainRecyclerView == null) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(recyclerInclude.getResources().getResourceName(R.id.mainRecycler)));
            }
            CoordinatorLayout recyclerIncludeLayout = (CoordinatorLayout) recyclerInclude;
            ViewPairBinding recyclerBinding = new ViewPairBinding(recyclerIncludeLayout, mainRecyclerView);
            missingId = R.id.searchView;
            SearchView search = (SearchView) ViewBindings.findChildViewById(view, R.id.searchView);
            if (search == null) {
                break bind;
            }
            missingId = R.id.settingsButton;
            ImageButton settings = (ImageButton) ViewBindings.findChildViewById(view, R.id.settingsButton);
            if (settings == null) {
                break bind;
            }
            CoordinatorLayout rootLayout = (CoordinatorLayout) view;
            mainBinding = new MainBinding(rootLayout, toolbarBinding, backward, bookmarks, bottomAppBar, close,
                    currentPages, fabView, fabDividerLeft, fabDividerRight, forward, history, indicator,
                    labelRecyclerView, labelSuggestionCard, manageList, recyclerBinding, search, settings);
        }
        // Reached with null only through a break, and reports the id that failed.
        if (mainBinding == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(missingId)));
        }
        binding = mainBinding;
        setContentView(getBinding().root);

        // Get display metrics and calculate item size
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Converts pixels to dp with integer truncation. For example, 2340 px at density 2.75
        // gives 850 dp and 1080 px gives 392 dp.
        int screenHeight = (int) (displayMetrics.heightPixels / displayMetrics.density);
        int screenWidth = (int) (displayMetrics.widthPixels / displayMetrics.density);
        int heightOffset = 210;
        int size;
        // 2 is Configuration.ORIENTATION_LANDSCAPE, which uses the width. Portrait uses the
        // height, which gives (850 - 210 - 35) / 5 = 121 with the numbers above.
        if (getResources().getConfiguration().orientation == 2) {
            size = screenWidth - heightOffset;
            size = (size - 35) / 5;
        } else {
            size = screenHeight - heightOffset;
            size = (size - 35) / 5;
        }

        // Set the item size
        AppComponent.itemSize = size;
        AppComponent.database = ESearchDatabase.Companion.getInstance(getApplicationContext());
        // Negated pixel height and width. These are the targets for translationY and x that push
        // views off the top and left edges.
        offscreenY = -(float) this.getResources().getDisplayMetrics().heightPixels;
        offscreenX = -(float) this.getResources().getDisplayMetrics().widthPixels;

        // The label list shown here lives in the app bar's toolbarRecycler, not in the
        // recyclerInclude's mainRecycler view.
        mainRecycler = (RecyclerView) getBinding().toolbarBinding.toolbarRecycler;
        // Labels are joined with "+". For example, "a+b+c" splits into [a, b, c]. Limit 0 means no
        // split limit, and matching is case-sensitive.
        String labels = LabelUrlHelper.labelString(this);
        Intrinsics.checkNotNull(labels);
        List<String> labelList = StringsKt.split(labels, new String[]{"+"}, false, 0);
        ArrayList<String> arrayList = new ArrayList<>(labelList);
        // The looping list runs horizontally, not reversed.
        layoutManager = new LoopingLayoutManager(this, RecyclerView.HORIZONTAL, false);
        Intrinsics.checkNotNull(mainRecycler);
        mainRecycler.setLayoutManager(layoutManager);
        fab = getBinding().fab;
        Intrinsics.checkNotNull(fab);
        // MainClickListener chooses its action by number; see bindButtonClicks for the mapping.
        fab.setOnClickListener(new MainClickListener(this, 0));
        suggestionCard = getBinding().labelSuggestionCard;
        Intrinsics.checkNotNull(suggestionCard);
        // The card, manageListButton and closeButton start off-screen: the first two above,
        // closeButton to the left. hideButtons sends them back to these same offsets.
        suggestionCard.setTranslationY(offscreenY);
        manageListButton = getBinding().manageList;
        Intrinsics.checkNotNull(manageListButton);
        manageListButton.setTranslationY(offscreenY);
        closeButton = getBinding().closeButton;
        Intrinsics.checkNotNull(closeButton);
        closeButton.setTranslationX(offscreenX);
        historyButton = getBinding().historyButton;
        currentPagesButton = getBinding().currentPagesButton;
        bookmarksButton = getBinding().bookmarksButton;
        settingsButton = getBinding().settingsButton;
        labelRecycler = getBinding().labelRecycler;
        forwardButton = getBinding().forward;
        backwardButton = getBinding().backward;
        ImageButton imageButton = forwardButton;
        Intrinsics.checkNotNull(imageButton);
        imageButton.setOnClickListener(new MainClickListener(this, 6));
        ImageButton imageButton2 = backwardButton;
        Intrinsics.checkNotNull(imageButton2);
        imageButton2.setOnClickListener(new MainClickListener(this, 7));
        MaterialCardView materialCardView = suggestionCard;
        Intrinsics.checkNotNull(materialCardView);
        RecyclerView recyclerView = labelRecycler;
        Intrinsics.checkNotNull(recyclerView);
        RecyclerView recyclerView2 = mainRecycler;
        Intrinsics.checkNotNull(recyclerView2);
        ImageButton imageButton3 = forwardButton;
        ImageButton imageButton4 = backwardButton;
        ImageButton imageButton5 = manageListButton;
        Intrinsics.checkNotNull(imageButton5);
        ImageButton imageButton6 = closeButton;
        Intrinsics.checkNotNull(imageButton6);
        // The adapter gets the label list plus the card, fab, both recyclers and the four buttons.
        // The last argument is passed as null.
        labelAdapter = new LabelAdapter(this, arrayList, materialCardView, fab, recyclerView, recyclerView2, imageButton3, imageButton4, imageButton5, imageButton6, null);
        RecyclerView recyclerView3 = mainRecycler;
        Intrinsics.checkNotNull(recyclerView3);
        recyclerView3.setAdapter(labelAdapter);
        LabelSelectionDialog labelSelectionDialog = new LabelSelectionDialog(this);
        Intrinsics.checkNotNull(manageListButton);
        // The same LabelSelectionDialog instance is reused for every tap on the manage button.
        manageListButton.setOnClickListener(new SelectLabelsClickListener(labelSelectionDialog, this, 0));
        Intrinsics.checkNotNull(closeButton);
        closeButton.setOnClickListener(new MainClickListener(this, 1));
        searchView = getBinding().searchView;
        Intrinsics.checkNotNull(searchView);
        searchView.setSubmitButtonEnabled(true);
        SearchView searchView = this.searchView;
        if (searchView != null) {
            // Submitting runs performSearch and returns true so the SearchView treats the event as
            // handled. Text changes are swallowed without any action.
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    Intrinsics.checkNotNullParameter(query, "query");
                    performSearch(query);
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    Intrinsics.checkNotNullParameter(newText, "newText");
                    return true;
                }
            });
        }

        ViewGroup linearLayout = this.searchView;
        if (linearLayout != null) {
            // Clicking SearchView's own search icon expands the field as a user tap would.
            // clearFocus then drops the focus that expansion requests, so the field starts open
            // without focus.
            ImageView searchButton = linearLayout.findViewById(R.id.search_button);
            if (searchButton != null) {
                searchButton.performClick();
            }
        }
        SearchView searchView2 = this.searchView;
        if (searchView2 != null) {
            searchView2.clearFocus();
        }
        // A local snap helper, separate from the snapHelper field. Each fling settles on one item,
        // which keeps the first visible position meaningful for performSearch.
        SnapHelper snapHelper = new PagerSnapHelper();
        RecyclerView recyclerView4 = this.mainRecycler;
        Intrinsics.checkNotNull(recyclerView4);
        snapHelper.attachToRecyclerView(recyclerView4);
        // Guards against starting hideButtons again on each onScrolled call. It is set true when
        // the card animation starts and false when it ends.
        Ref.BooleanRef scrolled = new Ref.BooleanRef();
        RecyclerView recyclerView5 = this.mainRecycler;
        Intrinsics.checkNotNull(recyclerView5);
        recyclerView5.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (!scrolled.element) {
                    FrameLayout w = suggestionCard;
                    Intrinsics.checkNotNull(w);
                    // Hides only when the card is fully shown. A card at any other translation is
                    // left alone.
                    if (w.getTranslationY() == 0.0F) {
                        hideButtons(() -> {
                            scrolled.element = true;
                            return Unit.INSTANCE;
                        }, () -> {
                            FloatingActionButton fabButton = fab;
                            Intrinsics.checkNotNull(fabButton);
                            fabButton.show();
                            scrolled.element = false;
                            return Unit.INSTANCE;
                        });
                    }
                }
            }
        });
        // Observing with this activity as lifecycle owner ties delivery to the activity's
        // lifecycle.
        AppComponent.getDatabase().shortcutDao().liveData().observe(this, new MainResultHandler(this, 0));
        // Binds the four bottom buttons last, after all fields they use are assigned.
        bindButtonClicks();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reads the "label" key of the "eSearch" preferences directly. The default lists five
        // "+"-separated names, so the string is non-null even on first run.
        String labels = this.getSharedPreferences("eSearch", Context.MODE_PRIVATE).getString("label", "ic_google_logo+ic_bing_logo+ic_yandex_logo+ic_mailru_logo+ic_yahoo_logo");
        Intrinsics.checkNotNull(labels);
        String[] labelList = new String[]{"+"};
        List<String> arrayList = StringsKt.split(labels, labelList, false, 0);

        // Rebuilds the list each time the activity becomes visible, so label changes made while it
        // was stopped show up.
        updateLabels(new ArrayList<>(arrayList));
        BrowserLauncher browserLauncher = BrowserLauncher.instance;
        // The launcher is called with a null second argument only when its pending collection is
        // empty.
        if (BrowserLauncher.pending.isEmpty()) {
            browserLauncher.launch(this, null);
        }
        // Recomputed on each start, so the offsets follow the current display metrics.
        offscreenY = -this.getResources().getDisplayMetrics().heightPixels;
        offscreenX = -this.getResources().getDisplayMetrics().widthPixels;
        // UrlUtils.init runs off the main thread through Functions.doInBackground.
        Functions.INSTANCE.doInBackground(() -> {
            UrlUtils.init(this);
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onBackPressed() {
        FrameLayout w = suggestionCard;
        // With no card the value is null, and the method falls through to the exit logic.
        Float translationY = w == null ? null : w.getTranslationY();
        if (translationY != null && translationY == 0.0F) {
            // No start callback is passed. At the end of the card animation the label recycler's
            // adapter is detached and the fab is shown again.
            hideButtons(null, () -> {
                RecyclerView recyclerView = labelRecycler;
                if (recyclerView != null) {
                    recyclerView.setAdapter(null);
                }
                FloatingActionButton floatingActionButton = fab;
                if (floatingActionButton != null) {
                    floatingActionButton.show();
                }
                return Unit.INSTANCE;
            });
            return;
        }
        if (exitPending) {
            // finishAffinity finishes this task's activities, then System.exit ends the process.
            // The throw after it only runs if exit returned.
            finishAffinity();
            System.exit(0);
            throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
        } else {
            exitPending = true;
            Toast.makeText(this, getString(R.string.exitConfirm), Toast.LENGTH_SHORT).show();
            // Posts MainActionTask variant 0 on the main looper after 2000 ms.
            new Handler(getMainLooper()).postDelayed(new MainActionTask(this, 0), 2000L);
        }
    }

    public final void performSearch(String query) {
        String label = null;
        if (layoutManager != null) {
            // The first visible adapter position indexes directly into the adapter's labels. If
            // the layout manager or the adapter is null, label stays null.
            int currentIndex = layoutManager.findFirstVisibleItemPosition();
            if (labelAdapter != null) {
                List<String> tempLabels = labelAdapter.labels;
                if (tempLabels != null) {
                    label = tempLabels.get(currentIndex);
                }
            }
        }
        // The chosen label must have an entry in LabelRegistry.labels; otherwise checkNotNull
        // throws NullPointerException.
        String prefix = (String) LabelRegistry.labels.get(label);
        Intrinsics.checkNotNull(prefix);

        String url = query;
        if (!query.startsWith("https://") && !query.startsWith("http://")) {
            url = "https://" + query;
        }

        if (URLUtil.isValidUrl(url) && Patterns.WEB_URL.matcher(url).matches()) {
            Intent intent = new Intent(this, BrowserActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        } else {
            Bundle bundle = new Bundle();
            bundle.putCharSequence("url", prefix + query);
            bundle.putCharSequence("prefix", prefix);
            SearchResultsFragment fragment = new SearchResultsFragment();
            fragment.setArguments(bundle);
            if (fragment.isAdded()) {
                return;
            }
            // Shown under the tag "results" through the activity's fragment manager.
            fragment.show(getSupportFragmentManager(), "results");
        }
    }

    @Override
    public void updateLabels(ArrayList<String> labelList) {
        // The same list object is shared by the adapter and its pageList, so a later change to one
        // is seen by both.
        Intrinsics.checkNotNullParameter(labelList, "labelList");
        // This local copy shadows the field. If it is null, every step below is skipped.
        LabelAdapter labelAdapter = this.labelAdapter;
        if (labelAdapter != null) {
            labelAdapter.labels = labelList;
        }
        if (labelAdapter != null) {
            labelAdapter.notifyDataSetChanged();
        }

        PageListFragment pageList;
        if (labelAdapter == null) {
            pageList = null;
        } else {
            pageList = labelAdapter.pageList;
        }
        if (pageList != null) {
            pageList.labels = labelList;
        }

        if (labelAdapter != null) {
            PageListFragment pageListFragment = labelAdapter.pageList;
            if (pageListFragment != null) {
                pageListFragment.notifyDataSetChanged();
            }
        }
    }

    /**
     * Moves the card and buttons to absolute hidden positions. The card goes to y = offscreenY
     * over 350 ms. forwardButton and backwardButton go to y = 0 over 300 ms. closeButton goes to
     * x = offscreenX and manageListButton to y = offscreenY, each over 200 ms. Both callbacks are
     * attached to the card animation only, so with no card neither runs. The start callback may be
     * null, as it is from onBackPressed.
     */
    public final void hideButtons(Function0<Unit> animationStartCallback, Function0<Unit> onEnd) {
        FrameLayout frameLayout = suggestionCard;
        if (frameLayout != null) {
            ViewPropertyAnimator animator = frameLayout.animate();
            if (animator != null) {
                // y() sets the absolute position, which equals top plus translationY. The card's
                // translationY therefore ends at offscreenY minus its top.
                ViewPropertyAnimator animator2 = animator.y(offscreenY);
                if (animator2 != null) {
                    ViewPropertyAnimator animator3 = animator2.setDuration(350L);
                    if (animator3 != null) {
                        ViewPropertyAnimator animator4 = animator3.withStartAction(new EngineCardAction(animationStartCallback));
                        if (animator4 != null) {
                            ViewPropertyAnimator animator5 = animator4.withEndAction(new HideEndAction(this, onEnd));
                            if (animator5 != null) {
                                animator5.start();
                            }
                        }
                    }
                }
            }
        }

        ImageButton imageButton = forwardButton;
        if (imageButton != null) {
            ViewPropertyAnimator animator = imageButton.animate();
            if (animator != null) {
                // forwardButton and backwardButton move to y = 0, the top of their parent, not
                // off-screen.
                ViewPropertyAnimator animator2 = animator.y(0.0F);
                if (animator2 != null) {
                    ViewPropertyAnimator animator3 = animator2.setDuration(300L);
                    if (animator3 != null) {
                        animator3.start();
                    }
                }
            }
        }

        ImageButton imageButton2 = backwardButton;
        if (imageButton2 != null) {
            ViewPropertyAnimator animator = imageButton2.animate();
            if (animator != null) {
                ViewPropertyAnimator animator2 = animator.y(0.0F);
                if (animator2 != null) {
                    ViewPropertyAnimator animator3 = animator2.setDuration(300L);
                    if (animator3 != null) {
                        animator3.start();
                    }
                }
            }
        }

        ImageButton imageButton3 = closeButton;
        if (imageButton3 != null) {
            ViewPropertyAnimator animator = imageButton3.animate();
            if (animator != null) {
                ViewPropertyAnimator animator2 = animator.x(offscreenX);
                if (animator2 != null) {
                    ViewPropertyAnimator animator3 = animator2.setDuration(200L);
                    if (animator3 != null) {
                        animator3.start();
                    }
                }
            }
        }

        ImageButton imageButton4 = manageListButton;
        if (imageButton4 != null) {
            ViewPropertyAnimator animator = imageButton4.animate();
            if (animator != null) {
                ViewPropertyAnimator animator2 = animator.y(offscreenY);
                if (animator2 != null) {
                    ViewPropertyAnimator animator3 = animator2.setDuration(200L);
                    if (animator3 != null) {
                        animator3.start();
                    }
                }
            }
        }
    }

    public final void resetButtonClicks() {
        ImageButton imageButton = historyButton;
        if (imageButton != null) {
            // The four buttons get shared static listeners in place of their MainClickListener
            // instances.
            imageButton.setOnClickListener(EmptyClickListener.first);
        }
        ImageButton imageButton2 = currentPagesButton;
        if (imageButton2 != null) {
            imageButton2.setOnClickListener(NoOpClickListener.second);
        }
        ImageButton imageButton3 = bookmarksButton;
        if (imageButton3 != null) {
            imageButton3.setOnClickListener(PlaceholderClickListener.second);
        }
        ImageButton imageButton4 = settingsButton;
        if (imageButton4 != null) {
            imageButton4.setOnClickListener(EmptyClickListener.second);
        }

        Handler handler = new Handler(getMainLooper());
        // Posts MainActionTask variant 1 on the main looper after 300 ms.
        handler.postDelayed(new MainActionTask(this, 1), 300L);
    }

    /**
     * MainClickListener picks its action by number. 0 is fab, 1 is closeButton, 2 to 5 are these
     * four buttons, 6 is forwardButton and 7 is backwardButton. Reusing a number runs another
     * button's action.
     */
    public final void bindButtonClicks() {
        ImageButton imageButton = historyButton;
        if (imageButton != null) {
            // Numbers 2 to 5 follow the order history, current pages, bookmarks, settings.
            imageButton.setOnClickListener(new MainClickListener(this, 2));
        }
        ImageButton imageButton2 = currentPagesButton;
        if (imageButton2 != null) {
            imageButton2.setOnClickListener(new MainClickListener(this, 3));
        }
        ImageButton imageButton3 = bookmarksButton;
        if (imageButton3 != null) {
            imageButton3.setOnClickListener(new MainClickListener(this, 4));
        }
        ImageButton imageButton4 = settingsButton;
        if (imageButton4 != null) {
            imageButton4.setOnClickListener(new MainClickListener(this, 5));
        }
    }

    @Override
    public void onLabelsUpdated() {
    }

    public final void scrollToLabel(int position) {
        RecyclerView recyclerView = mainRecycler;
        Intrinsics.checkNotNull(recyclerView);
        // Jumps to the adapter position without animation. It throws if called before onCreate has
        // set mainRecycler.
        recyclerView.scrollToPosition(position);
    }

    @Override
    public void onStop() {
        BrowserLauncher browserLauncher = BrowserLauncher.instance;
        // Unregisters from the shared launcher before super.onStop, while the activity is still
        // started.
        browserLauncher.unregister(this);
        super.onStop();
    }

    public final MainBinding getBinding() {
        MainBinding mainBinding = this.binding;
        if (mainBinding != null) {
            return mainBinding;
        } else {
            // This call always throws, so the return null after it is never reached.
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            return null;
        }
    }
}
