/*
 * Assembles a bid request message from device, app, session, user acquisition, wrapper credential,
 * clock and consent data plus a caller-supplied SdkConfigMessage. It encodes that message,
 * GZIP-compresses the bytes and turns them into a Base64 token string via
 * PermissionChecker.encodeBase64. The constructor only stores the collaborators and loads the
 * feature toggle state from the preferences cache; generateBidToken then reads from those
 * collaborators on each call. Each stage records a wall-clock time, and both outcomes log those
 * times before calling the listener: success passes the token and any exception passes an empty
 * string.
 */
package io.privonor.wave;

import io.privonor.wave.dsp.ads.BiddingTokenListener;
import io.privonor.wave.internal.WaveLifecycle;

import java.io.ByteArrayOutputStream;
import java.util.Calendar;
import java.util.UUID;
import java.util.zip.GZIPOutputStream;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import okio.ByteString;

public final class BidTokenGenerator {

    public final TrackingInfoProvider deviceProvider;
    public final LocalUserStore credentials;
    public final ConsentStore sessionState;
    public final PreferenceStore consentState;
    public final DeviceInfoCollector featureCollector;
    public final DeviceCollector metricsReporter;
    public final WaveLifecycle lifecycle;
    public final PreferencesStore configStore;
    public final ConsentGate privacySettings;
    /**
     * Mutable toggle state, unlike the final collaborators above; it is initialised in the
     * constructor from the preferences cache.
     */
    public ToggleState featureConfig;
    public boolean isReady;

    public BidTokenGenerator(final TrackingInfoProvider deviceProvider,
                             final LocalUserStore credentials,
                             final ConsentStore sessionState,
                             final PreferenceStore consentState,
                             final DeviceInfoCollector featureCollector,
                             final DeviceCollector metricsReporter,
                             final WaveLifecycle lifecycle,
                             final PreferencesStore configStore,
                             final ConsentGate privacySettings) {
        this.deviceProvider = deviceProvider;
        this.credentials = credentials;
        this.sessionState = sessionState;
        this.consentState = consentState;
        this.featureCollector = featureCollector;
        this.metricsReporter = metricsReporter;
        this.lifecycle = lifecycle;
        this.configStore = configStore;
        this.privacySettings = privacySettings;

        // Looks up the value cached under FEATURE_COLLECTION_CONFIG in configStore, passing a
        // fresh ToggleState as the default to use when nothing matching is cached.
        this.featureConfig = (ToggleState) PreferencesStore.getCachedObjectOrDefault(
                configStore,
                "FEATURE_COLLECTION_CONFIG",
                ToggleState.class,
                new ToggleState()
        );
    }

    /**
     * Builds the bid request payload, serializes and GZIP-compresses it and passes the encoded
     * token to the listener. On failure the listener receives an empty string.
     *
     * @param listener             The listener to notify when the token is ready or fails.
     * @param startTime            The timestamp marking when the token generation started.
     * @param sdkConfig            The device features to include in the payload.
     * @param deviceFeaturesTime   The timestamp at which the device features were collected.
     */
    public void generateBidToken(final BiddingTokenListener listener,
                                 final long startTime,
                                 final SdkConfigMessage sdkConfig,
                                 final Long deviceFeaturesTime) {
        // The three stage times start null and are set only as each stage finishes, so the failure
        // log shows how far generation got; for example, a failure inside encode leaves
        // payloadCreationTime set while serializationTime and compressionTime stay null.
        Long payloadCreationTime = null;
        Long compressionTime = null;
        Long serializationTime = null;

        try {
            // Arguments passed as null leave those message fields unset, and ByteString.EMPTY as
            // the last argument means the message carries no unknown fields.
            final AdCreative device = new AdCreative(
                    (TimestampedEvent) deviceProvider.timestampFactory.getValue(),
                    featureCollector.collectDeviceInfo(),
                    null,
                    deviceProvider.buildUserInfo(),
                    null, null, null, null, null,
                    ByteString.EMPTY
            );
            // A new random UUID is drawn on every call, so each generated token carries its own
            // request id.
            final String requestUuid = UUID.randomUUID().toString();

            final ApiRecord app = deviceProvider.buildAppInfo();
            final StringValue formatTemplate = deviceProvider.buildSession();
            final AdPayload format = deviceProvider.buildUserAcquisition();
            // The wrapper pair supplies the first two fields, with getWrapper called once for
            // each.
            final WrapperInfo creds = new WrapperInfo(
                    credentials.getWrapper().getFirst(),
                    credentials.getWrapper().getSecond(),
                    ByteString.EMPTY
            );
            // One clock reading feeds both the millisecond time and the offset lookup, so the
            // offset matches that instant. getOffset returns milliseconds, so a zone at UTC+2
            // gives 7200000 / 1000 = 7200, while a non-positive time skips the lookup and uses 0.
            final long currentTimeMillis = System.currentTimeMillis();
            // Second argument is the local time zone offset in seconds.
            final Timestamp now = new Timestamp(
                    currentTimeMillis,
                    currentTimeMillis > 0L
                            ? Calendar.getInstance().getTimeZone().getOffset(currentTimeMillis) / 1000
                            : 0,
                    ByteString.EMPTY
            );
            // Combines the TCF string and GDPR flag from sessionState with three flags from
            // consentState and the consent-given answer from privacySettings, boxed via
            // Boolean.valueOf; the map argument is always empty here.
            final TcfInfo consentData = sessionState.getConsent();
            final SettingsMessage consent = new SettingsMessage(
                    consentData.getTcString(),
                    consentData.getGdprApplies(),
                    MapsKt.emptyMap(),
                    consentState.secondaryConsentFlag,
                    consentState.primaryConsentFlag,
                    consentState.tertiaryConsentFlag,
                    Boolean.valueOf(privacySettings.getConsentGiven()),
                    ByteString.EMPTY
            );

            // sdkConfig goes into the request unchanged, and the empty string and null arguments
            // leave those request fields blank.
            final AdSessionConfig request = new AdSessionConfig(
                    device,
                    app,
                    formatTemplate,
                    "",
                    requestUuid,
                    null,
                    format,
                    creds,
                    consent,
                    now,
                    sdkConfig,
                    ByteString.EMPTY
            );

            // Stamped after the whole message is built and before encode, so the gap to
            // serializationTime is the encoding cost alone.
            payloadCreationTime = System.currentTimeMillis();
            final byte[] serializedPayload = request.encode();
            serializationTime = System.currentTimeMillis();

            String token;
            try (ByteArrayOutputStream byteStream = new ByteArrayOutputStream()) {
                // The inner block closes the GZIP stream before toByteArray is read; closing
                // finishes the deflate data and writes the GZIP trailer, so reading any earlier
                // would yield an incomplete archive.
                try (GZIPOutputStream gzipOut = new GZIPOutputStream(byteStream)) {
                    gzipOut.write(serializedPayload);
                }
                final byte[] compressedPayload = byteStream.toByteArray();
                compressionTime = System.currentTimeMillis();
                // The token is the Base64 form of the compressed bytes, not of the raw encoded
                // message.
                token = PermissionChecker.encodeBase64(compressedPayload);
            }
            // TotalTime is measured from the caller's startTime, so it also covers any time that
            // passed between startTime and entry into this method.
            WaveLogger.INSTANCE.debug(
                    LogCategory.BidTokenGeneration,
                    "Successfully generated a bid token",
                    new Pair<>(BidToken.instance, token),
                    new Pair<>("CreationStartTime", startTime),
                    new Pair<>("PayloadCreationTime", payloadCreationTime),
                    new Pair<>("SerializationTime", serializationTime),
                    new Pair<>("CompressionTime", compressionTime),
                    new Pair<>("DeviceFeaturesCollectedTime", deviceFeaturesTime),
                    new Pair<>(TotalTime.INSTANCE, System.currentTimeMillis() - startTime)
            );
            // Because this call sits inside the try, an exception thrown by onTokenReady is caught
            // below and logged as a failure, and the listener is then called again with an empty
            // string.
            listener.onTokenReady(token);
        } catch (Exception e) {
            // Logs the same timing keys as the success path, minus the token, with the exception
            // attached.
            WaveLogger.INSTANCE.error(
                    LogCategory.BidTokenGeneration,
                    "Failed to generate bid token",
                    e,
                    new Pair<>("CreationStartTime", startTime),
                    new Pair<>("PayloadCreationTime", payloadCreationTime),
                    new Pair<>("SerializationTime", serializationTime),
                    new Pair<>("CompressionTime", compressionTime),
                    new Pair<>("DeviceFeaturesCollectedTime", deviceFeaturesTime),
                    new Pair<>(TotalTime.INSTANCE, System.currentTimeMillis() - startTime)
            );
            listener.onTokenReady("");
        }
    }


}
