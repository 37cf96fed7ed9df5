/*
 * Kotlin zero-argument function, the counterpart of HideSwitcherAction: it restores iconSwitcher
 * to VISIBLE so the icon takes up its space again, and returns Unit for callers expecting a
 * Function0 result.
 */
package app.ui;

import android.view.View;
import android.widget.ImageSwitcher;

import com.pelrevia.cromevpn.browserproxyuc.activity.BrowserActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ShowSwitcherAction extends Lambda<Unit> implements Function0<Unit> {
    public final BrowserActivity activity;

    public ShowSwitcherAction(BrowserActivity browserActivity) {
        // super(0) declares the lambda's arity of zero.
        super(0);
        this.activity = browserActivity;
    }

    @Override
    public Unit invoke() {
        ImageSwitcher imageSwitcher = this.activity.iconSwitcher;
        if (imageSwitcher != null) {
            // This runs from the focus-loss animation and does nothing while iconSwitcher is
            // null.
            imageSwitcher.setVisibility(View.VISIBLE);
        }
        return Unit.INSTANCE;
    }
}
