// Stand-in for the older AppMetrica entry point that some screens still call; it hands each event to
// the AppMetrica stand-in (see io/appmetrica/analytics/AppMetrica.kt).
package com.yandex.metrica

import io.appmetrica.analytics.AppMetrica

object YandexMetrica {
    @JvmStatic
    fun reportEvent(eventName: String, attributes: Map<String, Any?>?) = AppMetrica.reportEvent(eventName, attributes)
}
