/*
 * Turns a NetworkConfig into ad requests: toAdType maps the device context to an AdType,
 * getAdapterType reads the configured bidding network, and createAdResponse uses both to pick a
 * network id pair and build an interstitial, rewarded or banner request that carries the encoded
 * config as extras. hasOmid and isNetworkAdapter are separate checks on the same config.
 */
package io.privonor.wave;

import io.privonor.wave.ad.AdType;
import io.privonor.wave.sdk.banner.PrivonorBannerSize;

import java.util.Map;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.text.Charsets;

public abstract class AdUtils {

  /**
   * Any context other than these three throws NoWhenBranchMatchedException, so a new context value
   * needs its own case here.
   */
  public static final AdType toAdType(NetworkConfig config) {
    switch (config.deviceInfo.context) {
      case BANNER:
        return AdType.BANNER;
      case VIDEO_INTERSTITIAL:
        return AdType.INTERSTITIAL;
      case VIDEO_REWARDED:
        return AdType.VIDEO_REWARDED;
      default:
        throw new NoWhenBranchMatchedException();
    }
  }

  /**
   * createAdResponse and isNetworkAdapter both branch on this advancedBidding value.
   */
  public static final AdNetwork getAdapterType(NetworkConfig config) {
    return config.sdkInfo.settings.advancedBidding;
  }

  public static final boolean hasOmid(NetworkConfig config) {
    // A null config gives false instead of throwing.
    return config != null && (config.sdkInfo.apis.contains(ApiFramework.OMID_1));
  }

  /**
   * Returns null when the network-specific config or its id is missing; PRIVONOR, NONE and
   * UNSUPPORTED always use the placement id.
   */
  public static NetworkAdRequest createAdResponse(NetworkConfig config, PrivonorBannerSize size, int defaults) {
    // bit 0 set: no banner size was passed
    if ((defaults & 1) != 0) {
      size = null;
    }
    AdNetwork adNetwork = getAdapterType(config);
    Pair<String, String> pair;
    // The pair holds a primary id and an optional second id. Only MINTEGRAL fills the second one,
    // from text2.
    switch (adNetwork) {
      case UNSUPPORTED:
      case NONE:
      case PRIVONOR:
        pair = TuplesKt.to(config.deviceInfo.token, null);
        break;
      case VUNGLE:
        Vungle vungle = config.vungle;
        // Null when the Vungle block or its token is absent, which makes the method return null at
        // the end.
        pair = vungle != null ? vungle.token != null ? TuplesKt.to(vungle.token, null) : null : null;
        break;
      case MINTEGRAL:
        StringPairMessage mintegral = config.mintegral;
        pair =
            mintegral != null
                ? mintegral.text1 != null ? TuplesKt.to(mintegral.text1, mintegral.text2) : null
                : null;
        break;
      case META:
        ClientIdentifier meta = config.meta;
        pair = meta != null ? meta.placementId != null ? TuplesKt.to(meta.placementId, null) : null : null;
        break;
      case PANGLE:
        StringMessage pangle = config.pangle;
        pair = pangle != null ? pangle.value != null ? TuplesKt.to(pangle.value, null) : null : null;
        break;
      default:
        throw new NoWhenBranchMatchedException();
    }

    if (pair != null) {
      String id1 = pair.component1();
      String id2 = pair.component2();
      // The second id goes under extra-unit-Id, so it is null for every network except MINTEGRAL.
      Map<String, String> extras =
          MapsKt.mutableMapOf(
              TuplesKt.to("extra-unit-Id", id2),
              TuplesKt.to(
                  "extra-ad-response",
                  new String(config.encode(), Charsets.ISO_8859_1)),
              TuplesKt.to("extra-ad-response-is-cached", String.valueOf(false)));

      AdType adType = toAdType(config);
      String placementId = config.deviceInfo.token;
      switch (adType) {
        case INTERSTITIAL:
          return new InterstitialNetworkAdRequest(extras);
        case VIDEO_REWARDED:
          return new RewardedNetworkAdRequest(extras);
        case BANNER:
          // When bit 0 of defaults is set, size was cleared above. For example, defaults = 1 with
          // any size passed gives a MOBILE_LEADERBOARD banner.
          if (size == null) {
            size = PrivonorBannerSize.MOBILE_LEADERBOARD;
          }
          return new BannerNetworkAdRequest(extras, size);
        default:
          throw new NoWhenBranchMatchedException();
      }
    }

    return null;
  }

  public static final boolean isNetworkAdapter(NetworkConfig config) {
    AdNetwork adapterType = getAdapterType(config);
    // True for every network except PRIVONOR and NONE.
    return adapterType != AdNetwork.PRIVONOR && config.sdkInfo.settings.advancedBidding != AdNetwork.NONE;
  }
}
