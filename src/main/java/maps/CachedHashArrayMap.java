package maps;

/**
 * The map class app.options.Options creates (Glide's CachedHashCodeArrayMap).
 */
public final class CachedHashArrayMap<K, V> extends androidx.collection.a_2<K, V> {
}
