/*
 * Calls the owning component's failure handler only when a reported result is unsuccessful;
 * successful results are ignored.
 */
package app.provider;

public final class ResultCallback implements ServiceComponent.Listener {
    public final ServiceComponent owner;

    public ResultCallback(ServiceComponent owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean success) {
        if (!success) {
            owner.failureHandler.get().handle();
        }
    }
}
