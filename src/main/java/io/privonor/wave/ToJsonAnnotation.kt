package io.privonor.wave

/** Marks a method of an adapter object that writes a type to JSON (see [AdapterBuilder.addAdapter]). */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class ToJsonAnnotation
