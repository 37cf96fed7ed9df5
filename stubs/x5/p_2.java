// Stand-in (README, "Stand-ins"): a library internal with no public form, with only the members
// that the unused library copies under src/main/java use.
package x5;

/**
 * A function of two arguments (Function2.invoke).
 */
public interface p_2 {
    Object i(Object first, Object second);
}
