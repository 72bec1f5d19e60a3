package io.bidmachine.analytics.internal.reader

import io.bidmachine.analytics.ReaderConfig

/**
 * Reads the value one [ReaderConfig.Rule] asks for.
 */
abstract class RuleReader {

    abstract suspend fun read(rule: ReaderConfig.Rule): Any?
}
