// Stand-in (README, "Stand-ins"): a library internal with no public form, with only the members
// that the unused library copies under src/main/java use.
package q;

/**
 * The linear system constraints are added to (LinearSystem).
 */
public interface e_2 {
    // the variable of an anchor
    i_2 l(Object anchor);

    // variable == value
    void e(i_2 variable, int value);

    // a new empty row
    b_2 m();

    // a new slack variable
    i_2 n();

    void c(b_2 row);

    // a == b + margin, with the given strength
    void d(i_2 a, i_2 b, int margin, int strength);
}
