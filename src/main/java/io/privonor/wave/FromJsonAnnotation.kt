package io.privonor.wave

/** Marks a method of an adapter object that reads a type from JSON (see [AdapterBuilder.addAdapter]). */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class FromJsonAnnotation
