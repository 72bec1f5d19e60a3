/*
 * Loads two cached protobuf envelopes from the preferences store at construction, one under the
 * tcf key and one under the coppa key. It flattens them into a ConsentGatingConfig of boolean
 * toggles. A missing envelope, header, body or individual flag becomes false, so every toggle has
 * a value. getConfig returns the snapshot built in the constructor, and listeners are only
 * collected here.
 */
package io.privonor.wave;

import io.privonor.wave.internal.WaveLifecycle;

public final class GatingConfigManager implements ConfigProvider {
    public final WaveLifecycle lifecycle;
    public final PreferencesStore configStore;
    public final EventDispatcher listeners;
    public ProtoEnvelope tcfGatingConfig;
    public ProtoEnvelope coppaGatingConfig;
    public ConsentGatingConfig gatingState;

    public GatingConfigManager(WaveLifecycle lifecycle, PreferencesStore configStore) {
        this.lifecycle = lifecycle;
        this.configStore = configStore;
        this.listeners = new EventDispatcher();
        // A new empty envelope is the default when nothing is cached, so every flag from it falls
        // back to false.
        this.tcfGatingConfig = (ProtoEnvelope) PreferencesStore.getCachedObjectOrDefault(
                configStore,
                "tcf_gating_config",
                ProtoEnvelope.class,
                new ProtoEnvelope()
        );
        this.coppaGatingConfig = (ProtoEnvelope) PreferencesStore.getCachedObjectOrDefault(
                configStore,
                "coppa_gating_config",
                ProtoEnvelope.class,
                new ProtoEnvelope()
        );
        // Must come after both envelope fields are assigned, because buildGatingState reads them.
        this.gatingState = buildGatingState();
    }

    @Override
    public final void addListener(WaveEvent listener) {
        this.listeners.add(listener);
    }

    @Override
    public final Object getConfig() {
        return this.gatingState;
    }

    public final ConsentGatingConfig buildGatingState() {
        DataToggles tcfFlags = toGatingFlags(this.tcfGatingConfig);
        ServiceToggles tcfConsent = toConsentFlags(this.tcfGatingConfig);
        DataToggles coppaFlags = toGatingFlags(this.coppaGatingConfig);
        ServiceToggles coppaConsent = toConsentFlags(this.coppaGatingConfig);

        return new ConsentGatingConfig(tcfFlags, tcfConsent, coppaFlags, coppaConsent);
    }

    /**
     * Header flags are not passed in numeric order: flag1, flag4, flag2, flag3, then flag5 to
     * flag8. For example, a header with only flag4 true gives a DataToggles whose second argument
     * is true and all others false. A null header gives eight false values.
     */
    public static DataToggles toGatingFlags(ProtoEnvelope wrapper) {
        EightFlagMessage header = wrapper.header;
        return new DataToggles(
                header != null && header.flag1 != null ? header.flag1 : false,
                header != null && header.flag4 != null ? header.flag4 : false,
                header != null && header.flag2 != null ? header.flag2 : false,
                header != null && header.flag3 != null ? header.flag3 : false,
                header != null && header.flag5 != null ? header.flag5 : false,
                header != null && header.flag6 != null ? header.flag6 : false,
                header != null && header.flag7 != null ? header.flag7 : false,
                header != null && header.flag8 != null ? header.flag8 : false
        );
    }

    /**
     * Each body flag maps in order to the matching ServiceToggles argument; a null body yields
     * seven false values, and a null flag yields false for that position only.
     */
    public static ServiceToggles toConsentFlags(ProtoEnvelope wrapper) {
        SevenFlagMessage body = wrapper.body;
        SevenFlagMessage body2 = wrapper.body;
        SevenFlagMessage body3 = wrapper.body;
        SevenFlagMessage body4 = wrapper.body;
        SevenFlagMessage body5 = wrapper.body;
        SevenFlagMessage body6 = wrapper.body;
        SevenFlagMessage body7 = wrapper.body;
        return new ServiceToggles(
                body != null && body.flag1 != null ? body.flag1 : false,
                body2 != null && body2.flag2 != null ? body2.flag2 : false,
                body3 != null && body3.flag3 != null ? body3.flag3 : false,
                body4 != null && body4.flag4 != null ? body4.flag4 : false,
                body5 != null && body5.flag5 != null ? body5.flag5 : false,
                body6 != null && body6.flag6 != null ? body6.flag6 : false,
                body7 != null && body7.flag7 != null ? body7.flag7 : false
        );
    }
}
