/*
 * Shows the activity's floating action button when invoked as a no-argument Kotlin function and
 * returns Unit, reading the button from the stored activity at call time.
 */
package app.ui;

import com.pelrevia.cromevpn.browserproxyuc.activity.MainActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HideFabAction extends Lambda<Unit> implements Function0<Unit> {
    public final MainActivity activity;

    public HideFabAction(MainActivity mainActivity) {
        super(0);
        this.activity = mainActivity;
    }

    @Override
    public Unit invoke() {
        FloatingActionButton floatingActionButton = this.activity.fab;
        // Throws if the activity's fab has not been assigned yet, so this must run only after the
        // button exists.
        Intrinsics.checkNotNull(floatingActionButton);
        floatingActionButton.show();
        return Unit.INSTANCE;
    }
}
