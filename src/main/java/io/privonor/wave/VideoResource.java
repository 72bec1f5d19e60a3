/*
 * Downloaded video asset whose cached file counts as available only if it exists and, when
 * checking is on, opens with MediaMetadataRetriever and reports a video track. A file that fails
 * either check is deleted. The retriever opened during that check is stored in a field and reused
 * by getFrameBitmap to grab frames. releaseRetriever frees it and clears the field, and the next
 * frame request opens a new one.
 */
package io.privonor.wave;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import kotlin.Pair;

public abstract class VideoResource extends AdResourceAction {
  public MediaMetadataRetriever retriever;
  /**
   * Initialised to true; when false, availability rests only on the superclass check.
   */
  public boolean checkVideoContent;

  {
    checkVideoContent = true;
  }

  public VideoResource(String url, String localPath, AssetHandle assetHandle) {
    super(url, localPath, false, assetHandle);
  }

  @Override
  public final synchronized boolean isAvailableLocally() {
    boolean isAvailableLocally;

    // The content check runs only when the base check already found the local file.
    if ((isAvailableLocally = super.isAvailableLocally()) && checkVideoContent) {
      MediaMetadataRetriever retriever = null;
      WaveLogger.instance.trace(
          LogCategory.AdResource,
          "Checking the video cached file validity",
          new Pair[] {
              new Pair<>(AdIdState.INSTANCE, this.url),
              new Pair<>(UrlType.INSTANCE, this.resourceUrl)
          });
      String localPath = this.localPath;
      if (localPath != null) {
        retriever = new MediaMetadataRetriever();
        try {
          retriever.setDataSource(localPath);
          // Any retriever held from an earlier call is released before the new one is stored, so
          // at most one stays open.
          releaseRetriever();
          this.retriever = retriever;
        } catch (Exception exception) {
          try {
            retriever.release();
          } catch (Exception e) {
          }
          retriever = null;
        }
      }
      if (retriever == null) {
        deleteLocalFile();
        return false;
      }
      // Metadata key 17 reports whether the file has a video track
      if (isAvailableLocally = retriever.extractMetadata(17) != null) {
        return true;
      }
      WaveLogger.instance.warn(
          LogCategory.AdResource,
          "Downloaded video resource has no video content",
          new Pair[] {
              new Pair<>(AdIdState.INSTANCE, this.url),
              new Pair<>(UrlType.INSTANCE, this.resourceUrl)
          });
      // A file with no video track is removed so it can be downloaded again, and the method
      // reports it unavailable.
      deleteLocalFile();
      if (!isAvailableLocally)
        return false;
    }

    return isAvailableLocally;
  }

  public final void releaseRetriever() {
    try {
      MediaMetadataRetriever retriever = this.retriever;
      if (retriever != null)
        retriever.release();
      // The field is cleared so getFrameBitmap opens a fresh retriever rather than using a
      // released one.
      this.retriever = null;
    } catch (Exception exception) {
      WaveLogger.instance.error(
          LogCategory.Unknown,
          "Unknown error happened",
          exception);
    }
  }

  public final Bitmap getFrameBitmap(long millis) {
    Bitmap bitmap = null;
    MediaMetadataRetriever retriever;
    // Opens a retriever lazily if none is held; a failure leaves it null and the method returns
    // null.
    if ((retriever = this.retriever) == null) {
      retriever = null;
      String localPath = this.localPath;
      if (localPath != null) {
        retriever = new MediaMetadataRetriever();
        try {
          retriever.setDataSource(localPath);
          this.retriever = retriever;
        } catch (Exception exception) {
          try {
            retriever.release();
          } catch (Exception e) {
          }
          retriever = null;
        }
      }
    }
    if (retriever != null) {
      try {
        // Negative times are clamped to 0 and milliseconds become microseconds, e.g. 1500 becomes
        // 1,500,000; an extraction error is logged and null is returned.
        bitmap = retriever.getFrameAtTime(Math.max(millis, 0) * 1000L, 2);
      } catch (Exception exception) {
        WaveLogger.instance.error(
            LogCategory.AdResource,
            "Failed to retrieve video frame bitmap",
            exception,
            new Pair[] { new Pair<>(AdIdState.INSTANCE, this.url) });
      }
    }
    return bitmap;
  }
}
