package analytics

import android.content.Context
import io.appmetrica.analytics.AppMetrica

/** Ties the analytics events that follow to the signed-in user. */
object UserAnalytics {

    fun initUser(context: Context, userId: String) {
        AppMetrica.setUserProfileID(userId)
    }
}
