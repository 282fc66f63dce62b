/*
 * Declares two extraction requests, each with a request Bundle and a callback proxy that may be
 * null.
 */
package oblanex;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface ExtractionService extends IInterface {
    void extractPack(Bundle bundle, ExtractionCallbackProxy callback) throws RemoteException;

    void extractPackWithProgress(Bundle bundle, ExtractionCallbackProxy callback) throws RemoteException;
}
