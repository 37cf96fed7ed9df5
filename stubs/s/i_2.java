// Stand-in (README, "Stand-ins"): a library internal with no public form, with only the members
// that the unused library copies under src/main/java use.
package s;

/**
 * A widget that works on other widgets (HelperWidget): q0 holds them, r0 counts them.
 */
public abstract class i_2 extends e_2 {
    public e_2[] q0 = new e_2[4];
    public int r0;
}
