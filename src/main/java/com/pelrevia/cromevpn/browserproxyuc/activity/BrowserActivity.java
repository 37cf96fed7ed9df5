/*
 * Runs the browser screen. onCreate makes sure the shared database and ad block list exist, fills
 * the public view fields from activity_browser, and gives each bar button its own
 * BrowserClickListener with an integer code. It then asks BrowserLauncher to show a saved tab or
 * open the "url" extra. BrowserLauncher creates each tab's view, calls attachClients on it, and
 * puts the tab shown into webContainer and webView. Address-bar text goes through submitInput to
 * BrowserLauncher.open, updateUrlBar keeps currentUrl and the bar text in step, and onStop passes
 * the tabs to BrowserLauncher.release to be saved.
 */
package com.pelrevia.cromevpn.browserproxyuc.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.pelrevia.cromevpn.browserproxyuc.R;
import com.pelrevia.cromevpn.browserproxyuc.database.ESearchDatabase;

import app.async.Functions;
import app.ui.BrowserClickListener;
import app.ui.SearchFocusListener;
import app.ui.SearchKeyListener;
import app.webclient.BrowserChromeClient;
import app.webclient.BrowserWebClient;
import browser.BrowserLauncher;
import core.AppComponent;
import helpers.LabelRegistry;
import helpers.LabelUrlHelper;
import popupmenu.PopupMenu;
import popupmenu.PopupMenuItem;
import sidemenu.SideMenu;
import kotlin.Unit;
import utils.UrlUtils;

/**
 * The browser: an address bar, the current tab's BrowserView in webContainer, a bottom bar with
 * back, forward, home, tabs, menu and side-menu buttons. Started with the "url" extra, or with
 * "position" and "loadTab" to show an open tab.
 */
public final class BrowserActivity extends AppCompatActivity {
    public static int requestCode;

    /**
     * The last address given to updateUrlBar or taken from the "url" extra; it starts empty rather
     * than null.
     */
    public String currentUrl = "";
    public boolean keepInputText;
    public TextInputEditText urlInput;
    public WebView webView;
    public ImageSwitcher iconSwitcher;
    public ImageSwitcher actionSwitcher;
    public ImageView faviconView;
    public ViewSwitcher navSwitcher;
    public View reloadView;
    public View stopView;
    public ViewGroup customViewContainer;
    public View menuAnchor;
    public SideMenu sideMenu;
    public PopupMenu bottomMenu;
    public View contentLayout;
    public AppBarLayout appBar;
    public FrameLayout webContainer;
    public LinearProgressIndicator progressBar;
    public boolean urlPending;
    /**
     * The page's pending file request, answered and then cleared by the chooserLauncher handler;
     * null while no request is waiting.
     */
    public ValueCallback<Uri[]> fileCallback;
    public ActivityResultLauncher<Intent> chooserLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it applies to the window and to every view
        // inflated after it.
        setTheme(LabelUrlHelper.themeFor(this));
        super.onCreate(savedInstanceState);
        // The task can be restored straight into this screen, before MainActivity opened the
        // database.
        if (AppComponent.database == null) {
            AppComponent.database = ESearchDatabase.Companion.getInstance(this);
        }
        // The ad block list is loaded by MainActivity; load it here too when it is missing.
        if (UrlUtils.INSTANCE.getBlockedUrls().isEmpty()) {
            // UrlUtils.init runs through Functions.doInBackground, off the main thread; the lambda
            // returns Unit.INSTANCE because the Kotlin function type expects a Unit result.
            Functions.INSTANCE.doInBackground(() -> {
                UrlUtils.init(this);
                return Unit.INSTANCE;
            });
        }
        setContentView(R.layout.activity_browser);
        contentLayout = findViewById(R.id.contentLayout);
        appBar = findViewById(R.id.appBar);
        urlInput = findViewById(R.id.urlInput);
        iconSwitcher = findViewById(R.id.iconSwitcher);
        faviconView = findViewById(R.id.favicon);
        actionSwitcher = findViewById(R.id.actionSwitcher);
        navSwitcher = findViewById(R.id.navSwitcher);
        reloadView = findViewById(R.id.reloadView);
        stopView = findViewById(R.id.stopView);
        progressBar = findViewById(R.id.browserProgress);
        webContainer = findViewById(R.id.webContainer);
        customViewContainer = findViewById(R.id.customViewContainer);
        menuAnchor = findViewById(R.id.menuAnchor);

        // Registered in onCreate because an activity must register for results before it reaches
        // the started state.
        chooserLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (fileCallback != null) {
                // The picked file, or null when the chooser was cancelled (FileChooserParams.parseResult
                // for a single file, which needs the WebView provider).
                Intent data = result.getData();
                Uri picked = result.getResultCode() == RESULT_OK && data != null ? data.getData() : null;
                fileCallback.onReceiveValue(picked == null ? null : new Uri[]{picked});
                // Cleared after answering, so a later chooser result with no new request delivers
                // nothing to an old callback.
                fileCallback = null;
            }
        });

        urlInput.setOnFocusChangeListener(new SearchFocusListener(this));
        urlInput.setOnKeyListener(new SearchKeyListener(this));
        // Every button gets its own listener, told apart only by its code: 0 to 4 and 6 to 8 are
        // used here.
        actionSwitcher.setOnClickListener(new BrowserClickListener(this, 6));
        navSwitcher.setOnClickListener(new BrowserClickListener(this, 4));
        findViewById(R.id.browserHome).setOnClickListener(new BrowserClickListener(this, 0));
        findViewById(R.id.browserTabs).setOnClickListener(new BrowserClickListener(this, 1));
        findViewById(R.id.browserMenu).setOnClickListener(new BrowserClickListener(this, 2));
        findViewById(R.id.browserSideMenu).setOnClickListener(new BrowserClickListener(this, 3));
        findViewById(R.id.browserBack).setOnClickListener(new BrowserClickListener(this, 7));
        findViewById(R.id.browserForward).setOnClickListener(new BrowserClickListener(this, 8));

        // The callback is enabled from the start, so Back steps through the shown tab's page
        // history before it leaves the screen.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    // Finishing makes isFinishing true in onStop, so release destroys the tab
                    // views this activity hosts.
                    finish();
                }
            }
        });

        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        // loadTab takes precedence over url, and position defaults to 0. openTab ignores a
        // position outside the tab list and builds a new view for a tab whose view belongs to
        // another activity.
        if (intent.getBooleanExtra("loadTab", false)) {
            BrowserLauncher.INSTANCE.openTab(this, intent.getIntExtra("position", 0), true);
        } else if (url != null) {
            currentUrl = url;
            // On a fresh screen webView is still null, so open finds no current tab and opens the
            // url in a new one.
            BrowserLauncher.INSTANCE.open(this, url);
        }
    }

    @Override
    protected void onStop() {
        // Runs before super.onStop. The tabs are saved on every stop, but views are destroyed only
        // when the activity is finishing.
        BrowserLauncher.INSTANCE.release(this);
        super.onStop();
    }

    // The fields under the names the Kotlin listeners and clients read (BrowserClickListener,
    // BrowserWebClient, BrowserChromeClient, PopupMenuAdapter).
    public WebView getBrowserView() { return webView; }
    public TextInputEditText getSearchInput() { return urlInput; }
    public TextInputEditText getUrlField() { return urlInput; }
    public ViewSwitcher getSwitcher() { return navSwitcher; }
    public View getPlaceholderView() { return stopView; }
    public View getRootLayout() { return contentLayout; }

    /**
     * Gives a tab's view this screen's page and browser clients.
     */
    public void attachClients(WebView view) {
        // Both clients share progressBar; the chrome client also keeps the view it serves.
        view.setWebViewClient(new BrowserWebClient(this, progressBar));
        view.setWebChromeClient(new BrowserChromeClient(this, progressBar, view));
    }

    /**
     * Opens or closes the bottom menu with the desktop-site switch.
     */
    public void toggleMenu() {
        // A second tap while the menu is up closes it instead of stacking another.
        if (bottomMenu != null && !bottomMenu.dismissed) {
            bottomMenu.dismiss();
            return;
        }
        // A new menu is built on each opening, hosted in contentLayout's parent, with a null
        // MenuCallback.
        bottomMenu = new PopupMenu((ViewGroup) contentLayout.getParent(), this, null);
        bottomMenu.addItems(new PopupMenuItem(android.R.drawable.ic_menu_view,
                ContextCompat.getDrawable(this, android.R.drawable.ic_menu_view),
                getString(R.string.browser_desktopSite), true, false));
        bottomMenu.show();
    }

    /**
     * Loads text when it is a web address, else searches it with the first enabled engine.
     */
    public void submitInput(TextInputEditText input, String text, boolean hideKeyboard) {
        String url = text;
        if (!text.startsWith("https://") && !text.startsWith("http://")) {
            url = "https://" + text;
        }
        if (!URLUtil.isValidUrl(url) || !Patterns.WEB_URL.matcher(url).matches()) {
            String label = LabelUrlHelper.labelString(this).split("\\+")[0];
            url = LabelRegistry.labels.get(label) + Uri.encode(text);
        }
        urlPending = true;
        BrowserLauncher.INSTANCE.open(this, url);
        // Focus is cleared before updateUrlBar, because updateUrlBar leaves the text alone while
        // the field has focus.
        input.clearFocus();
        updateUrlBar(url);
        if (hideKeyboard) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
        }
    }

    // BrowserClickListener's name for submitInput.
    public void search(TextInputEditText input, String text, boolean hideKeyboard) {
        submitInput(input, text, hideKeyboard);
    }

    /**
     * Remembers url; the address bar shows it without its scheme unless it is being edited.
     */
    public void updateUrlBar(String url) {
        currentUrl = url;
        // Text the user is typing is not overwritten while the field has focus; currentUrl is
        // updated either way.
        if (urlInput != null && !urlInput.hasFocus()) {
            urlInput.setText(UrlUtils.formatForDisplay(url));
        }
    }
}
