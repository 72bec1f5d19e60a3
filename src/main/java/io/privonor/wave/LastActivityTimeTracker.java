/*
 * Stamps the current wall-clock time into host.lifecycle.lastActivityTime whenever an activity
 * starts or resumes; creation and destruction are ignored.
 */
package io.privonor.wave;

import android.app.Activity;

import io.privonor.wave.internal.WaveLifecycle;

public final class LastActivityTimeTracker implements ActivityStateListener {
    public final LifecycleHost host;

    public LastActivityTimeTracker(LifecycleHost host) {
        this.host = host;
    }

    @Override
    public final void onActivityCreated(Activity activity) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        // host.lifecycle is read on each event, so the time goes to whatever lifecycle the host
        // holds at that moment.
        WaveLifecycle lifecycle = this.host.lifecycle;
        long currentTimeMillis = System.currentTimeMillis();
        lifecycle.lastActivityTime.update(Long.valueOf(currentTimeMillis));
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        WaveLifecycle lifecycle = this.host.lifecycle;
        long currentTimeMillis = System.currentTimeMillis();
        // A start followed by a resume writes twice, and the resume time is the one left stored.
        lifecycle.lastActivityTime.update(Long.valueOf(currentTimeMillis));
    }
}
