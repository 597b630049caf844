package coroutines;

/** Receives the result of work that finishes later. */
public interface Continuation<T> {
    void resumeWith(T result);
}
