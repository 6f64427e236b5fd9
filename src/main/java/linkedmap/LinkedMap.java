/*
 * Keeps key-value entries in a doubly linked list in insertion order, and findEntry scans from
 * head, so lookups take linear time. putIfAbsent appends only when the key is absent, and remove
 * unlinks a node after first telling every registered iterator about it. Iterators made by
 * iterator() and forwardIterator() are held as weak keys in iterators, so they keep walking
 * correctly through removals and are dropped once nothing else refers to them. equals, hashCode
 * and toString all walk the ascending iterator.
 */
package linkedmap;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 双向链表实现的具有线性查找时间的Map
 */
public class LinkedMap<K, V> implements Iterable<Map.Entry<K, V>> {
    public LinkedEntry<K, V> head;
    public LinkedEntry<K, V> tail;
    /**
     * Only the keys are read; weak keys let an iterator be collected without being unregistered.
     */
    public WeakHashMap<RemovalListener<K, V>, Boolean> iterators = new WeakHashMap<>();
    /**
     * Counts appended entries minus removed ones; equals compares it before walking.
     */
    public int size = 0;


    /**
     * Links a new node at the tail without checking for an existing key, so callers needing unique
     * keys go through putIfAbsent; on an empty list the node becomes both head and tail.
     */
    public final LinkedEntry<K, V> appendEntry(K key, V value) {
        LinkedEntry<K, V> entry = new LinkedEntry<>(key, value);
        size++;
        if (tail == null) {
            head = entry;
            tail = entry;
        } else {
            tail.next = entry;
            entry.prev = tail;
            tail = entry;
        }
        return entry; // 返回最后一个entry
    }

    /**
     * When the key is found, the existing value comes back and is not replaced; otherwise the pair
     * is appended and null is returned.
     */
    public V putIfAbsent(K key, V value) {
        LinkedEntry entry = findEntry(key);
        if (entry != null) return (V) entry.value;
        appendEntry(key, value);
        return null;
    }

    public V remove(K key) {
        LinkedEntry<K, V> entry = findEntry(key);
        if (entry == null) return null;
        size--;
        // Listeners run before the node is unlinked, because they read its prev and next to move
        // their own positions.
        if (!iterators.isEmpty())
            for (RemovalListener<K, V> iterator : iterators.keySet())
                iterator.onRemove(entry);
        // 删除情况1.只有Head起效
        if (entry.prev != null)
            entry.prev.next = entry.next;
        else head = entry.next;
        // 删除情况2.只有tail起效
        if (entry.next != null)
            entry.next.prev = entry.prev;
        else tail = entry.prev;
        // 防止迭代器记住了下一个
        entry.next = null;
        entry.prev = null;
        return entry.value;
    }


    /**
     * Equal only to another LinkedMap of the same size whose entries match pairwise in the same
     * order, e.g. [a=1, b=2] and [b=2, a=1] differ.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof LinkedMap)) return false;
        LinkedMap<?, ?> p = (LinkedMap<?, ?>) obj;
        if (size != p.size) return false;
        Iterator<Map.Entry<K, V>> it1 = iterator();
        Iterator<?> it2 = p.iterator();
        while (it1.hasNext()) {
            if (!it2.hasNext()) return false;
            Map.Entry<?, ?> entry = it1.next();
            Object obj2 = it2.next();
            if (entry == null && obj2 != null) return false;
            if (entry != null && !entry.equals(obj2)) return false;
        }
        return !it2.hasNext();
    }

    @Override
    public final int hashCode() {
        // Sums each entry's key hash XOR value hash, so the total ignores order; maps that are
        // equal hold the same entries and get the same sum.
        int res = 0;
        Iterator<Map.Entry<K, V>> i = iterator();
        while (i.hasNext()) {
            res += i.next().hashCode();
        }
        return res;
    }

    @Override
    public final String toString() {
        // Produces e.g. [a=1, b=2], or [] for an empty map.
        StringBuilder res = new StringBuilder("[");
        Iterator<Map.Entry<K, V>> i = iterator();
        while (i.hasNext()) {
            res.append(i.next().toString());
            if (i.hasNext()) res.append(", ");
        }
        return res + "]";
    }

    /**
     * 以下是方法
     **/
    public interface RemovalListener<K, V> {
        /**
         * Called by remove while the node is still linked, before size-independent unlinking
         * happens.
         */
        void onRemove(LinkedEntry<K, V> entry);
    }

    //找到entry，不存在返回null
    public LinkedEntry<K, V> findEntry(K key) {
        LinkedEntry entry = head;
        // 开始遍历
        while (entry != null) {
            // Uses the stored key's equals and the first match from head wins; the loop ends with
            // null once it passes the tail.
            if (entry.key.equals(key)) break;
            entry = entry.next;
        }
        return entry;

    }

    /**
     * 以下是迭代器内容
     **/
    public final ForwardIterator forwardIterator() {
        // Registered before it is returned so a remove during the walk adjusts it.
        ForwardIterator iterator = new ForwardIterator();
        iterators.put(iterator, false);
        return iterator;
    }


    /**
     * Walks from head along next with no fixed end, so entries appended during the walk are still
     * reached; first means nothing has been returned yet and next then starts at head.
     */
    public final class ForwardIterator implements Iterator, LinkedMap.RemovalListener<K, V> {
        public boolean first = true;
        public LinkedMap.LinkedEntry<K, V> current;


        public void onRemove(LinkedMap.LinkedEntry<K, V> removed) {
//            删除的是当前项时，退回到前一项；没有前一项则重新从头开始
            if (removed == current) {
                // e.g. over a→b→c with current at b, removing b sets current to a, so next returns
                // c; removing head a instead sets first, so next returns the new head.
                current = removed.prev;
                first = current == null;
            }
        }


        @Override
        public boolean hasNext() {
            //遍历开始:
            if (first) return head != null;
            //遍历过程:
            return (current != null) && (current.next != null);
        }

        @Override
        public Object next() {
            //遍历开始:
            if (first) {
                first = false;
                current = head;
            }
            //遍历过程:
            else if (current != null) {
                current = current.next;
            }
            return current;
        }


    }

    /**
     * 以下是数据结构
     **/
    public static final class LinkedEntry<K, V> implements Map.Entry<K, V> {
        public final K key;
        public final V value;
        public LinkedEntry<K, V> next;
        public LinkedEntry<K, V> prev;


        public LinkedEntry(K key, V value) {
            this.key = key;
            this.value = value;
        }


        @Override
        public K getKey() {
            return key;
        }

        @Override
        public V getValue() {
            return value;
        }

        @Override
        public int hashCode() {
            return key.hashCode() ^ value.hashCode();
        }

        @Override
        public final V setValue(V value) {
            throw new UnsupportedOperationException("An entry modification is not supported");
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) return true;
            // Matches only another LinkedEntry, not other Map.Entry types.
            if (!(obj instanceof LinkedMap.LinkedEntry)) return false;
            LinkedEntry<?, ?> p = (LinkedEntry<?, ?>) obj;
            return key.equals(p.key) && value.equals(p.value);
        }

        @Override
        public String toString() {
            return key + "=" + value;
        }
    }

    /**
     * Runs from start along next up to end inclusive; a removed end moves back one node via prev.
     */
    public final static class AscendingIterator<K, V> extends LinkedMap.BoundedIterator<K, V> {
        public AscendingIterator(LinkedEntry<K, V> start, LinkedEntry<K, V> end) {
            super(start, end);
        }

        @Override
        public LinkedMap.LinkedEntry<K, V> stepEnd(LinkedMap.LinkedEntry<K, V> end) {
            return end.prev;
        }

        @Override
        public LinkedMap.LinkedEntry<K, V> stepCursor(LinkedMap.LinkedEntry<K, V> current) {
            return current.next;
        }
    }

    /**
     * Runs from start along prev down to end inclusive; a removed end moves forward one node via
     * next.
     */
    public final static class DescendingIterator<K, V> extends LinkedMap.BoundedIterator<K, V> {
        public DescendingIterator(LinkedEntry<K, V> start, LinkedEntry<K, V> end) {
            super(start, end);
        }

        @Override
        public LinkedMap.LinkedEntry<K, V> stepEnd(LinkedMap.LinkedEntry<K, V> end) {
            return end.next;
        }

        @Override
        public LinkedMap.LinkedEntry<K, V> stepCursor(LinkedMap.LinkedEntry<K, V> current) {
            return current.prev;
        }
    }

    public final Iterator<Map.Entry<K, V>> iterator() {
        // Captures head and tail now, so entries appended later lie outside its range; on an empty
        // map both are null and hasNext is false at once.
        LinkedMap.AscendingIterator<K, V> iterator = new LinkedMap.AscendingIterator<>(head, tail);
        iterators.put(iterator, false);
        return iterator;
    }

    /**
     * Visits cursor through end inclusive using the subclass's step direction; a null end stops
     * iteration after the current entry.
     */
    public abstract static class BoundedIterator<K, V> implements Iterator, LinkedMap.RemovalListener<K, V> {
        public LinkedEntry<K, V> end;
        public LinkedEntry<K, V> cursor;

        public BoundedIterator(LinkedEntry<K, V> cursor, LinkedEntry<K, V> end) {
            this.end = end;
            this.cursor = cursor;
        }

        public abstract LinkedMap.LinkedEntry<K, V> stepEnd(LinkedMap.LinkedEntry<K, V> entry);

        public abstract LinkedMap.LinkedEntry<K, V> stepCursor(LinkedMap.LinkedEntry<K, V> entry);

        /**
         * Works because remove calls it while the node is still linked; e.g. ascending over a, b,
         * c with cursor at a, removing a moves cursor to b, and removing c moves end to b.
         */
        public final void onRemove(LinkedMap.LinkedEntry<K, V> entry) {
            // 删除的既是终点又是游标
            if (end == entry && entry == cursor) end = cursor = null;
            // 删除的是终点：终点回退
            if (end == entry) end = stepEnd(end);
            // 删除的是游标：游标前进
            if (cursor == entry) cursor = (cursor == end || end == null) ? null : stepCursor(cursor);
        }

        public final boolean hasNext() {
            return cursor != null;
        }

        public final Object next() {
            LinkedMap.LinkedEntry<K, V> current = cursor;
            // Advances only while current is not the end, so end is the last entry returned; e.g.
            // start a, end b over a→b→c yields a then b.
            cursor = (current == end || end == null) ? null : stepCursor(current);
            return current;
        }
    }
}
