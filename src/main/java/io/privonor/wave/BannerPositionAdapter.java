/*
 * Maps wire integers of the banner position enum back to BannerPosition constants for Wire's
 * EnumAdapter, which does the actual encoding and decoding in the base class.
 */
package io.privonor.wave;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

import kotlin.reflect.KClass;

public final class BannerPositionAdapter
  extends EnumAdapter
{
  public BannerPositionAdapter(KClass<BannerPosition> paramKClass, Syntax paramSyntax, BannerPosition paramBannerPosition)
  {
    super(paramKClass, paramSyntax, paramBannerPosition);
  }
  
  public final WireEnum fromValue(int paramInt)
  {
    BannerPosition localBannerPosition;
    // Only 0 and 1 are known; any other number yields null, which EnumAdapter treats as an unknown
    // constant.
    if (paramInt != 0)
    {
      if (paramInt != 1) {
        localBannerPosition = null;
      } else {
        localBannerPosition = BannerPosition.BOTTOM_RAISED;
      }
    }
    else {
      localBannerPosition = BannerPosition.BOTTOM;
    }
    return localBannerPosition;
  }
}
