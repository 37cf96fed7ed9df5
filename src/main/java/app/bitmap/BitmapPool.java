package app.bitmap;

/**
 * A pool of reusable bitmaps (held by app.decode.ImageSourceDecoder).
 */
public interface BitmapPool {
}
