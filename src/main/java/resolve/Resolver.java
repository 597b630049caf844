/*
 * Pairs a context with a name, both kept as public fields.
 */
package resolve;

import android.content.Context;

public final class Resolver {
    public final Context context;
    public final String name;

    public Resolver(Context context, String name) {
        this.context = context;
        this.name = name;
    }
}
