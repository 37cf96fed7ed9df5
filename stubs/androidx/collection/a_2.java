// Stand-in (README, "Stand-ins"): a library internal with no public form, with only the members
// that the unused library copies under src/main/java use.
package androidx.collection;

import collection.IndexedArrayMap;

/**
 * The array map app.options.Options holds: l is valueAt, e indexOfKey, i putAll.
 */
public class a_2<K, V> extends IndexedArrayMap<K, V> {
    public V l(int index) {
        return valueAt(index);
    }

    public int e(Object key) {
        return indexOfKey(key);
    }

    public void i(SimpleArrayMap<? extends K, ? extends V> map) {
        putAll(map);
    }
}
