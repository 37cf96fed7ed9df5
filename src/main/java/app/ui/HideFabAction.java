package app.ui;

import com.pelrevia.cromevpn.browserproxyuc.activity.MainActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class HideFabAction extends y5.g_2 implements x5.a_2 {
    public final MainActivity activity;

    public HideFabAction(MainActivity mainActivity) {
        super(0);
        this.activity = mainActivity;
    }

    @Override
    public Object b() {
        // The fab is read when b runs, not when this is built, so it must be set by then.
        FloatingActionButton floatingActionButton = this.activity.fab;
        a5.e_2.h(floatingActionButton);
        floatingActionButton.o();
        return o5.j_2.a;
    }
}
