package io.privonor.wave;

import android.os.IInterface;

/** The store's install referrer service, as a binder interface. */
public interface InstallReferrerService extends IInterface {
}
