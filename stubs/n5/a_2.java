// Stand-in (README, "Stand-ins"): a library internal with no public form, with only the members
// that the unused library copies under src/main/java use.
package n5;

/**
 * Listens for a task that failed (OnFailureListener).
 */
public interface a_2 {
}
