package app.ui;

import android.view.View;
import android.widget.ImageSwitcher;

import com.pelrevia.cromevpn.browserproxyuc.activity.BrowserActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HideSwitcherAction extends Lambda<Unit> implements Function0<Unit> {
    public final BrowserActivity activity;

    public HideSwitcherAction(BrowserActivity browserActivity) {
        super(0);
        this.activity = browserActivity;
    }

    @Override
    public Unit invoke() {
        ImageSwitcher imageSwitcher = this.activity.iconSwitcher;
        if (imageSwitcher != null) {
            // The icon is GONE, so it frees its space. This runs from the focus-gain animation
            // and is skipped when iconSwitcher is null.
            imageSwitcher.setVisibility(View.GONE);
        }
        return Unit.INSTANCE;
    }
}
