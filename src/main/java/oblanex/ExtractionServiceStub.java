/*
 * Decodes incoming transactions and calls the abstract extraction methods that a subclass
 * implements. Code 2 goes to extractPackWithProgress, code 3 goes to extractPack, and any other
 * code returns false without reading the parcel. Both paths read a typed Bundle and then a
 * callback binder, in that order, which must match the order the caller wrote them.
 */
package oblanex;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ExtractionServiceStub extends BinderStub implements ExtractionService {
    public ExtractionServiceStub() {
        super("com.google.android.play.core.oblanex.protocol.IAssetPackExtractionService");
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Stays null when the caller sent a null binder, and is then passed on as null.
        ExtractionCallbackProxy callback = null;
        if (code == 2) {
            Bundle bundle = (Bundle) ParcelHelper.readTyped(data, Bundle.CREATOR);
            IBinder binder = data.readStrongBinder();
            if (binder != null) {
                // If the binder returns a local ExtractionCallbackProxy, that object is reused.
                // Otherwise the binder is wrapped in a new proxy.
                IInterface localInterface = binder.queryLocalInterface("com.google.android.play.core.oblanex.protocol.IAssetPackExtractionServiceCallback");
                if (localInterface instanceof ExtractionCallbackProxy) {
                    callback = (ExtractionCallbackProxy) localInterface;
                } else {
                    callback = new ExtractionCallbackProxy(binder);
                }
            }
            extractPackWithProgress(bundle, callback);
            return true;
        } else if (code != 3) {
            return false;
        } else {
            Bundle bundle = (Bundle) ParcelHelper.readTyped(data, Bundle.CREATOR);
            IBinder binder = data.readStrongBinder();
            if (binder != null) {
                IInterface localInterface = binder.queryLocalInterface("com.google.android.play.core.oblanex.protocol.IAssetPackExtractionServiceCallback");
                if (localInterface instanceof ExtractionCallbackProxy) {
                    callback = (ExtractionCallbackProxy) localInterface;
                } else {
                    callback = new ExtractionCallbackProxy(binder);
                }
            }
            extractPack(bundle, callback);
            return true;
        }
    }
}
