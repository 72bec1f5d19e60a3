package io.privonor.wave;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.concurrent.TimeUnit;

/**
 * Talks to an external service over raw Binder parcels. Each step waits up to timeoutMs, so
 * connectToService can block for about three times that value.
 */
public final class ServiceClient {
    public final Context context;

    /**
     * The reply binder arrives later through cb, not in the transact reply. Returns null on
     * timeout or interrupt.
     */
    public final IBinder requestServiceBinder(IBinder binder, long timeoutMs) throws RemoteException {
        BinderCallback cb = new BinderCallback();
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(ServiceConstants.serviceDescriptor);
            data.writeStrongBinder(cb);
            data.writeInt(1);
            writeHeader(data);
            binder.transact(46, data, reply, 0);
            reply.readException();
        } finally {
            // Parcels are recycled even when transact or readException throws.
            data.recycle();
            reply.recycle();
        }
        try {
            return cb.queue.poll(timeoutMs, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            return null;
        }
    }

    public ServiceClient(Application app) {
        this.context = app;
    }

    /**
     * Returns null on any failure: bind refused, timeout, remote error or exception. Must not run
     * on the main thread, because it blocks on queue polls.
     */
    public final QueryResult connectToService(long timeoutMs) {
        Intent serviceIntent = null;
        try {
            Uri resolverUri = new Uri.Builder().scheme("content").authority(ServiceConstants.authority).build();
            Bundle args = new Bundle();
            args.putString(ServiceConstants.actionKey, ServiceConstants.action);
            Bundle resolverResult = this.context.getContentResolver().call(resolverUri, ServiceConstants.callMethod, null, args);
            // The typed getParcelable overload exists only from API 33; older releases need the
            // untyped call and a cast.
            if (Build.VERSION.SDK_INT >= 33) {
                serviceIntent = resolverResult != null ? resolverResult.getParcelable(ServiceConstants.intentKey, Intent.class) : null;
            } else {
                serviceIntent = resolverResult != null ? (Intent) resolverResult.getParcelable(ServiceConstants.intentKey) : null;
            }
        } catch (Exception ignored) {
        }
        // If the content provider lookup fails or returns nothing, fall back to an explicit intent
        // for the known action and package.
        if (serviceIntent == null) {
            serviceIntent = new Intent(ServiceConstants.action).setPackage(ServiceConstants.packageName);
        }

        QueueServiceConnection conn = new QueueServiceConnection();
        try {
            // Flag 1 is Context.BIND_AUTO_CREATE, which starts the service if it is not running.
            boolean bound = this.context.bindService(serviceIntent, conn, 1);
            if (!bound) {
                return null;
            }
            IBinder svcBinder;
            try {
                svcBinder = conn.queue.poll(timeoutMs, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                svcBinder = null;
            }
            if (svcBinder == null) {
                return null;
            }

            IBinder queryBinder = requestServiceBinder(svcBinder, timeoutMs);
            if (queryBinder == null) {
                return null;
            }

            return queryService(queryBinder, timeoutMs);
        } catch (Exception ignored) {
            return null;
        } finally {
            try {
                // Runs on every path, including a failed bind; any exception from unbinding is
                // ignored.
                this.context.unbindService(conn);
            } catch (Exception ignored) {
            }
        }
    }

    public final void writeHeader(Parcel parcel) {
        ParcelWriter.writeHeader(parcel, 20293, 65535);
        // position1 is just past the length placeholder written by the header call, so the length
        // slot sits at position1 - 4.
        int position1 = parcel.dataPosition();
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(6);
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(300);
        ParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(0);
        ParcelWriter.writeString(parcel, 4, this.context.getPackageName());
        // Back-patch the object length after the fields are written.
        int position2 = parcel.dataPosition();
        parcel.setDataPosition(position1 - 4);
        // Length counts only the bytes after the slot; e.g. position1 100 and position2 148 write
        // 48 at offset 96.
        parcel.writeInt(position2 - position1);
        parcel.setDataPosition(position2);
    }

    /**
     * Same object layout and back-patching as writeHeader. The result is delivered asynchronously
     * through cb and is null on timeout or interrupt.
     */
    public final QueryResult queryService(IBinder binder, long timeoutMs) throws RemoteException {
        ResultCallback cb = new ResultCallback();
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(ServiceConstants.queryDescriptor);
            data.writeInt(1);
            ParcelWriter.writeHeader(data, 20293, 65535);
            int position1 = data.dataPosition();
            ParcelWriter.writeString(data, 1, this.context.getPackageName());
            ParcelWriter.writeString(data, 2, null);
            int position2 = data.dataPosition();
            data.setDataPosition(position1 - 4);
            data.writeInt(position2 - position1);
            data.setDataPosition(position2);
            data.writeStrongBinder(cb);
            binder.transact(1, data, reply, 0);
            reply.readException();
        } finally {
            data.recycle();
            reply.recycle();
        }
        try {
            return cb.queue.poll(timeoutMs, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            return null;
        }
    }
}
