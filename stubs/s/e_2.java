// Stand-in (README, "Stand-ins"): a library internal with no public form, with only the members
// that the unused library copies under src/main/java use.
package s;

import layout.helper.d_2;

/**
 * A constraint-layout widget (ConstraintWidget) as layout.helper.BarrierHelper reads it: anchors
 * I left, J top, K right, L bottom; Q the anchors indexed left, right, top, bottom; U the parent;
 * Z and a0 the final x and y; i0 the debug name.
 */
public abstract class e_2 {
    public final d_2 I = new d_2(this);
    public final d_2 J = new d_2(this);
    public final d_2 K = new d_2(this);
    public final d_2 L = new d_2(this);
    public final d_2[] Q = {I, K, J, L};
    public e_2 U;
    public int Z;
    public int a0;
    public String i0;
    // horizontal and vertical dimension behaviour; 3 is match-constraint
    public final int[] dimensionBehaviours = new int[2];

    // adds this widget's constraints to the system
    public abstract void d(q.e_2 system, boolean optimize);

    // whether the horizontal / vertical position is final
    public abstract boolean A();

    public abstract boolean B();

    // whether a barrier takes this widget into account
    public abstract boolean e();

    public int m() {
        return dimensionBehaviours[0];
    }

    public int q() {
        return dimensionBehaviours[1];
    }

    public d_2 i(d_2.a_2 type) {
        switch (type) {
            case LEFT:
                return I;
            case TOP:
                return J;
            case RIGHT:
                return K;
            default:
                return L;
        }
    }

    // sets the final left and right edges
    public void G(int left, int right) {
        I.value = left;
        K.value = right;
        Z = left;
    }

    // sets the final top and bottom edges
    public void H(int top, int bottom) {
        J.value = top;
        L.value = bottom;
        a0 = top;
    }
}
