// Stand-in (README, "Stand-ins"): a library internal with no public form, with only the members
// that the unused library copies under src/main/java use.
package engine;

/**
 * A loaded value of type T (Glide's Resource).
 */
public interface LoadedResource<T> {
}
