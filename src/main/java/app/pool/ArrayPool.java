package app.pool;

/**
 * A pool of reusable arrays, up to maxSize bytes.
 */
public class ArrayPool {
    public final int maxSize;

    public ArrayPool(int maxSize) {
        this.maxSize = maxSize;
    }
}
