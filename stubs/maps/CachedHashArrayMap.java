// Stand-in (README, "Stand-ins"): a library internal with no public form, with only the members
// that the unused library copies under src/main/java use.
package maps;

/**
 * The map class app.options.Options creates (Glide's CachedHashCodeArrayMap).
 */
public final class CachedHashArrayMap<K, V> extends androidx.collection.a_2<K, V> {
}
