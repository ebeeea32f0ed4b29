package app.cache;

/**
 * Base of {@link TrackedMap}: keeps its nodes in a doubly linked list, in the order they were
 * added. Lookups walk the list; a subclass can index the nodes by overriding getCacheEntry.
 */
public class BaseCache<K, V> {

    private Node<K, V> first;

    private Node<K, V> last;

    protected Node<K, V> getCacheEntry(K key) {
        Node<K, V> node = first;
        while (node != null && !node.key.equals(key)) {
            node = node.next;
        }
        return node;
    }

    /**
     * For an existing key, the new value is dropped and the old one is returned.
     */
    public V put(K key, V value) {
        Node<K, V> node = getCacheEntry(key);
        if (node != null) {
            return node.value;
        }
        addNode(key, value);
        return null;
    }

    protected Node<K, V> addNode(K key, V value) {
        Node<K, V> node = new Node<>(key, value);
        if (last == null) {
            first = node;
        } else {
            last.next = node;
            node.previous = last;
        }
        last = node;
        return node;
    }

    public V remove(K key) {
        Node<K, V> node = getCacheEntry(key);
        if (node == null) {
            return null;
        }
        if (node.previous != null) {
            node.previous.next = node.next;
        } else {
            first = node.next;
        }
        if (node.next != null) {
            node.next.previous = node.previous;
        } else {
            last = node.previous;
        }
        return node.value;
    }
}
