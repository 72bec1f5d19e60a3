package io.adn.sdk.internal.domain.repository

import kotlinx.serialization.json.JsonObject

/**
 * 매체 시그널(Publisher Signals)을 관리하는 저장소 계약.
 */
internal interface PublisherSignalsRepository {
    /**
     * 시그널 컨텍스트 문자열.
     */
    var signalsContext: String?

    /**
     * 시그널 payload를 직렬화된 JSON 문자열로 저장한다.
     */
    var signalsJson: String?

    /**
     * 시그널 payload를 `Map<String, Any>`로 반환한다.
     */
    fun signalsMap(): Map<String, Any?>

    /**
     * 시그널 payload를 [JsonObject]로 반환한다.
     */
    fun signalsContextJson(): JsonObject?

    /**
     * 시그널을 설정한다.
     */
    fun setSignals(values: Map<String, Any?>)
}
