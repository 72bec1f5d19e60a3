/*
 * Gives a Kotlin builder scope for MediationOverrides: Dsl forwards the admob property and its
 * clear and has calls to one wrapped builder, and _build makes the message.
 */
package quasavel.v1

public object MediationOverridesKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: quasavel.v1.NativeConfigurationOuterClass.MediationOverrides.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: quasavel.v1.NativeConfigurationOuterClass.MediationOverrides.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): quasavel.v1.NativeConfigurationOuterClass.MediationOverrides = _builder.build()

    /**
     * <code>NativeConfigurationOverrides admob;</code>
     */
    public var admob: quasavel.v1.NativeConfigurationOuterClass.NativeConfigurationOverrides
      @JvmName("getAdmob")
      get() = _builder.getAdmob()
      @JvmName("setAdmob")
      set(value) {
        _builder.setAdmob(value)
      }
    /**
     * For a message field, clearing makes hasAdmob false, and getAdmob then returns the default
     * instance rather than null.
     */
    public fun clearAdmob() {
      _builder.clearAdmob()
    }
    public fun hasAdmob(): kotlin.Boolean {
      return _builder.hasAdmob()
    }
  }
}
