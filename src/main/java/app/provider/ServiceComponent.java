/*
 * Carries what a component builder passes in: an opaque settings object, instances keyed by their
 * class, and a provider of the handler that runs when a result reports failure.
 */
package app.provider;

import inject.Provider;

import java.util.Map;

/** What its builder hands in: settings, instances by class and the failure handler. */
public final class ServiceComponent {
    public interface Listener {
        void onResult(boolean success);
    }

    public interface FailureHandler {
        void handle();
    }

    private final Object settings;
    /**
     * ServiceFactory takes a Launcher's ModuleKey from this map under ModuleKey.class, as the
     * tests show.
     */
    public final Map<Class<?>, Object> components;
    public final Provider<FailureHandler> failureHandler;

    public ServiceComponent(Object settings, Map<Class<?>, Object> components,
            Provider<FailureHandler> failureHandler) {
        this.settings = settings;
        this.components = components;
        this.failureHandler = failureHandler;
    }

    public Object getSettings() {
        return settings;
    }
}
