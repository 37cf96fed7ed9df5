// Stand-in (README, "Stand-ins"): a library internal with no public form, with only the members
// that the unused library copies under src/main/java use.
package q;

/**
 * One row of a linear system (ArrayRow): f and e build the two kinds of inequality between a
 * and b through a slack variable.
 */
public interface b_2 {
    void f(i_2 a, i_2 b, i_2 slack, int margin);

    void e(i_2 a, i_2 b, i_2 slack, int margin);
}
