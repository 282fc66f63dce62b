/*
 * Sends three callback events to the remote binder given at construction, tagged with the callback
 * interface descriptor. Each method writes its Bundles in argument order and sends a fixed
 * transaction code: 2 for extraction done, 3 for verified, 4 for started.
 */
package oblanex;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class ExtractionCallbackProxy extends BinderProxy {
    /**
     * Package-private, so it is created only within this package, as the service stub does for
     * incoming callback binders.
     */
    ExtractionCallbackProxy(IBinder remote) {
        super(remote, "com.google.android.play.core.oblanex.protocol.IAssetPackExtractionServiceCallback");
    }

    public final void onExtractionStarted(Bundle bundle) throws RemoteException {
        Parcel data = obtainData();
        ParcelHelper.writeTyped(data, bundle);
        sendTransaction(4, data);
    }

    public final void onExtractionDone(Bundle bundle, Bundle bundle2) throws RemoteException {
        Parcel data = obtainData();
        ParcelHelper.writeTyped(data, bundle);
        ParcelHelper.writeTyped(data, bundle2);
        sendTransaction(2, data);
    }

    public final void onVerified(Bundle bundle) throws RemoteException {
        Parcel data = obtainData();
        ParcelHelper.writeTyped(data, bundle);
        sendTransaction(3, data);
    }
}
