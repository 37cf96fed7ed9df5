// Stand-in (README, "Stand-ins"): a library internal with no public form, with only the members
// that the unused library copies under src/main/java use.
package app.options;

/**
 * Writes a T somewhere (Glide's Encoder).
 */
public interface Keyed<T> {
}
