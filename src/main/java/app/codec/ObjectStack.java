/*
 * Last-in, first-out stack backed by an ArrayList whose tail is the top.
 */
package app.codec;

import java.util.ArrayList;

public class ObjectStack<T> {
    private ArrayList<T> items;

    public ObjectStack(int initialCapacity) {
        this.items = new ArrayList<>(initialCapacity);
    }

    public void push(T item) {
        this.items.add(item);
    }

    public boolean isEmpty() {
        return this.items.isEmpty();
    }

    public T pop() {
        // Takes the tail element; on an empty stack this throws IndexOutOfBoundsException, so
        // callers check isEmpty first.
        return items.remove(items.size() - 1);
    }
}
