package io.privonor.wave;

import com.squareup.wire.ProtoAdapter;

import java.util.Map;

import kotlin.jvm.functions.Function0;

/**
 * Builds ConsentAdapter's adapter for the string-to-string map at tag 3 (additional vendors) on
 * first use.
 */
final class ConsentMapAdapterInitializer implements Function0<ProtoAdapter<Map<String, String>>> {
    static final ConsentMapAdapterInitializer INSTANCE = new ConsentMapAdapterInitializer();

    @Override
    public ProtoAdapter<Map<String, String>> invoke() {
        return ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);
    }
}
