/*
 * Exercises the binder protocol of ExtractionServiceStub and ExtractionCallbackProxy with
 * hand-built Parcels. send() writes an interface token, a non-null flag, a Bundle and a callback
 * binder, then calls the stub's transact. The anonymous stub records which method ran and keeps
 * the callback. A local Binder acts as the callback's far end: it checks the token and logs each
 * transaction code with its bundle values. The tests can thus see both what the stub accepts and
 * what the proxy sends.
 */
package oblanex;

import static org.junit.Assert.*;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExtractionProtocolTest {
    private static final String SERVICE = "com.google.android.play.core.oblanex.protocol.IAssetPackExtractionService";
    private static final String CALLBACK = SERVICE + "Callback";

    /**
     * Written by both the stub methods and the remote binder, so each test reads one ordered
     * trace.
     */
    private final StringBuilder log = new StringBuilder();
    private ExtractionCallbackProxy callback;
    /**
     * Reused by every transact in a test; stubRejectsOtherCodesAndWrongToken reads the written
     * exception back from it.
     */
    private final Parcel reply = Parcel.obtain();

    private final ExtractionServiceStub stub = new ExtractionServiceStub() {
        public void extractPack(Bundle b, ExtractionCallbackProxy cb) { record("extractPack", b, cb); }
        public void extractPackWithProgress(Bundle b, ExtractionCallbackProxy cb) { record("withProgress", b, cb); }
    };

    private void record(String method, Bundle b, ExtractionCallbackProxy cb) {
        log.append(method).append(':').append(b.getString("pack"));
        callback = cb;
    }

    /** The remote end of the callback: logs each code with its bundles' "k" values. */
    private final Binder remote = new Binder() {
        // Each bundle in the payload comes after an int: 0 means null, and any other value means a
        // parceled Bundle follows. Pairs are read until the parcel runs out.
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            data.enforceInterface(CALLBACK);
            log.append(code).append('[');
            while (data.dataAvail() > 0)
                log.append(data.readInt() == 0 ? null : Bundle.CREATOR.createFromParcel(data).getString("k")).append(';');
            log.append(']');
            return true;
        }
    };

    private static Bundle bundle(String key, String value) {
        Bundle b = new Bundle();
        b.putString(key, value);
        return b;
    }

    private boolean send(int code, String token, IBinder callbackBinder) throws Exception {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(token);
        // A non-zero flag saying a Bundle follows, the same null-flag rule the remote binder
        // decodes.
        data.writeInt(1);
        bundle("pack", "maps").writeToParcel(data, 0);
        data.writeStrongBinder(callbackBinder);
        try {
            return stub.transact(code, data, reply, 0);
        } finally {
            data.recycle();
        }
    }

    @Test
    public void stubDispatchesCodesTwoAndThree() throws Exception {
        assertTrue(send(2, SERVICE, null));
        assertEquals("withProgress:maps", log.toString());
        // A null callback binder reaches the method as a null callback.
        assertNull(callback);
        log.setLength(0);
        assertTrue(send(3, SERVICE, remote));
        assertEquals("extractPack:maps", log.toString());
        assertSame(remote, callback.asBinder());
    }

    @Test
    public void stubRejectsOtherCodesAndWrongToken() throws Exception {
        // Unknown code 5 makes transact return false without calling any method.
        assertFalse(send(5, SERVICE, null));
        // the binder writes the exception from enforceInterface into the reply
        send(3, CALLBACK, null);
        assertThrows(SecurityException.class, reply::readException);
        assertEquals("", log.toString());
    }

    @Test
    public void proxySendsTypedBundlesWithToken() throws Exception {
        send(3, SERVICE, remote);
        log.setLength(0);
        callback.onExtractionStarted(bundle("k", "a"));
        callback.onExtractionDone(bundle("k", "b"), null);
        callback.onVerified(bundle("k", "c"));
        // Expected trace: code 4 for started, 2 for done with a null second bundle, and 3 for
        // verified, each listed with its bundle's k value.
        assertEquals("4[a;]2[b;null;]3[c;]", log.toString());
    }
}
