/*
 * Supplies two hooks for ReflectionBridge: calling a no-argument public method by reflection, and
 * turning its result into a list without nulls.
 */
package io.privonor.wave;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ReflectiveListAdapter extends ReflectionBridge {
    public ReflectiveListAdapter(ReflectionConfig reflectionConfig) {
        super(reflectionConfig);
    }

    @Override
    public Object castService(Class cls, Object target) throws IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        return cls.getMethod(ReflectionNames.getterName).invoke(target);
    }

    @Override
    public List parseResults(Object result) {
        if (result == null) {
            return CollectionsKt.emptyList();
        }
        // A non-List result fails the cast. Null elements are removed, and a null result gives an
        // empty list.
        return CollectionsKt.filterNotNull((List) result);
    }
}
