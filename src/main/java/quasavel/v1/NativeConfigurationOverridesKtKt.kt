/*
 * Creates NativeConfigurationOverrides messages, or changed copies of them, by running a block
 * against NativeConfigurationOverridesKt.Dsl, and gives a nullable view of ad_operations.
 */
@file:kotlin.jvm.JvmName("NativeConfigurationOverridesKtKt")
package quasavel.v1

/**
 * The hyphen in the JVM name keeps Java source from calling this function.
 */
@kotlin.jvm.JvmName("-initializenativeConfigurationOverrides")
public inline fun nativeConfigurationOverrides(block: quasavel.v1.NativeConfigurationOverridesKt.Dsl.() -> kotlin.Unit): quasavel.v1.NativeConfigurationOuterClass.NativeConfigurationOverrides =
  quasavel.v1.NativeConfigurationOverridesKt.Dsl._create(quasavel.v1.NativeConfigurationOuterClass.NativeConfigurationOverrides.newBuilder()).apply { block() }._build()
/**
 * Edits a builder taken from this message, so the original stays as it was and a new message is
 * returned.
 */
public inline fun quasavel.v1.NativeConfigurationOuterClass.NativeConfigurationOverrides.copy(block: quasavel.v1.NativeConfigurationOverridesKt.Dsl.() -> kotlin.Unit): quasavel.v1.NativeConfigurationOuterClass.NativeConfigurationOverrides =
  quasavel.v1.NativeConfigurationOverridesKt.Dsl._create(this.toBuilder()).apply { block() }._build()
public val quasavel.v1.NativeConfigurationOuterClass.NativeConfigurationOverridesOrBuilder.adOperationsOrNull: quasavel.v1.NativeConfigurationOuterClass.AdOperationsConfigurationOverrides?
  get() = if (hasAdOperations()) getAdOperations() else null
