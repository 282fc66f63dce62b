package oblanex;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder-side dispatcher. It unpacks incoming transactions and forwards them to the two abstract
 * service methods.
 */
public abstract class ExtractionServiceStub extends BinderStub implements ExtractionService {
    public ExtractionServiceStub() {
        super("com.google.android.play.core.oblanex.protocol.IAssetPackExtractionService");
    }

    @Override
    protected final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        ExtractionCallbackProxy extractionCallbackProxy = null;
        ExtractionCallbackProxy extractionCallbackProxy2;
        // Code 2 goes to extractPackWithProgress and code 3 to extractPack. Any other code returns
        // false and is reported as unhandled.
        if (i == 2) {
            // The bundle is read before the binder, so the sender must write them in that order.
            Bundle bundle = (Bundle) ParcelHelper.readTyped(parcel, Bundle.CREATOR);
            IBinder readStrongBinder = parcel.readStrongBinder();
            // A null binder leaves the callback null, so implementations must accept a null
            // callback.
            if (readStrongBinder != null) {
                IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.play.core.oblanex.protocol.IAssetPackExtractionServiceCallback");
                // A caller in the same process gets its local object back. Otherwise the binder is
                // wrapped in a new proxy.
                if (queryLocalInterface instanceof ExtractionCallbackProxy) {
                    extractionCallbackProxy2 = (ExtractionCallbackProxy) queryLocalInterface;
                } else {
                    extractionCallbackProxy2 = new ExtractionCallbackProxy(readStrongBinder);
                }
                extractionCallbackProxy = extractionCallbackProxy2;
            }
            extractPackWithProgress(bundle, extractionCallbackProxy);
            return true;
        } else if (i != 3) {
            return false;
        } else {
            Bundle bundle2 = (Bundle) ParcelHelper.readTyped(parcel, Bundle.CREATOR);
            IBinder readStrongBinder2 = parcel.readStrongBinder();
            if (readStrongBinder2 != null) {
                IInterface queryLocalInterface2 = readStrongBinder2.queryLocalInterface("com.google.android.play.core.oblanex.protocol.IAssetPackExtractionServiceCallback");
                if (queryLocalInterface2 instanceof ExtractionCallbackProxy) {
                    extractionCallbackProxy = (ExtractionCallbackProxy) queryLocalInterface2;
                } else {
                    extractionCallbackProxy = new ExtractionCallbackProxy(readStrongBinder2);
                }
            }
            extractPack(bundle2, extractionCallbackProxy);
            return true;
        }
    }
}
