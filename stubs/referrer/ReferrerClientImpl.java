// Stand-in for the install referrer library's client: binds the store's referrer service.
package referrer;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;

public final class ReferrerClientImpl extends InstallReferrerClient {
    public final Context context;
    /** 1 connecting, 2 connected, 3 closed. */
    public int clientState;
    public ServiceConnection serviceConnection;
    public IBinder service;

    public ReferrerClientImpl(Context context) {
        this.context = context;
    }

    @Override
    public void startConnection(InstallReferrerStateListener listener) {
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                service = binder;
                clientState = 2;
                listener.onInstallReferrerSetupFinished(0);
            }

            // Unlike the library's client, which marks itself disconnected here, this stub leaves
            // clientState as it was.
            @Override
            public void onServiceDisconnected(ComponentName name) {
                service = null;
                listener.onInstallReferrerServiceDisconnected();
            }
        };
        clientState = 1;
        context.bindService(new Intent("referrer.BIND").setPackage("com.android.vending"),
                serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public Details qF5CIfehkVYF1o5V() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            service.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
            return new Details(reply.readBundle());
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        } finally {
            data.recycle();
            reply.recycle();
        }
    }
}
