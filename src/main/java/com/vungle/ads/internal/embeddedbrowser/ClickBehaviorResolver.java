/*
 * Maps an index into a list of ad config entries to a click behavior. A null list gives the
 * default behavior, and a bad index gives an InvalidResolution naming the reason. An entry with no
 * buildable policy gives the no-config behavior, and any other entry gives an enabled state
 * wrapping its policy.
 */
package com.vungle.ads.internal.embeddedbrowser;

import java.util.List;

import com.vungle.ads.internal.model.AdConfigEntry;
import com.vungle.ads.internal.util.LogConfig;
import com.vungle.ads.internal.util.VungleLogger;

import kotlin.text.StringsKt;

public abstract class ClickBehaviorResolver {

    public static ClickBehavior resolveFromIndexString(String indexString, List<AdConfigEntry> configs) {
        if (configs == null) {
            return DefaultClickBehavior.INSTANCE;
        }
        int index;
        // A null index string means index 0. A non-numeric string such as "abc" stops here with
        // reason non_integer.
        if (indexString == null) {
            index = 0;
        } else {
            Integer parsed = StringsKt.toIntOrNull(indexString);
            if (parsed == null) {
                boolean logEnabled = LogConfig.enabled;
                VungleLogger.log("EmbeddedBrowser", "index is not an integer, original click behavior");
                return new InvalidResolution("non_integer");
            }
            index = parsed;
        }
        return resolveFromIndex(configs, index);
    }

    public static ClickBehavior resolveFromIndex(List<AdConfigEntry> configs, int index) {
        if (configs == null) {
            return DefaultClickBehavior.INSTANCE;
        }
        // Example: with three configs, index -1 gives negative, index 3 gives out_of_bounds, and
        // index 2 builds from the last entry.
        if (index < 0) {
            boolean logEnabled = LogConfig.enabled;
            VungleLogger.log("EmbeddedBrowser", "index " + index + " is negative, original click behavior");
            return new InvalidResolution("negative");
        }
        if (index >= configs.size()) {
            boolean logEnabled = LogConfig.enabled;
            VungleLogger.log("EmbeddedBrowser", "index " + index + " out of bounds (" + configs.size() + "), original click behavior");
            return new InvalidResolution("out_of_bounds");
        }
        EmbeddedBrowserPolicy config = PolicyBuilder.buildPolicy(configs.get(index));
        // A null policy is logged as an empty entry and returns the shared no-config instance
        // rather than an InvalidResolution.
        if (config == null) {
            boolean logEnabled = LogConfig.enabled;
            VungleLogger.log("EmbeddedBrowser", "configs[" + index + "] is {}, original click behavior");
            return NoConfigClickBehavior.INSTANCE;
        }
        return new EnabledState(config);
    }
}
