package app.options;

import engine.LoadedResource;

/**
 * A keyed loader whose cache key is built from the Options it is given.
 */
public interface OptionsLoader<T> extends Keyed<LoadedResource<T>> {
    com.bumptech.glide.load.c_2 getCacheKey(Options options);
}
