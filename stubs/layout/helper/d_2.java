// Stand-in (README, "Stand-ins"): a library internal with no public form, with only the members
// that the unused library copies under src/main/java use.
package layout.helper;

/**
 * One side of a widget (ConstraintAnchor): d its widget, f the anchor it is connected to, g the
 * margin, i its solver variable, value its final position.
 */
public class d_2 {
    public final s.e_2 d;
    public d_2 f;
    public int g;
    public q.i_2 i;
    public int value;

    public d_2(s.e_2 owner) {
        this.d = owner;
    }

    // connected to another anchor
    public boolean e() {
        return f != null;
    }

    // final position
    public int c() {
        return value;
    }

    public enum a_2 {
        LEFT, TOP, RIGHT, BOTTOM
    }
}
