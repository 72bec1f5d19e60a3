/*
 * Immutable playback settings: URL fallback, cache validity checking, video caching, the player
 * type and a playback timeout. The mask constructor replaces selected arguments with defaults and
 * always sets the timeout to 3000, while the five-argument constructor sets every field directly.
 * equals, hashCode and toString cover all five fields.
 */
package io.privonor.wave;

public final class VideoConfig {
  public final boolean useUrlAsFallbackPlayingMethod;
  public final boolean checkCacheValidity;
  public final boolean cacheVideos;
  public final PlayerType playerType;
  public final long playbackTimeout;

  // Each set bit of defaultsMask replaces the matching argument with its default value.
  public VideoConfig(
    boolean useUrlAsFallbackPlayingMethod,
    boolean checkCacheValidity,
    boolean cacheVideos,
    PlayerType playerType,
    int defaultsMask) {
    // Bits 1, 2, 4 and 8 pick the defaults true, false, true and PlayerType.VideoView. For
    // example, mask 5 (1|4) forces useUrlAsFallbackPlayingMethod and cacheVideos to true and keeps
    // the passed checkCacheValidity and playerType. The L suffix on 3000 selects the long
    // overload; a plain int literal would match this int constructor instead.
    this(
      (defaultsMask & 1) != 0 ? true : useUrlAsFallbackPlayingMethod,
      (defaultsMask & 2) != 0 ? false : checkCacheValidity,
      (defaultsMask & 4) != 0 ? true : cacheVideos,
      (defaultsMask & 8) != 0 ? PlayerType.VideoView : playerType,
      3000L
    );
  }

  public VideoConfig(
    boolean useUrlAsFallbackPlayingMethod,
    boolean checkCacheValidity,
    boolean cacheVideos,
    PlayerType playerType,
    long playbackTimeout) {
    this.useUrlAsFallbackPlayingMethod = useUrlAsFallbackPlayingMethod;
    this.checkCacheValidity = checkCacheValidity;
    this.cacheVideos = cacheVideos;
    this.playerType = playerType;
    this.playbackTimeout = playbackTimeout;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof VideoConfig)) {
      return false;
    }
    VideoConfig other = (VideoConfig) o;
    if (useUrlAsFallbackPlayingMethod != other.useUrlAsFallbackPlayingMethod) {
      return false;
    }
    if (checkCacheValidity != other.checkCacheValidity) {
      return false;
    }
    if (cacheVideos != other.cacheVideos) {
      return false;
    }
    // Reference comparison, so configs match only when they hold the same PlayerType instance.
    if (playerType != other.playerType) {
      return false;
    }
    return playbackTimeout == other.playbackTimeout;
  }

  @Override
  public int hashCode() {
    int result = Boolean.hashCode(useUrlAsFallbackPlayingMethod);
    result = result * 31 + Boolean.hashCode(checkCacheValidity);
    result = result * 31 + Boolean.hashCode(cacheVideos);
    // Calls hashCode on playerType directly, so a config whose playerType is null throws here.
    result = result * 31 + playerType.hashCode();
    return result * 31 + Long.hashCode(playbackTimeout);
  }

  @Override
  public String toString() {
    return "VideoConfig(useUrlAsFallbackPlayingMethod=" + useUrlAsFallbackPlayingMethod + ", checkCacheValidity="
        + checkCacheValidity + ", cacheVideos=" + cacheVideos + ", playerType=" + playerType
        + ", playbackTimeout=" + playbackTimeout + ")";
  }
}
