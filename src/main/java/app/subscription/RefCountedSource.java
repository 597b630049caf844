/*
 * Tracks listeners by identity, calling onActive when the set goes from empty to non-empty and
 * onInactive when it empties again.
 */
package app.subscription;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public abstract class RefCountedSource<T> {

    /**
     * Equal but distinct handlers count separately.
     */
    public final Set<T> listeners = Collections.newSetFromMap(new IdentityHashMap<T, Boolean>());

    // Called when the first listener is added.
    public abstract void onActive();
    // Called when the last listener is removed.
    public abstract void onInactive();

    public final void setSubscribed(T handler, boolean isSubscribed) {
        // Size is taken before the change, so 0 means the set was empty.
        final int size = listeners.size();
        if (isSubscribed) {
            listeners.add(handler);
            if (size == 0) {
                onActive();
            }
        } else {
            // Fires only when the removed handler was present and the last one.
            if (listeners.remove(handler) && size == 1) {
                onInactive();
            }
        }
    }
}
