package app.ui;

import android.widget.ImageSwitcher;

import com.pelrevia.cromevpn.browserproxyuc.activity.BrowserActivity;
import o5.j_2;
import x5.a_2;
import app.collections.g_2;

public final class HideSwitcherAction extends g_2 implements a_2 {
    public final BrowserActivity activity;

    public HideSwitcherAction(BrowserActivity browserActivity) {
        super(0);
        this.activity = browserActivity;
    }

    @Override
    public Object b() {
        ImageSwitcher imageSwitcher = this.activity.iconSwitcher;
        if (imageSwitcher != null) {
            // Visibility 8 is View.GONE, so the icon frees its space. This runs from the
            // focus-gain animation and is skipped when iconSwitcher is null.
            imageSwitcher.setVisibility(8);
        }
        return j_2.a;
    }
}
