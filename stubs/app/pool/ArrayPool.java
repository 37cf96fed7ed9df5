// Stand-in (README, "Stand-ins"): a library internal with no public form, with only the members
// that the unused library copies under src/main/java use.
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
