/*
 * Wraps a Wire GrpcCall with its request and a GrpcCallConfig. enqueue packs this wrapper and both
 * callbacks into a GrpcCallTask handed to MainThreadPoster.post, so the call is not run on the
 * caller's stack.
 */
package io.privonor.wave;

import com.squareup.wire.GrpcCall;

import kotlin.jvm.functions.Function1;

public final class GrpcCallWrapper
  extends GrpcCallBase
{
  public final GrpcCallConfig config;
  
  public GrpcCallWrapper(Object paramRequest, GrpcCall paramGrpcCall, GrpcCallConfig paramGrpcCallConfig)
  {
    super(paramRequest, paramGrpcCall, 0);
    this.config = paramGrpcCallConfig;
  }
  
  public final void enqueue(Function1 paramFunction1, Function1 paramFunction11)
  {
    MainThreadPoster.post(new GrpcCallTask(this, paramFunction1, paramFunction11));
  }
}
