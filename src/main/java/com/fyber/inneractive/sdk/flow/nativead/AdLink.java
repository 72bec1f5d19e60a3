/*
 * A value object for a native ad link. Equality and hash cover the click URL, the fallback URL and
 * the tracking list, so two links with the same contents compare equal.
 */
package com.fyber.inneractive.sdk.flow.nativead;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/** A native ad's link: where a click goes, where it falls back to, and the URLs pinged on click. */
public class AdLink {

    public final String clickUrl;
    public final String fallbackUrl;
    public final ArrayList<String> trackingUrls;

    public AdLink(String clickUrl, String fallbackUrl, List<String> trackingUrls) {
        this.clickUrl = clickUrl;
        this.fallbackUrl = fallbackUrl;
        // Copied into a new ArrayList so later changes to the caller's list do not alter this
        // link; a null list throws.
        this.trackingUrls = new ArrayList<>(trackingUrls);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AdLink)) {
            return false;
        }
        AdLink other = (AdLink) o;
        // Objects.equals accepts null URLs; the tracking lists must match element by element and
        // in order.
        return Objects.equals(clickUrl, other.clickUrl) && Objects.equals(fallbackUrl, other.fallbackUrl)
                && trackingUrls.equals(other.trackingUrls);
    }

    @Override
    public int hashCode() {
        return Objects.hash(clickUrl, fallbackUrl, trackingUrls);
    }
}
