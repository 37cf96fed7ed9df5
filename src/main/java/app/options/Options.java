/*
 * A Glide Key that holds option values in a map keyed by CacheKey. Each entry adds its id bytes
 * and value to the disk cache digest through the key's updater. Reads fall back to the key's
 * default when no value is stored. Equality and hashing go by the map's contents, so two Options
 * with the same entries match.
 */
package app.options;

import androidx.collection.SimpleArrayMap;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.CachedHashCodeArrayMap;

import java.security.MessageDigest;

public final class Options implements Key {
    public final CachedHashCodeArrayMap<CacheKey<?>, Object> values = new CachedHashCodeArrayMap<>();

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        for (int i = 0; i < values.size(); i++) {
            CacheKey<?> key = values.keyAt(i);
            Object value = values.valueAt(i);
            CacheKey.Updater callback = key.updater;
            // The key's id is encoded once with Key.CHARSET and stored on the key itself, then
            // reused on later digests.
            if (key.idBytes == null) {
                key.idBytes = key.id.getBytes(Key.CHARSET);
            }
            callback.update(key.idBytes, value, messageDigest);
        }
    }

    public <T> T get(CacheKey<T> key) {
        // A presence check comes before the lookup, so a stored null is returned as null while a
        // missing key returns defaultValue.
        return values.indexOfKey(key) >= 0 ? (T) values.getOrDefault(key, null) : key.defaultValue;
    }

    public void putAll(Options other) {
        // Entries from other replace any of this map's entries with equal keys.
        values.putAll((SimpleArrayMap<CacheKey<?>, Object>) other.values);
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
