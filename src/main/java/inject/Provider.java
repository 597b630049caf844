/*
 * Supplies a value each time get() is called.
 */
package inject;

public interface Provider<T> {
    T get();
}
