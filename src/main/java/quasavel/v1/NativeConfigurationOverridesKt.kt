/*
 * Wraps a NativeConfigurationOverrides builder in a Kotlin DSL whose one field, adOperations, can
 * be read, set, cleared and checked for presence. Entry functions call _create with a builder, run
 * a block against the Dsl, then call _build. Each accessor writes straight through to that single
 * builder, so the Dsl keeps no state of its own.
 */
@file:kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
package quasavel.v1

@com.google.protobuf.kotlin.ProtoDslMarker
public object NativeConfigurationOverridesKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  public class Dsl private constructor(
    private val _builder: quasavel.v1.NativeConfigurationOuterClass.NativeConfigurationOverrides.Builder
  ) {
    public companion object {
      /**
       * PublishedApi lets the public inline entry functions call this internal factory, and
       * JvmSynthetic hides it from Java callers.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: quasavel.v1.NativeConfigurationOuterClass.NativeConfigurationOverrides.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): quasavel.v1.NativeConfigurationOuterClass.NativeConfigurationOverrides = _builder.build()

    /**
     * <code>optional AdOperationsConfigurationOverrides ad_operations;</code>
     */
    public var adOperations: quasavel.v1.NativeConfigurationOuterClass.AdOperationsConfigurationOverrides
      @JvmName("getAdOperations")
      get() = _builder.getAdOperations()
      @JvmName("setAdOperations")
      set(value) {
        _builder.setAdOperations(value)
      }
    /**
     * <code>optional AdOperationsConfigurationOverrides ad_operations;</code>
     */
    public fun clearAdOperations() {
      _builder.clearAdOperations()
    }
    /**
     * <code>optional AdOperationsConfigurationOverrides ad_operations;</code>
     * @return Whether the adOperations field is set.
     */
    public fun hasAdOperations(): Boolean {
      return _builder.hasAdOperations()
    }
    /**
     * Returns null when ad_operations is unset, whereas the adOperations getter would give the
     * default instance.
     */
    public val NativeConfigurationOverridesKt.Dsl.adOperationsOrNull: quasavel.v1.NativeConfigurationOuterClass.AdOperationsConfigurationOverrides?
      get() = _builder.adOperationsOrNull
  }
}
