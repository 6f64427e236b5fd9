/*
 * Adds a HashMap from key to list node on top of LinkedMap, so findEntry, contains and putIfAbsent
 * look keys up directly instead of walking the list, while order still comes from the links.
 */
package linkedmap;

import java.util.HashMap;

/**
 * 以空间来换取时间，双向链表实现前提下，实现可索引Map，实现短时内的O(1)操作
 */
public final class IndexedLinkedMap<K, V> extends LinkedMap<K, V> {
    public HashMap<K, LinkedMap.LinkedEntry<K, V>> index = new HashMap<>();

    @Override
    public final V putIfAbsent(K key, V value) {
        LinkedMap.LinkedEntry<K, V> entry = findEntry(key);
        if (entry != null) return entry.value;
        index.put(key, appendEntry(key, value));
        return null;
    }

    @Override
    public final V remove(K key) {
        // super.remove finds the node through the overridden findEntry, so the key may leave the
        // index only afterwards.
        V v = super.remove(key);
        index.remove(key);
        return v;
    }

    @Override
    public final LinkedMap.LinkedEntry<K, V> findEntry(K key) {
        return index.get(key);
    }

    public final boolean contains(K key) {
        return index.containsKey(key);
    }

}
