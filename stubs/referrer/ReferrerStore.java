// Stand-in for the store's install referrer service: answers each call with a Bundle of its
// referrer. The host puts it behind the client's bind.
package referrer;

import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;

public final class ReferrerStore extends Binder {
    public final String referrer;

    public ReferrerStore(String referrer) {
        this.referrer = referrer;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        Bundle details = new Bundle();
        details.putString("install_referrer", referrer);
        reply.writeBundle(details);
        return true;
    }
}
