// Stand-in (README, "Stand-ins"): a library internal with no public form, with only the members
// that the unused library copies under src/main/java use.
package com.google.android.material.floatingactionbutton;

/**
 * The button's helper as app.fab.FabRotationListener reads it: w is the button, p the rotation
 * last seen, v() updates from the button's rotation.
 */
public abstract class d_2 {
    public FloatingActionButton w;
    public float p;

    public abstract void v();
}
