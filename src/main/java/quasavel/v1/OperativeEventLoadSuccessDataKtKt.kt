/*
 * Creates an OperativeEventLoadSuccessData message, or a changed copy of one, by running a block
 * against OperativeEventLoadSuccessDataKt.Dsl and building the result.
 */
@file:kotlin.jvm.JvmName("OperativeEventLoadSuccessDataKtKt")
package quasavel.v1

@kotlin.jvm.JvmName("-initializeoperativeEventLoadSuccessData")
public inline fun operativeEventLoadSuccessData(block: quasavel.v1.OperativeEventLoadSuccessDataKt.Dsl.() -> kotlin.Unit): quasavel.v1.OperativeEventRequestOuterClass.OperativeEventLoadSuccessData =
  quasavel.v1.OperativeEventLoadSuccessDataKt.Dsl._create(quasavel.v1.OperativeEventRequestOuterClass.OperativeEventLoadSuccessData.newBuilder()).apply { block() }._build()
/**
 * Starts from this message's builder, so any field the block leaves alone keeps its current value.
 */
public inline fun quasavel.v1.OperativeEventRequestOuterClass.OperativeEventLoadSuccessData.copy(block: quasavel.v1.OperativeEventLoadSuccessDataKt.Dsl.() -> kotlin.Unit): quasavel.v1.OperativeEventRequestOuterClass.OperativeEventLoadSuccessData =
  quasavel.v1.OperativeEventLoadSuccessDataKt.Dsl._create(this.toBuilder()).apply { block() }._build()
