/*
 * Maps wire integers to EventKind constants for Wire's enum adapter: 0 and 1 have constants, and
 * fromValue returns null for any other number.
 */
package io.privonor.wave;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;

import kotlin.reflect.KClass;

public final class EventTypeAdapter extends EnumAdapter {
    public EventTypeAdapter(KClass kClass, Syntax syntax, EventKind eventKind) {
        super(kClass, syntax, eventKind);
    }

    @Override
    public EventKind fromValue(int i) {
        EventKind.Companion.getClass();
        if (i == 0) {
            return EventKind.EVENT_TYPE_UNSPECIFIED;
        }
        if (i != 1) {
            return null;
        }
        return EventKind.EVENT_TYPE_DAILY_OPEN;
    }
}
