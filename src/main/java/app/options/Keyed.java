package app.options;

/**
 * Writes a T somewhere (Glide's Encoder).
 */
public interface Keyed<T> {
}
