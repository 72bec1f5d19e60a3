/*
 * Turns a cached event-collection configuration into the ad logger state that this provider hands
 * out. The constructor reads the configuration from the preferences store, falling back to a fresh
 * default object, and converts it at once with buildState, so state is set as soon as the object
 * exists. Listeners registered through addListener go to an EventDispatcher created for each
 * holder. getState returns whatever state currently holds.
 */
package io.privonor.wave;

import io.privonor.wave.internal.WaveLifecycle;

import java.util.ArrayList;
import java.util.Set;

import kotlin.collections.CollectionsKt;

public final class AdConfigHolder implements ConfigProvider {
    public final WaveLifecycle lifecycle;
    public final EventDispatcher listeners;
    public boolean ready;
    public final PreferencesStore configStore;
    public EventCollectionConfig config;
    public AdLoggerState state;

    public AdConfigHolder(WaveLifecycle lifecycle, PreferencesStore configStore) {
        this.lifecycle = lifecycle;
        this.configStore = configStore;
        this.listeners = new EventDispatcher();
        // Reads the object cached under "ad_lgr_config"; when nothing usable is cached, the new
        // default EventCollectionConfig is used instead.
        this.config = (EventCollectionConfig) PreferencesStore.getCachedObjectOrDefault(configStore, "ad_lgr_config", EventCollectionConfig.class, new EventCollectionConfig());
        this.state = buildState(config);
    }

    /**
     * A pure conversion that touches no instance fields. The click and impression flags come from
     * membership in enabledEventTypes, and each collection rule becomes one NetworkDataRule, in
     * the same order as collectionRules.
     */
    public static AdLoggerState buildState(EventCollectionConfig eventCollectionConfig) {
        boolean clicks = eventCollectionConfig.enabledEventTypes.contains(AdLoggerRule.CLICK);
        boolean impressions = eventCollectionConfig.enabledEventTypes.contains(AdLoggerRule.IMPRESSION);
        Iterable<NetworkList> rules = (Iterable<NetworkList>) eventCollectionConfig.collectionRules;
        // Presizes to the rule count when collectionRules is a Collection, otherwise to 10; this
        // affects only capacity, not content.
        ArrayList ruleList = new ArrayList(CollectionsKt.collectionSizeOrDefault(rules, 10));
        for (NetworkList rule : rules) {
            Iterable<ConfigDataField> fields = (Iterable) rule.fields;
            ArrayList fieldList = new ArrayList(CollectionsKt.collectionSizeOrDefault(fields, 10));
            for (ConfigDataField field : fields) {
                DataField dataField;
                switch (field) {
                    case BR:
                        dataField = DataField.BR;
                        break;
                    case BC:
                        dataField = DataField.BC;
                        break;
                    case MC:
                        dataField = DataField.MC;
                        break;
                    // Any config field without a matching DataField maps to UNSPECIFIED rather
                    // than being dropped.
                    default:
                        dataField = DataField.UNSPECIFIED;
                        break;
                }
                fieldList.add(dataField);
            }
            // Duplicate fields collapse here, so a rule that lists BR twice yields a one-element
            // set.
            Set dataFields = CollectionsKt.toSet(fieldList);
            ConfigNetworkHeaderType headerType = rule.header;
            NetworkHeaderType networkHeaderType;
            switch (headerType) {
                case EXCLUDE_LISTED:
                    networkHeaderType = NetworkHeaderType.EXCLUDE_LISTED;
                    break;
                case INCLUDE_ONLY_LISTED:
                    networkHeaderType = NetworkHeaderType.INCLUDE_ONLY_LISTED;
                    break;
                case EXCLUDE_ALL:
                    networkHeaderType = NetworkHeaderType.EXCLUDE_ALL;
                    break;
                // Header types other than the three listed become UNSPECIFIED.
                default:
                    networkHeaderType = NetworkHeaderType.UNSPECIFIED;
                    break;
            }
            Set networks = CollectionsKt.toSet(rule.networks);
            ruleList.add(new NetworkDataRule(dataFields, networkHeaderType, networks));
        }
        return new AdLoggerState(clicks, impressions, ruleList);
    }

    @Override
    public final void addListener(WaveEvent listener) {
        this.listeners.addListener(listener);
    }

    @Override
    public final Object getState() {
        return this.state;
    }
}
