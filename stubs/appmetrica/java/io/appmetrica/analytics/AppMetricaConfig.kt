// Stand-in for the AppMetrica SDK's activation settings (see AppMetrica.kt).
package io.appmetrica.analytics

class AppMetricaConfig private constructor(val apiKey: String, val locationTracking: Boolean) {

    /**
     * This stub's builder sets only location tracking; the AppMetrica SDK's builder also takes
     * further settings such as logs and session timeout.
     */
    class Builder internal constructor(private val apiKey: String) {
        private var locationTracking = true

        fun withLocationTracking(enabled: Boolean) = apply { locationTracking = enabled }

        fun build() = AppMetricaConfig(apiKey, locationTracking)
    }

    companion object {
        @JvmStatic
        fun newConfigBuilder(apiKey: String) = Builder(apiKey)
    }
}
