/*
 * Wire enum adapter whose only known wire value is 0, decoded as LogEntry.BID_TOKEN_CREATED; every
 * other number yields null.
 */
package io.privonor.wave;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

import kotlin.reflect.KClass;

public final class BidTokenTypeAdapter extends EnumAdapter {
  public BidTokenTypeAdapter(KClass type, Syntax syntax, LogEntry logEntry) {
    super(type, syntax, logEntry);
  }

  @Override
  public WireEnum fromValue(int value) {
    if (value == 0) {
      return LogEntry.BID_TOKEN_CREATED;
    }
    return null;
  }
}
