/*
 * Singleton container state labelled "Loading": every instance equals any other LoadingState by
 * type and hashes to one constant, so callers can use the shared instance or any new one
 * interchangeably.
 */
package io.privonor.wave;

public final class LoadingState extends AdContainerState {
  public static final LoadingState instance;

  public LoadingState() {
    super("Loading",0);
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof LoadingState)) {
      return false;
    }
    return true;
  }

  @Override
  public final String toString() {
    return "Loading";
  }

  @Override
  public final int hashCode() {
    return -1147832512;
  }

  static {
    LoadingState loadingState = new LoadingState();
    instance = loadingState;
  }
}
