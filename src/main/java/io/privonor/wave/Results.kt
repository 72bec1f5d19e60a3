@file:JvmName("Results")

package io.privonor.wave

/** Boxed [Result]s for Java callers, which can't reach Result's own members. */
fun success(value: Any?): Any = Result.success(value)

fun failure(error: Throwable): Any = Result.failure<Any?>(error)

fun exceptionOrNull(result: Any): Throwable? = (result as Result<*>).exceptionOrNull()

fun getOrNull(result: Any): Any? = (result as Result<*>).getOrNull()
