/*
 * Declares callbacks for extraction events: started, done, verified, finished, cancelled,
 * progress, status, warnings, errors and pack names. Most methods carry one or two Bundles, some
 * an int code first. Each may throw RemoteException, as the interface extends IInterface.
 */
package oblanex;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface ExtractionCallback extends IInterface {
    void onCancelled(Bundle bundle, Bundle bundle2) throws RemoteException;

    void onError(int i, Bundle bundle) throws RemoteException;

    void onEvent(int i, Bundle bundle) throws RemoteException;

    void onExtractionDone(Bundle bundle, Bundle bundle2) throws RemoteException;

    void onExtractionStarted(Bundle bundle) throws RemoteException;

    void onFinished(Bundle bundle, Bundle bundle2) throws RemoteException;

    void onPackExtracted(Bundle bundle, Bundle bundle2) throws RemoteException;

    /**
     * Takes a raw List, so the signature does not constrain the element type.
     */
    void onPackNames(List list) throws RemoteException;

    void onPackStatus(Bundle bundle, Bundle bundle2) throws RemoteException;

    void onProgress(int i, Bundle bundle) throws RemoteException;

    void onStatusUpdate(Bundle bundle, Bundle bundle2) throws RemoteException;

    void onVerified(Bundle bundle) throws RemoteException;

    void onWarning(Bundle bundle, Bundle bundle2) throws RemoteException;
}
