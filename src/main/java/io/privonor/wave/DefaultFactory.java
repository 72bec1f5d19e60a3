package io.privonor.wave;

import com.squareup.wire.ProtoAdapter;

import java.util.Map;

import kotlin.jvm.functions.Function0;

/**
 * ExperimentsAdapter's map adapter (tag 3, string to string): the same initializer ConsentAdapter uses.
 */
final class DefaultFactory {
    static final Function0<ProtoAdapter<Map<String, String>>> INSTANCE = ConsentMapAdapterInitializer.INSTANCE;

    private DefaultFactory() {
    }
}
