/*
 * Keeps a hash map from key to node beside the structure BaseCache manages, and every lookup,
 * membership check and entry fetch reads that map. A node joins both only when put sees a new key,
 * and remove drops it from both.
 */
package app.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * Map that also indexes its nodes by key in a hash map for quick lookup.
 */
public class TrackedMap<K, V> extends BaseCache<K, V> {

    private HashMap<K, Node<K, V>> entries = new HashMap<>();

    @Override
    public V put(K key, V value) {

        Node<K, V> node = getCacheEntry(key);

        // A key that is already present keeps its old value: the new value is dropped and the
        // stored one is returned.
        if(node != null) {
            return node.value;
        }

        entries.put(key, addNode(key, value));
        return null;
    }

    @Override
    public V remove(K left) {
        V r = super.remove(left);
        // The index entry is dropped after the base removal, so contains turns false for this key.
        entries.remove(left);
        return r;
    }

    public Map.Entry<K,V> getEntry(K left) {
        if(contains(left)) {
            // This compiles only because the stored node is also a Map.Entry, so the caller gets
            // the live node itself.
            return entries.get(left);
        }

        return null;
    }

    public boolean contains(K left) {
        return entries.containsKey(left);
    }

    @Override
    protected Node<K, V> getCacheEntry(K left) {
        return entries.get(left);
    }
}
