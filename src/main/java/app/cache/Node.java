package app.cache;

import java.util.Map;

/**
 * An entry of a {@link BaseCache}: a key, its value and the entries added just before and after it.
 */
class Node<K, V> implements Map.Entry<K, V> {

    final K key;

    final V value;

    Node<K, V> previous;

    Node<K, V> next;

    Node(K key, V value) {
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

    /**
     * A node's value is fixed once it is added.
     */
    @Override
    public V setValue(V value) {
        throw new UnsupportedOperationException();
    }
}
