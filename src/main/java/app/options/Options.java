package app.options;

import collection.IndexedArrayMap;

import java.security.MessageDigest;

import maps.CachedHashArrayMap;

/**
 * Two Options are equal, and hash alike, exactly when their value maps hold the same entries.
 */
public final class Options implements Hasher {
    public final androidx.collection.a_2<CacheKey<?>, Object> values = new CachedHashArrayMap<>();

    @Override
    public void updateDigest(MessageDigest messageDigest) {
        // Entries go into the digest in the map's index order, with each key's id bytes passed
        // beside its value.
        for (int i = 0; i < values.size; i++) {
            IndexedArrayMap entry = values;

            CacheKey<?> key = (CacheKey<?>) entry.keyAt(i);
            Object value = values.l(i);
            CacheKey.Updater callback = key.updater;
            // A key's id bytes are built once and then cached on the key, so later digests reuse
            // them.
            if (key.idBytes == null) {
                key.idBytes = key.id.getBytes(Hasher.CHARSET);
            }
            callback.update(key.idBytes, value, messageDigest);
        }
    }

    public <T> T get(CacheKey<T> key) {
        return values.e(key) >= 0 ? (T) values.getOrDefault(key, null) : key.defaultValue;
    }

    public void putAll(Options other) {
        values.i(other.values);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Options) {
            Options other = (Options) o;
            return values.equals(other.values);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return "Options{" +
                "values=" + values +
                '}';
    }
}
