package io.privonor.wave;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

import kotlin.reflect.KClass;

public final class ExperimentGroupAdapter extends EnumAdapter {
    public ExperimentGroupAdapter(KClass kClass, Syntax syntax) {
        super(kClass, syntax, null);
    }

    @Override
    public WireEnum fromValue(int i) {
        if (i == 1) {
            return ExperimentGroup.CONTROL;
        }
        if (i == 2) {
            return ExperimentGroup.TREATMENT;
        }
        return null;
    }
}
