/*
 * Groups what an image decode needs: header parsers, a buffer rewinder, a bitmap pool, a content
 * resolver, and an array pool. Every instance gets the same array pool, which the static block
 * creates once when the class loads.
 */
package app.decode;

import android.content.ContentResolver;

import com.bumptech.glide.load.ImageHeaderParser;

import java.util.List;

import app.bitmap.BitmapPool;
import app.pool.ArrayPool;

public class ImageSourceDecoder {
    public final ArrayPool arrayPool;
    public final ContentResolver contentResolver;

    public static final ArrayPool defaultArrayPool;
    public final BitmapPool bitmapPool;
    public final BufferRewinder bufferRewinder;
    public final List<ImageHeaderParser> parsers;

    static {
        ArrayPool pool = new ArrayPool(1);
        defaultArrayPool = pool;
    }

    public ImageSourceDecoder(
            List<ImageHeaderParser> parsers,
            BufferRewinder bufferRewinder,
            BitmapPool bitmapPool,
            ContentResolver contentResolver
    ) {
        // Always the shared static pool, so all decoders use one array pool and the constructor
        // has no parameter to change it.
        this.arrayPool = defaultArrayPool;
        this.bufferRewinder = bufferRewinder;
        this.bitmapPool = bitmapPool;
        this.contentResolver = contentResolver;
        this.parsers = parsers;
    }
}
