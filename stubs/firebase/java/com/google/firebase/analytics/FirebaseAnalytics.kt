// Stand-in for Firebase Analytics (served, but its module closure is large and it reports to an
// outside service). One instance per process keeps the user id and the logged events in memory.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle

class FirebaseAnalytics private constructor() {

    data class LoggedEvent(val name: String, val params: Bundle?)

    var userId: String? = null
        private set
    private val logged = mutableListOf<LoggedEvent>()
    val events: List<LoggedEvent> get() = synchronized(logged) { logged.toList() }

    fun logEvent(name: String, params: Bundle?) {
        synchronized(logged) { logged.add(LoggedEvent(name, params)) }
    }

    fun setUserId(id: String?) {
        userId = id
    }

    object Event {
        const val VIEW_ITEM = "view_item"
    }

    object Param {
        const val ITEM_ID = "item_id"
        const val ITEMS = "items"
    }

    companion object {
        private val instance by lazy { FirebaseAnalytics() }

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = instance
    }
}
