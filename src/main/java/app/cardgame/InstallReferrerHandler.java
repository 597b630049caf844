/*
 * Listens to an install referrer client and hands a referrer string to a continuation. The
 * retryConnection value picks the behaviour. When it is null, a disconnect closes the client and
 * unbinds its service, and a finished setup delivers nothing. When it is non-null, a disconnect
 * reconnects with this same listener. A finished setup then resumes the continuation with the
 * joined cached characters if the value is true. If it is false, it resumes with the client's
 * referrer when the response code is 0, and with null otherwise.
 */
package app.cardgame;

import util.Intrinsics;
import util.Log;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;

import coroutines.Continuation;
import coroutines.ReferrerContinuation;
import referrer.ReferrerClientImpl;
import collections.CollectionsKt;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class InstallReferrerHandler implements InstallReferrerStateListener {
    /**
     * Null means close on disconnect; true reads the cache; false reads the connected client.
     */
    public final Boolean retryConnection;
    public final Continuation<String> continuation;
    public final Map<Boolean, List<Character>> referrerCache;
    public final InstallReferrerClient referrerClient;

    @Override
    public final void onInstallReferrerServiceDisconnected() {
        if (retryConnection != null) {
            // Passing this listener again means the reconnected client still reports back to this
            // handler.
            referrerClient.startConnection(this);
        } else {
            // Close the client and release its service binding.
            ReferrerClientImpl impl = (ReferrerClientImpl) referrerClient;
            // The state is set to 3 before unbinding; the service reference is then cleared
            // whether or not a binding existed.
            impl.clientState = 3;
            if (impl.serviceConnection != null) {
                Log.print("Unbinding from service.");
                impl.context.unbindService(impl.serviceConnection);
                impl.serviceConnection = null;
            }
            impl.service = null;
        }
    }

    @Override
    public final void onInstallReferrerSetupFinished(int responseCode) {
        if (retryConnection != null) {
            String referrer = null;
            if (retryConnection) {
                // The Boolean itself is the cache key, so this branch always looks up the entry
                // for true; checkNotNull throws if that entry is absent.
                List<Character> cached = referrerCache.get(retryConnection);
                Intrinsics.checkNotNull(cached);
                referrer = CollectionsKt.joinToString(cached, null, 63);
            } else if (responseCode == 0) {
                // When false and set up, the referrer is the client's "install_referrer" string.
                referrer = referrerClient.qF5CIfehkVYF1o5V().qF5CIfehkVYF1o5V.getString("install_referrer");
            }
            // The continuation is resumed even with null, for example when the value is false and
            // the response code is not 0.
            continuation.resumeWith(referrer);
        }
    }

    public InstallReferrerHandler(Boolean retryConnection, ReferrerContinuation resultContinuation,
            LinkedHashMap referrerCache, ReferrerClientImpl client) {
        this.retryConnection = retryConnection;
        continuation = resultContinuation;
        this.referrerCache = referrerCache;
        referrerClient = client;
    }
}
