// Stand-in (README, "Stand-ins"): a library internal with no public form, with only the members
// that the unused library copies under src/main/java use.
package collection;

import androidx.collection.SimpleArrayMap;

/**
 * A SimpleArrayMap whose entry count is also kept in the field size.
 */
public class IndexedArrayMap<K, V> extends SimpleArrayMap<K, V> {
    public int size;

    @Override
    public void putAll(SimpleArrayMap<? extends K, ? extends V> map) {
        super.putAll(map);
        size = size();
    }
}
