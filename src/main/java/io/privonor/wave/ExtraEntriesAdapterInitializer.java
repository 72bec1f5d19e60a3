package io.privonor.wave;

import com.squareup.wire.ProtoAdapter;

import java.util.Map;

import kotlin.jvm.functions.Function0;

/**
 * Builds ExtraAdapter's adapter for the string-to-SharedExtraMessage map at tag 1 on first use.
 */
final class ExtraEntriesAdapterInitializer implements Function0<ProtoAdapter<Map<String, SharedExtraMessage>>> {
    static final ExtraEntriesAdapterInitializer INSTANCE = new ExtraEntriesAdapterInitializer();

    @Override
    public ProtoAdapter<Map<String, SharedExtraMessage>> invoke() {
        return ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, SharedExtraMessage.ADAPTER);
    }
}
