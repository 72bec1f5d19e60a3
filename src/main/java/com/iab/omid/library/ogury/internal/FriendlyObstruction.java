/*
 * Holds the details of one view declared as a friendly obstruction: the view wrapped in a
 * WeakReferenceHolder, its class name, a purpose and a free-text reason, all fixed at
 * construction.
 */
package com.iab.omid.library.ogury.internal;

import android.view.View;

import com.iab.omid.library.ogury.adsession.FriendlyObstructionPurpose;
import com.iab.omid.library.ogury.weakreference.WeakReferenceHolder;

/**
 * Class that contains friendly obstruction details
 */
public class FriendlyObstruction {
  private final WeakReferenceHolder viewRef;
  private final String className;
  private final String detailReason;
  private final FriendlyObstructionPurpose purpose;

  public FriendlyObstruction(View obstruction, FriendlyObstructionPurpose purposePriority, String detailReason) {
    viewRef = new WeakReferenceHolder(obstruction);
    // Read once here, so the view must be non-null; getCanonicalName returns null for anonymous
    // and local classes.
    className = obstruction.getClass().getCanonicalName();
    purpose = purposePriority;
    this.detailReason = detailReason;
  }

  public String getDetailReason() {
    return detailReason;
  }

  public FriendlyObstructionPurpose getPurpose() {
    return purpose;
  }

  public WeakReferenceHolder getView() {
    return viewRef;
  }

  public String getClassName() {
    return className;
  }
}
