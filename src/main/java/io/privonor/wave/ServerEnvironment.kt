package io.privonor.wave

/**
 * The server environment the SDK reports to. The build is the production one; [baseUrl] comes from
 * the system property "io.privonor.wave.baseUrl" that the host sets (empty when unset).
 */
enum class ServerEnvironment {
    PRODUCTION;

    val baseUrl: String
        get() = System.getProperty("io.privonor.wave.baseUrl", "")

    companion object {
        @JvmStatic
        val current: ServerEnvironment
            get() = PRODUCTION
    }
}
