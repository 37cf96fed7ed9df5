// Stand-in (README, "Stand-ins"): a library internal with no public form, with only the members
// that the unused library copies under src/main/java use.
package h0;

/**
 * A text direction heuristic (TextDirectionHeuristicCompat).
 */
public interface c_2 {
}
