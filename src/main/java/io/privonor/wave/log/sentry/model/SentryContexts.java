package io.privonor.wave.log.sentry.model;

import io.privonor.wave.DeviceSnapshot;
import io.privonor.wave.JsonModel;

import java.util.Map;

/**
 * Model class for the contexts' object.
 */
@JsonModel
public final class SentryContexts {
    /**
     * All fields are final and set once in the constructor.
     */
    public final SentryDeviceContext device;
    public final SentryOsContext os;
    public final SentryAppContext app;
    public final Map<String, String> extra;

    /**
     * @param deviceInfo Device info
     * @param runtimeContextEntries runtime entries
     */
    public SentryContexts(final DeviceSnapshot deviceInfo,
                          final Map<String, String> runtimeContextEntries) {
        // Device, OS and app contexts are all built from the same device info, so they describe
        // one device snapshot.
        this(new SentryDeviceContext(deviceInfo),
                new SentryOsContext(deviceInfo),
                new SentryAppContext(deviceInfo),
                runtimeContextEntries);
    }

    /**
     * @param device device data
     * @param os operating system data
     * @param app Application data
     * @param extra any extra context
     */
    public SentryContexts(final SentryDeviceContext device,
                          final SentryOsContext os,
                          final SentryAppContext app,
                          final Map<String, String> extra) {
        this.device = device;
        this.os = os;
        this.app = app;
        // The map is stored as given and may be null; the JSON adapter accepts a missing "extra".
        this.extra = extra;
    }
}
