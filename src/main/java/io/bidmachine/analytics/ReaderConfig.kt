package io.bidmachine.analytics

/**
 * What the analytics readers read: one [Rule] a value.
 */
class ReaderConfig(val rules: List<Rule>) {

    /** One value to read, named [name], from the source at [path]. */
    class Rule(val name: String, val path: String)
}
