/*
 * Asks a bound install-referrer service for this app's referrer data, and later tears the binding
 * down. The connectionState, service and serviceConnection fields are shared by both methods. A
 * lookup needs state 2 with both objects set, while disconnect moves to state 3 and clears them.
 */
package io.privonor.wave;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class InstallReferrerClient {
    public final Context context;
    public int connectionState;
    public InstallReferrerService service;
    public InstallReferrerConnection serviceConnection;

    public final InstallReferrerDetails getInstallReferrer() throws RemoteException {
        // All three conditions must hold, so a connection that is only half set up is rejected
        // with IllegalStateException before any remote call.
        if (this.connectionState != 2 || this.service == null || this.serviceConnection == null) {
            throw new IllegalStateException("Service not connected. Please start a connection before using the service.");
        }
        Bundle bundle = new Bundle();
        bundle.putString("package_name", this.context.getPackageName());
        try {
            Bundle referrerBundle = ((InstallReferrerInterface) this.service).getInstallReferrer(bundle);
            if (referrerBundle != null) {
                return new InstallReferrerDetails(referrerBundle);
            }
            throw new RemoteException("Install referrer service returned null");
        } catch (RemoteException e) {
            // Any RemoteException drops the state to 0, including the one thrown just above for a
            // null reply. A later lookup then fails the connection check.
            this.connectionState = 0;
            throw e;
        }
    }

    public final void disconnect() {
        this.connectionState = 3;
        InstallReferrerConnection installReferrerConnection = this.serviceConnection;
        if (installReferrerConnection != null) {
            List list = CollectionsKt.emptyList();
            // Failures while unbinding are reported instead of thrown
            try {
                this.context.unbindService(installReferrerConnection);
            } catch (Exception e) {
                ErrorReporter.report(e, list);
            }
            this.serviceConnection = null;
        }
        this.service = null;
    }

    public InstallReferrerClient(Context context) {
        // The application context is kept instead of the caller's, and the field is final, so
        // disconnect unbinds through the same context for the client's whole lifetime.
        this.context = context.getApplicationContext();
    }
}
