// Stand-in (README, "Stand-ins"): a library internal with no public form, with only the members
// that the unused library copies under src/main/java use.
package q5;

/**
 * A continuation of a suspended computation returning T.
 */
public interface d_2<T> {
}
