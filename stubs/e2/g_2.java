// Stand-in (README, "Stand-ins"): a library internal with no public form, with only the members
// that the unused library copies under src/main/java use.
package e2;

/**
 * Provides a value (a Provider's get).
 */
public interface g_2 {
    Object a();
}
