/*
 * Client-side Binder proxy that makes one synchronous call on a remote install-referrer service
 * and unpacks the Bundle it replies with.
 */
package io.privonor.wave;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class InstallReferrerInterface implements InstallReferrerService {
    public final IBinder binder;

    public InstallReferrerInterface(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public final IBinder asBinder() {
        return binder;
    }

    public final Bundle getInstallReferrer(Bundle request) throws RemoteException {
        Bundle response;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
            // The 1 marks that a non-null Bundle follows. request must not be null, since
            // writeToParcel is called on it directly.
            data.writeInt(1);
            request.writeToParcel(data, 0);
            // Transaction code 1 with flags 0 blocks until the reply parcel is filled.
            binder.transact(1, data, reply, 0);
            // Rethrows any exception reported by the remote side.
            reply.readException();

            // The reply uses the same marker, where 0 means the service returned no Bundle.
            if (reply.readInt() != 0) {
                response = Bundle.CREATOR.createFromParcel(reply);
            } else response = null;
        } finally {
            // Both parcels go back to the pool even when the call throws.
            data.recycle();
            reply.recycle();
        }
        return response;
    }
}
