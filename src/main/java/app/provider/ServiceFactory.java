/*
 * Creates one of three objects on each get call, chosen by kind: a launcher, the result of running
 * a task through a host's guard, or a name resolver.
 */
package app.provider;

import android.content.Context;

import work.Task;

public final class ServiceFactory implements inject.Provider {
    /** Selects which object {@link #get()} creates. */
    public final int kind;
    public final Object arg;
    public final Object context;

    public ServiceFactory(int kind, Object arg, Object context) {
        this.kind = kind;
        this.arg = arg;
        this.context = context;
    }

    public ServiceFactory(Context context, String name) {
        kind = 2;
        this.context = context;
        arg = name;
    }

    @Override
    public Object get() {
        // Any kind other than 0 or 1 reaches the resolver branch, and arg and context are cast to
        // each branch's expected types.
        switch (kind) {
            case 0:
                ServiceComponent session = (ServiceComponent) arg;
                Context ctx = (Context) context;
                return new launch.Launcher(ctx, session.getSettings(),
                        (modules.ModuleKey) session.components.get(modules.ModuleKey.class));
            case 1:
                work.Request request = (work.Request) arg;
                work.Host host = (work.Host) context;
                // Returns whatever the guard's run yields, not the task itself.
                return host.guard.run(new Task(host, request));
            default:
                Context ctx2 = (Context) context;
                String name = (String) arg;
                return new resolve.Resolver(ctx2, name);
        }
    }
}
