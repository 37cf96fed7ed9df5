package q;

/**
 * A variable of a linear system (SolverVariable); h is its strength.
 */
public class i_2 {
    public int h;
}
