// Stand-in (README, "Stand-ins"): a library internal with no public form, with only the members
// that the unused library copies under src/main/java use.
package q;

/**
 * A variable of a linear system (SolverVariable); h is its strength.
 */
public class i_2 {
    public int h;
}
