/*
 * Checks that RetrievalFailureHandler turns a failed ad retrieval into a
 * PrivonorAdsAdLoadFailureException passed to its callback. The code is chosen by the kind of
 * exception. The same handler is invoked twice, and the reference keeps only the latest failure.
 */
package io.privonor.wave.dsp.ads;

import static org.junit.Assert.assertEquals;

import com.squareup.wire.GrpcException;
import com.squareup.wire.GrpcStatus;

import io.privonor.wave.ad.AdType;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A failed GetAdm: a gRPC status (itself an IOException) is a server error, a plain I/O failure a network error. */
@RunWith(RobolectricTestRunner.class)
public class RetrievalFailureTest {
    @Test
    public void grpcStatusIsServerErrorAndIoFailureIsNetworkError() {
        AtomicReference<PrivonorAdsAdLoadFailureException> failure = new AtomicReference<>();
        RetrievalFailureHandler handler = new RetrievalFailureHandler(AdType.VIDEO_REWARDED, "token", "placement",
                e -> { failure.set(e); return Unit.INSTANCE; });

        handler.invoke(new GrpcException(GrpcStatus.NOT_FOUND, "no ad for token", null, null));
        // A GrpcException maps to code number 2, even though it is also an IOException.
        assertEquals(2, failure.get().getCodeNumber());

        handler.invoke(new IOException("connection refused"));
        // A plain IOException maps to code number 7.
        assertEquals(7, failure.get().getCodeNumber());
    }
}
