/*
 * Singleton "Event" value of KeyType. Any two EventState objects are equal, the hash and string
 * are constants, and the static initializer builds the one shared instance.
 */
package io.privonor.wave;

public final class EventState extends KeyType {
  public static final EventState instance;

  public EventState() {
    super("Event",0);
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof EventState)) {
      return false;
    }
    return true;
  }

  @Override
  public final String toString() {
    return "Event";
  }

  @Override
  public final int hashCode() {
    return 174555472;
  }

  static {
    EventState eventState = new EventState();
    instance = eventState;
  }
}
