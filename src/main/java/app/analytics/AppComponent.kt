/*
 * Lists the app-wide objects a component can expose as provision methods: Application and Context,
 * shared preferences, a coroutine scope, the analytics tracker, navigation, and message and error
 * handling.
 */
package app.analytics

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import app.api.DeepLinkSubjects
import app.navigation.ActivityTracker
import kotlinx.coroutines.CoroutineScope

interface AppComponent {
    fun getApplication(): Application
    fun getCoroutineScope(): CoroutineScope
    fun getSharedPreferences(): SharedPreferences
    fun getAnalyticsTracker(): AnalyticsTracker
    fun getContext(): Context
    fun getStateSource(): StateSource
    fun getErrorHandler(): ErrorHandler
    fun getMessageDisplay(): MessageDisplay
    fun getNavigator(): DeepLinkSubjects
    fun getActivityTracker(): ActivityTracker
}
