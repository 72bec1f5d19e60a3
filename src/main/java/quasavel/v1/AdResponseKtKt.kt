@file:kotlin.jvm.JvmName("AdResponseKtKt")
package quasavel.v1

/**
 * Edits a builder copy, so the original message is never changed and untouched fields are kept.
 */
public inline fun quasavel.v1.AdResponseOuterClass.AdResponse.copy(block: quasavel.v1.AdResponseKt.Dsl.() -> kotlin.Unit): quasavel.v1.AdResponseOuterClass.AdResponse =
  quasavel.v1.AdResponseKt.Dsl._create(this.toBuilder()).apply { block() }._build()
