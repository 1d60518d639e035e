/*
 * Holds field entries in a list plus a key-sorted TreeMap. entrySet merges the two, so
 * AbstractMap's size and get work from that merged set, and put throws
 * UnsupportedOperationException.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Field map of array entries and overflow entries; equality and hash go over all its entries.
 */
public final class SortedFieldMap extends AbstractMap {
    public final List<Map.Entry> arrayEntries = new ArrayList<>();
    public Map overflowMap = new TreeMap();
    /**
     * This is a view of the TreeMap created here, so replacing overflowMap alone leaves it viewing
     * the old map.
     */
    public Map descendingMap = ((TreeMap) overflowMap).descendingMap();
    public boolean frozen;

    public static SortedFieldMap create() {
        return new SortedFieldMap();
    }

    public Map.Entry entryAt(int index) {
        return arrayEntries.get(index);
    }

    public Set<Map.Entry> overflowEntries() {
        return overflowMap.entrySet();
    }

    @Override
    public Set<Map.Entry> entrySet() {
        // Builds a new set on each call: list entries first, then overflow entries by ascending
        // key. Equal entries appear once, and edits to the set never reach the map.
        Set<Map.Entry> entries = new LinkedHashSet<>(arrayEntries);
        entries.addAll(overflowEntries());
        return entries;
    }
}
