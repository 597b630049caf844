package coroutines;

/** Holds the referrer it is resumed with, null until then. */
public final class ReferrerContinuation implements Continuation<String> {
    public String referrer;

    @Override
    public void resumeWith(String result) {
        referrer = result;
    }
}
