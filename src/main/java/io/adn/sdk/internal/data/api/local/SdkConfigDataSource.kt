/*
 * Holds in-memory SDK settings: publisher-set flags, parameters kept in SdkParameters, and the
 * active remote init config. The init config starts from local defaults and is replaced wholesale
 * by setRemoteInitConfig. Diagnostics default to on when Random.nextInt(100) returns 0 through 5,
 * which is six of the 100 possible values.
 */
package io.adn.sdk.internal.data.api.local

import io.adn.sdk.internal.common.utils.asIntOrNull
import io.adn.sdk.internal.domain.constants.DEFAULT_NEFTA_CLASS_NAMES
import io.adn.sdk.internal.domain.model.config.RemoteInitConfig
import io.adn.sdk.internal.domain.model.config.SdkParameters
import io.adn.sdk.internal.domain.model.config.TcfMode
import io.adn.sdk.publisher.AdnMediationType
import kotlin.random.Random

internal class SdkConfigDataSource(
    private val sdkParameters: SdkParameters = SdkParameters()
) {
    var mediationType = AdnMediationType.NONE

    var isTestMode: Boolean = false

    var isAdsMuted: Boolean = false

    // Diagnostics start enabled for a small random share of instances.
    private var currentInitConfig: RemoteInitConfig = RemoteInitConfig(
        Random.nextInt(100) <= 5,
        true,
        true,
        300,
        neftaClassNames = DEFAULT_NEFTA_CLASS_NAMES
    )

    /**
     * Unknown keys and values of the wrong type are ignored without error. For tcf_mode, both an
     * Int and a numeric String such as "2" are accepted, because asIntOrNull turns either into 2.
     */
    fun setSdkParameter(key: String, value: Any) {
        when (key) {
            "enable_self_attribution_tracking" -> value.takeIf { it is Boolean }
                ?.let { sdkParameters.isSelfAttributionTrackingEnabled = it as Boolean }
            "tcf_mode" -> value.asIntOrNull()
                ?.let { sdkParameters.tcfMode = TcfMode.from(it) }
        }
    }

    fun isSelfAttributionTrackingEnabled(): Boolean = sdkParameters.isSelfAttributionTrackingEnabled

    fun getTcfMode(): TcfMode = sdkParameters.tcfMode

    fun getInitConfig(): RemoteInitConfig = currentInitConfig

    fun isDiagnosticEnabled(): Boolean = currentInitConfig.diagnosticEnabled

    fun setRemoteInitConfig(config: RemoteInitConfig) {
        currentInitConfig = config
    }
}
