// Stand-in (README, "Stand-ins"): a library internal with no public form, with only the members
// that the unused library copies under src/main/java use.
package app.bitmap;

/**
 * A pool of reusable bitmaps (held by app.decode.ImageSourceDecoder).
 */
public interface BitmapPool {
}
