/*
 * Builds and copies MediationOverrides messages through MediationOverridesKt.Dsl, and reads the
 * admob field as null when it is unset instead of as a default value.
 */
@file:kotlin.jvm.JvmName("MediationOverridesKtKt")
package quasavel.v1

/**
 * Starts from an empty builder, so any field the block leaves alone keeps its default.
 */
@kotlin.jvm.JvmName("-initializemediationOverrides")
public inline fun mediationOverrides(block: quasavel.v1.MediationOverridesKt.Dsl.() -> kotlin.Unit): quasavel.v1.NativeConfigurationOuterClass.MediationOverrides =
  quasavel.v1.MediationOverridesKt.Dsl._create(quasavel.v1.NativeConfigurationOuterClass.MediationOverrides.newBuilder()).apply { block() }._build()
public inline fun quasavel.v1.NativeConfigurationOuterClass.MediationOverrides.copy(block: quasavel.v1.MediationOverridesKt.Dsl.() -> kotlin.Unit): quasavel.v1.NativeConfigurationOuterClass.MediationOverrides =
  quasavel.v1.MediationOverridesKt.Dsl._create(this.toBuilder()).apply { block() }._build()
/**
 * Targets the OrBuilder interface, so it works on both messages and builders.
 */
public val quasavel.v1.NativeConfigurationOuterClass.MediationOverridesOrBuilder.admobOrNull: quasavel.v1.NativeConfigurationOuterClass.NativeConfigurationOverrides?
  get() = if (hasAdmob()) getAdmob() else null
