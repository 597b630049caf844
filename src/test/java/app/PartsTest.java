/*
 * Robolectric tests of the install referrer flow, the service factory and result callback, the
 * parcel helpers, a handler that lets a callback see messages first, and a reference-counted
 * source. The referrer tests put a ReferrerStore behind the client's bind, start a connection
 * through an InstallReferrerHandler and run the main looper so the service connects, then read
 * what the continuation was resumed with. JUnit creates a new instance for each test, so every
 * test gets its own client, continuation, cache and call log.
 */
package app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.*;
import android.os.*;
import app.cardgame.InstallReferrerHandler;
import app.parcel.*;
import app.provider.*;
import app.subscription.RefCountedSource;
import coroutines.ReferrerContinuation;
import launch.Launcher;
import modules.ModuleKey;
import referrer.*;
import resolve.Resolver;
import work.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class PartsTest {
    final Application app = RuntimeEnvironment.getApplication();
    final ReferrerClientImpl client = new ReferrerClientImpl(app);
    final ReferrerContinuation continuation = new ReferrerContinuation();
    final LinkedHashMap<Boolean, List<Character>> cache = new LinkedHashMap<>();
    final List<Object> calls = new ArrayList<>();

    /**
     * Runs every task queued on the main looper; the tests call this before they check any
     * connection or message result.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    String connect(Boolean flag, String storeReferrer) {
        // The app's next bindService connects to a store that answers with storeReferrer; the
        // component name is arbitrary.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("s", "S"), new ReferrerStore(storeReferrer));
        client.startConnection(new InstallReferrerHandler(flag, continuation, cache, client));
        idle();
        // Stays null if the continuation was never resumed, or was resumed with null.
        return continuation.referrer;
    }

    @Test
    public void referrerComesFromTheStoreForFalseAndFromTheCacheForTrue() {
        // With the flag false, the referrer is read from the connected store.
        assertEquals("mail", connect(false, "mail"));
        // The referrer still held "mail", so this null shows that a setup result of 2 resumes the
        // continuation with null.
        new InstallReferrerHandler(false, continuation, cache, new ReferrerClientImpl(app)).onInstallReferrerSetupFinished(2);
        assertNull(continuation.referrer);
        // With the flag true, the cached characters joined with ", " give "a, b", and the store's
        // "store" is not used.
        cache.put(true, List.of('a', 'b'));
        assertEquals("a, b", connect(true, "store"));
        cache.clear();
        // With nothing cached under true, the connect fails with NullPointerException.
        assertThrows(NullPointerException.class, () -> connect(true, "store"));
    }

    @Test
    public void disconnectClosesTheClientForNullAndReconnectsForAFlag() {
        // A null flag resumes with null even though the store would answer "store".
        assertNull(connect(null, "store"));
        ServiceConnection connection = client.serviceConnection;
        connection.onServiceDisconnected(null);
        // The second disconnect still leaves a single unbound connection in the list checked
        // below.
        connection.onServiceDisconnected(null);
        idle();
        // With a null flag, a disconnect closes the client: state 3, no service, and the
        // connection unbound once.
        assertEquals(3, client.clientState);
        assertNull(client.service);
        assertEquals(List.of(connection), shadowOf(app).getUnboundServiceConnections());
        connect(false, "store");
        // Clearing this first proves that the referrer checked below comes from a new fetch after
        // the reconnect.
        continuation.referrer = null;
        client.serviceConnection.onServiceDisconnected(null);
        idle();
        assertEquals("store", continuation.referrer);
    }

    @Test
    public void serviceFactoryBuildsEachKindAndResultCallbackReportsFailures() {
        ModuleKey key = new ModuleKey();
        ServiceComponent component = new ServiceComponent("settings", Map.of(ModuleKey.class, key),
                () -> () -> calls.add("failed"));
        // Kind 0 builds a Launcher from the component's settings and the ModuleKey in its map.
        Launcher launcher = (Launcher) new ServiceFactory(0, component, null).get();
        assertEquals("settings", launcher.settings);
        assertSame(key, launcher.moduleKey);
        Host host = new Host();
        // Kind 1 runs the request on the given host; this request returns the host it is given, so
        // the result is that host.
        assertSame(host, new ServiceFactory(1, (Request) on -> on, host).get());
        assertEquals("a", ((Resolver) new ServiceFactory(2, "a", null).get()).name);
        // The two-argument constructor also builds a Resolver with the given name.
        assertEquals("b", ((Resolver) new ServiceFactory((Context) null, "b").get()).name);
        // Kind 1 needs a Request, so a String fails the cast when get() is called.
        assertThrows(ClassCastException.class, () -> new ServiceFactory(1, "a", host).get());
        new ResultCallback(component).onResult(true);
        assertTrue(calls.isEmpty());
        // Only a failed result calls the failure handler, exactly once here.
        new ResultCallback(component).onResult(false);
        assertEquals(List.of("failed"), calls);
    }

    @Test
    public void parcelUtils() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInt(7);
        parcel.setDataPosition(0);
        // One int of 4 bytes is left unread at position 0, which the message reports.
        assertEquals("Parcel data not fully consumed, unread size: 4", assertThrows(BadParcelableException.class,
                () -> ParcelUtils.enforceFullyConsumed(parcel)).getMessage());
        parcel.readInt();
        // After the int has been read nothing is left, so no exception is thrown.
        ParcelUtils.enforceFullyConsumed(parcel);
        Binder binder = new Binder();
        ParcelUtils.writeIInterface(parcel, () -> binder);
        ParcelUtils.writeIInterface(parcel, null);
        // The ints 0 and 1 are the markers that readNullableParcelable reads: 0 gives null, and 1
        // is followed by the Bundle.
        parcel.writeInt(0);
        parcel.writeInt(1);
        new Bundle().writeToParcel(parcel, 0);
        // Position 4 skips the int 7 and starts at the first binder written.
        parcel.setDataPosition(4);
        assertSame(binder, parcel.readStrongBinder());
        assertNull(parcel.readStrongBinder());
        assertNull(ParcelUtils.readNullableParcelable(parcel, Bundle.CREATOR));
        assertNotNull(ParcelUtils.readNullableParcelable(parcel, Bundle.CREATOR));
    }

    @Test
    public void handlerCallbackSeesMessagesFirstAndSourceCountsListenersByReference() {
        // The callback returns true for what 1, which consumes that message, so handleMessage sees
        // only what 2.
        CallbackHandler handler = new CallbackHandler(Looper.getMainLooper(), message -> message.what == 1) {
            @Override
            public void handleMessage(Message message) {
                calls.add(message.what);
            }
        };
        handler.sendEmptyMessage(1);
        handler.sendEmptyMessage(2);
        idle();
        assertEquals(List.of(2), calls);
        calls.clear();
        RefCountedSource<String> source = new RefCountedSource<String>() {
            @Override
            public void onActive() {
                calls.add("active");
            }

            @Override
            public void onInactive() {
                calls.add("inactive");
            }
        };
        // new String gives two equal but distinct objects, so the source counts two listeners.
        String first = new String("listener");
        String second = new String("listener");
        source.setSubscribed(first, true);
        source.setSubscribed(second, true);
        source.setSubscribed(first, false);
        // A second removal of the same listener does not lower the count further, so the source
        // stays active.
        source.setSubscribed(first, false);
        assertEquals(List.of("active"), calls);
        source.setSubscribed(second, false);
        // Only removing the last listener makes the source inactive.
        assertEquals(List.of("active", "inactive"), calls);
    }
}
