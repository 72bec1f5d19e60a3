/*
 * Builds a multi-line diagnostic text report of SDK state: a fixed version line, the
 * initialization status, configuration flags from SdkConfigRepository, and publisher signals, both
 * as raw JSON and as separate key/value lines.
 */
package io.adn.sdk.internal.domain.usecase

import io.adn.sdk.internal.di.sdkComponents
import io.adn.sdk.internal.domain.repository.PublisherSignalsRepository
import io.adn.sdk.internal.domain.repository.SdkConfigRepository

internal class LogSdkInfoUseCase(
    private val publisherSignalRepository: PublisherSignalsRepository,
    private val sdkConfigRepository: SdkConfigRepository,
) {
    operator fun invoke(isSdkInitialized: Boolean): String =
        buildString {
            appendLine("===== ADN SDK INFO =====")
            // The version is a hard-coded literal, not read from configuration.
            appendLine("SDK Version: 4.30.0")

            if (isSdkInitialized) {
                appendLine("Initialization: SUCCESS")
                // Privacy info is read only on the initialized branch, and it comes from the
                // global sdkComponents() rather than a constructor dependency.
                appendLine("Privacy Info: ${sdkComponents().privacyRepository.getPrivacyInfo()}")
            } else {
                appendLine("Initialization: NOT INITIALIZED")
            }
            appendLine("Mediation Type: ${sdkConfigRepository.mediationType}")
            appendLine("Test Mode Enabled: ${sdkConfigRepository.isTestMode}")
            appendLine("TCF Mode: ${sdkConfigRepository.tcfMode}")
            appendLine(
                "Self Attribution Enabled: ${sdkConfigRepository.isSelfAttributionTrackingEnabled}",
            )
            appendLine("Publisher Signals (JSON): ${publisherSignalRepository.signalsJson}")
            // Each map entry gets its own line; an empty map adds nothing before the closing rule.
            publisherSignalRepository.signalsMap().forEach { (key, value) ->
                appendLine("Publisher Signal [$key]: $value")
            }
            appendLine("========================")
        }
}
