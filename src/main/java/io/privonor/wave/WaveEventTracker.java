/*
 * Reports ad events to a gRPC event-tracking service: sendEvent checks consent, builds an
 * AuctionConfigMessage with a timestamp, tracking parameters and an optional reward amount, and
 * hands the Notify call to MainThreadPoster.execute with fixed result and error callbacks.
 */
package io.privonor.wave;

import com.squareup.wire.GrpcCall;
import com.squareup.wire.GrpcClient;
import com.squareup.wire.GrpcMethod;
import com.squareup.wire.ProtoAdapter;

import java.util.Calendar;

import okio.ByteString;

public final class WaveEventTracker extends InspectEventBase {
    public boolean closed;
    public final ClientFactory clientFactory;
    public final RequestFactory contextProvider;
    public final AdShowHooks eventState;
    public final RequestHeaders interceptors;

    public static final void sendEvent(WaveEventTracker waveEventTracker, AuctionFormat auctionFormat, AdData ad) {
        // When the inherited consent gate refuses this tracker type, only a trace line is written
        // and nothing is sent.
        if (!waveEventTracker.consentGate.isAllowed(waveEventTracker.trackerType)) {
            WaveLogger.instance.trace(LogCategory.Tracking, LogCategory.Consent, "Wave Event tracker blocked by consent");
            return;
        }
        // Example: at UTC+2 getOffset returns 7200000 ms, stored as 7200 seconds; a clock value of
        // zero or less skips the calendar and uses 0.
        long currentTimeMillis = System.currentTimeMillis();
        // time zone offset in seconds
        Integer offsetSeconds = currentTimeMillis > 0L
                ? Calendar.getInstance().getTimeZone().getOffset(currentTimeMillis) / 1000 : 0;
        Timestamp timestamp = new Timestamp(currentTimeMillis, offsetSeconds, ByteString.EMPTY);
        TrackingParameters eventContext = RequestFactory.buildFromResponse(waveEventTracker.contextProvider, new AdWrapper(ad, null, null));
        ScoredLabel reward;
        String rewardAmount;
        // A reward amount is sent only for REWARD_DELIVERED when the ad's metadata label exists; a
        // score of 5.0f becomes the string "5.0", and every other case sends null.
        if (auctionFormat == AuctionFormat.REWARD_DELIVERED && (reward = ad.config.deviceInfo.metadata) != null) {
            rewardAmount = Float.valueOf(reward.score).toString();
        } else {
            rewardAmount = null;
        }
        AdSlot adSlot = new AdSlot(null, null, null, ByteString.EMPTY);
        AuctionConfigMessage message = new AuctionConfigMessage(auctionFormat, timestamp, eventContext, rewardAmount, adSlot);
        // clientFactory has to be a DefaultClientFactory; any other implementation fails this
        // cast.
        GrpcClient client = ((DefaultClientFactory) waveEventTracker.clientFactory).client;
        ProtoAdapter requestAdapter = AuctionConfigMessage.ADAPTER;
        ProtoAdapter responseAdapter = ProtoAdapter.EMPTY;
        // The reply is read with ProtoAdapter.EMPTY, and the interceptors' headers are attached
        // before the call is wrapped in a GrpcCallBase.
        GrpcCall call = CallFactory.withHeaders(client.newCall(new GrpcMethod<>("/event_tracker.service.v1.EventTrackerService/Notify",
                requestAdapter, responseAdapter)), waveEventTracker.interceptors.getHeaders());
        GrpcCallBase notifyTask = new GrpcCallBase(message, call, 0);
        MainThreadPoster.execute(new GrpcCallTask(notifyTask, NotifyResultCallback.INSTANCE, ErrorCallback.INSTANCE));
    }

    public WaveEventTracker(ClientFactory clientFactory, RequestFactory context, AdShowHooks eventState, RequestHeaders interceptors, ConsentGate consentGate) {
        // The base class receives the consent gate and EVENT_TRACKER, which sendEvent later passes
        // to isAllowed as trackerType.
        super(consentGate, EventTrackerType.EVENT_TRACKER);
        this.clientFactory = clientFactory;
        this.contextProvider = context;
        this.eventState = eventState;
        this.interceptors = interceptors;
    }
}
