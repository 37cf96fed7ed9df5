// Stand-in (README, "Stand-ins"): a library internal with no public form, with only the members
// that the unused library copies under src/main/java use.
package app.options;

import java.security.MessageDigest;

/**
 * One option (Glide's Option): its id, the value used when unset, and how a value goes into a
 * digest. idBytes caches the id's bytes once built.
 */
public final class CacheKey<T> {
    public final String id;
    public final T defaultValue;
    public final Updater<T> updater;
    public volatile byte[] idBytes;

    public CacheKey(String id, T defaultValue, Updater<T> updater) {
        this.id = id;
        this.defaultValue = defaultValue;
        this.updater = updater;
    }

    public interface Updater<T> {
        void update(byte[] keyBytes, T value, MessageDigest messageDigest);
    }
}
