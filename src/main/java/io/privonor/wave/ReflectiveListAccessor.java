/*
 * ReflectionBridge implementation that calls into classes resolved at runtime, using the names
 * held in ReflectionClasses and MethodNames. castService builds a parameter object through a
 * builder chain and calls the target method with it on the given object. parseResults unwraps a
 * result object into a list and returns an empty list when there is nothing to read.
 */
package io.privonor.wave;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ReflectiveListAccessor extends ReflectionBridge {
    public ReflectiveListAccessor(ReflectionConfig reflectionConfig) {
        super(reflectionConfig);
    }

    @Override // io.privonor.wave.ReflectionBridge
    public final Object castService(Class cls, Object obj) throws IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        Class paramsClass = (Class) ReflectionClasses.paramsClass.getValue();
        Class builderClass = (Class) ReflectionClasses.builderClass.getValue();
        Object[] args = new Object[1];
        // Builds the parameter object via its builder and passes it to the target method.
        args[0] = builderClass.getMethod(MethodNames.build).invoke(builderClass.getMethod(MethodNames.configureBuilder).invoke(paramsClass.getMethod(MethodNames.newBuilder).invoke(null)));
        // The target method is looked up by name with paramsClass as its only parameter type, then
        // invoked on obj with the built parameters.
        return cls.getMethod(MethodNames.applyParams, paramsClass).invoke(obj, args);
    }

    @Override // io.privonor.wave.ReflectionBridge
    public final List parseResults(Object obj) throws IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        // A null result gives an empty list rather than an error.
        if (obj == null) {
            return CollectionsKt.emptyList();
        }
        Class resultClass = (Class) ReflectionClasses.resultClass.getValue();
        // A non-null object of any other class is rejected with IllegalStateException.
        if (!resultClass.isInstance(obj)) {
            throw new IllegalStateException();
        }
        List results = (List) resultClass.getMethod(MethodNames.resultList).invoke(obj);
        // A null list from the result object also maps to an empty list.
        if (results != null) {
            return results;
        }
        return CollectionsKt.emptyList();
    }
}
