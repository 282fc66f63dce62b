/*
 * Base class for the calling side of a binder interface. Subclasses call obtainData to get a
 * parcel that starts with the interface token. They write their arguments into it and pass it to
 * sendTransaction, which sends it one way and recycles it.
 */
package oblanex;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of a binder interface: a remote binder and the interface descriptor.
 */
public class BinderProxy implements IInterface {
    private final IBinder remote;
    private final String descriptor;

    protected BinderProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    /**
     * The descriptor must match the one the service stub attached, or its enforceInterface rejects
     * the call. The caller owns the parcel until it is passed to sendTransaction.
     */
    protected final Parcel obtainData() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    /**
     * Sends the data one way and recycles it.
     */
    protected final void sendTransaction(int code, Parcel data) throws RemoteException {
        try {
            // FLAG_ONEWAY with a null reply means the call returns without waiting for the remote
            // side, so nothing can be read back.
            remote.transact(code, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            // The parcel is recycled even when transact throws, so the caller must not touch it
            // afterwards.
            data.recycle();
        }
    }
}
