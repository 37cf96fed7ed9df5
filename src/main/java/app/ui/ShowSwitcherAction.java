package app.ui;

import android.widget.ImageSwitcher;

import com.pelrevia.cromevpn.browserproxyuc.activity.BrowserActivity;
import o5.j_2;
import x5.a_2;
import app.collections.g_2;

public final class ShowSwitcherAction extends g_2 implements a_2 {
    public final BrowserActivity activity;

    public ShowSwitcherAction(BrowserActivity browserActivity) {
        super(0);
        this.activity = browserActivity;
    }

    @Override
    public Object b() {
        ImageSwitcher imageSwitcher = this.activity.iconSwitcher;
        if (imageSwitcher != null) {
            // Visibility 0 is View.VISIBLE. This runs from the focus-loss animation and does
            // nothing while iconSwitcher is null.
            imageSwitcher.setVisibility(0);
        }
        return j_2.a;
    }
}
