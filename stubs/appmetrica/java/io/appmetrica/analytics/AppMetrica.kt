// Stand-in for the AppMetrica analytics SDK (served, but its module closure is large and it reports
// to an outside service). It keeps the activation and every reported event in memory and sends nothing.
package io.appmetrica.analytics

import android.content.Context
import io.appmetrica.analytics.ecommerce.ECommerceEvent

object AppMetrica {

    data class Event(val name: String, val attributes: Map<String, Any?>?)

    @JvmStatic
    var config: AppMetricaConfig? = null
        private set
    private val reported = mutableListOf<Event>()
    private val reportedECommerce = mutableListOf<ECommerceEvent>()
    @JvmStatic
    val events: List<Event> get() = synchronized(reported) { reported.toList() }
    @JvmStatic
    val eCommerceEvents: List<ECommerceEvent> get() = synchronized(reportedECommerce) { reportedECommerce.toList() }

    @JvmStatic
    fun activate(context: Context, config: AppMetricaConfig) {
        this.config = config
    }

    @JvmStatic
    var userProfileId: String? = null
        private set

    @JvmStatic
    fun setUserProfileID(userProfileID: String?) {
        userProfileId = userProfileID
    }

    @JvmStatic
    fun reportEvent(eventName: String) = reportEvent(eventName, null)

    @JvmStatic
    fun reportEvent(eventName: String, attributes: Map<String, Any?>?) {
        synchronized(reported) { reported.add(Event(eventName, attributes?.toMap())) }
    }

    @JvmStatic
    fun reportECommerce(event: ECommerceEvent) {
        synchronized(reportedECommerce) { reportedECommerce.add(event) }
    }
}
