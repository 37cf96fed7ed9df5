package engine;

/**
 * A loaded value of type T (Glide's Resource).
 */
public interface LoadedResource<T> {
}
