/*
 * Holds the context, settings object and module key it is built with, as public final fields.
 */
package launch;

import android.content.Context;

import modules.ModuleKey;

public final class Launcher {
    public final Context context;
    public final Object settings;
    public final ModuleKey moduleKey;

    public Launcher(Context context, Object settings, ModuleKey moduleKey) {
        this.context = context;
        this.settings = settings;
        this.moduleKey = moduleKey;
    }
}
