/*
 * Reacts to focus changes on the browser's URL field by swapping its icons and text. On each
 * change it first fills an empty currentUrl from the WebView, then builds two slide animations and
 * attaches ShowSwitcherAction to one and HideSwitcherAction to the other. Gaining focus starts the
 * hide animation on iconSwitcher, advances actionSwitcher with a mode 5 click listener and shows
 * the raw URL selected; losing focus does the reverse with a mode 6 listener and a
 * display-formatted URL. keepInputText stops the text being replaced in either direction.
 */
package app.ui;

import android.view.View;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageSwitcher;

import kotlin.jvm.internal.Intrinsics;
import app.slide.SlideAnimations;
import com.pelrevia.cromevpn.browserproxyuc.activity.BrowserActivity;
import utils.UrlUtils;

public final class SearchFocusListener implements View.OnFocusChangeListener {
    public final BrowserActivity activity;

    public SearchFocusListener(BrowserActivity browserActivity) {
        this.activity = browserActivity;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        String url;
        BrowserActivity browserActivity = this.activity;
        Intrinsics.checkNotNullParameter(browserActivity, "this$0");
        // Only an empty currentUrl is refreshed; checkNotNull throws a NullPointerException when
        // webView is null or getUrl returns null.
        if (Intrinsics.areEqual(browserActivity.currentUrl, "")) {
            WebView webView = browserActivity.webView;
            if (webView == null) {
                url = null;
            } else {
                url = webView.getUrl();
            }
            Intrinsics.checkNotNull(url);
            browserActivity.currentUrl = url;
        }
        SlideAnimations slideAnimations = SlideAnimations.INSTANCE;
        // Both animations and their listeners are rebuilt on every focus change, though each
        // branch starts only one of them.
        Animation animationB = slideAnimations.createAnimation(browserActivity, true);
        Animation animationB2 = slideAnimations.createAnimation(browserActivity, false);
        SlideAnimations.setListener(slideAnimations, animationB, null, new ShowSwitcherAction(browserActivity), null, 5);
        SlideAnimations.setListener(slideAnimations, animationB2, null, new HideSwitcherAction(browserActivity), null, 5);
        if (z) {
            ImageSwitcher imageSwitcher = browserActivity.iconSwitcher;
            if (imageSwitcher != null) {
                imageSwitcher.startAnimation(animationB2);
            }
            ImageSwitcher imageSwitcher2 = browserActivity.actionSwitcher;
            if (imageSwitcher2 != null) {
                // showNext and the new mode 5 listener change the action switcher together,
                // keeping its shown child and its click behaviour paired; showPrevious with mode 6
                // undoes both on focus loss.
                imageSwitcher2.showNext();
            }
            ImageSwitcher imageSwitcher3 = browserActivity.actionSwitcher;
            if (imageSwitcher3 != null) {
                imageSwitcher3.setOnClickListener(new BrowserClickListener(browserActivity, 5));
            }
            if (!browserActivity.keepInputText) {
                EditText editText = browserActivity.urlInput;
                if (editText != null) {
                    // Without keepInputText the field is reset to the raw currentUrl, then
                    // selectAll below marks all of it so typing replaces the whole address.
                    editText.setText(browserActivity.currentUrl);
                }
            }
            EditText urlInput = browserActivity.urlInput;
            if (urlInput != null) {
                urlInput.selectAll();
                return;
            }
            return;
        }
        // Always true once reached, because every path through the focus-gain branch returns.
        if (!z) {
            ImageSwitcher imageSwitcher4 = browserActivity.iconSwitcher;
            if (imageSwitcher4 != null) {
                imageSwitcher4.startAnimation(animationB);
            }
            ImageSwitcher imageSwitcher5 = browserActivity.actionSwitcher;
            if (imageSwitcher5 != null) {
                imageSwitcher5.showPrevious();
            }
            ImageSwitcher imageSwitcher6 = browserActivity.actionSwitcher;
            if (imageSwitcher6 != null) {
                imageSwitcher6.setOnClickListener(new BrowserClickListener(browserActivity, 6));
            }
            if (browserActivity.keepInputText) {
                return;
            }
            EditText urlInput2 = browserActivity.urlInput;
            if (urlInput2 != null) {
                // On focus loss the field shows the UrlUtils.formatForDisplay form of currentUrl
                // rather than the raw URL.
                urlInput2.setText(UrlUtils.formatForDisplay(browserActivity.currentUrl));
            }
        }
    }
}
