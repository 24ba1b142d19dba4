package app.navigation

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

class ActivityTracker(application: Application) {

    /**
     * Held weakly so the tracker never keeps a finished activity alive.
     */
    private var currentActivity: WeakReference<MainNavigator>? = null

    init {
        // Only activities created after this tracker is built are seen.
        registerCallbacks(application)
    }

    private fun registerCallbacks(application: Application) {
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                // The most recently created MainNavigator replaces any earlier one.
                if (activity is MainNavigator) currentActivity = WeakReference(activity)
            }

            override fun onActivityDestroyed(activity: Activity) {
                currentActivity?.get()?.let { current ->
                    if (activity is MainNavigator && current::class.java == activity::class.java) {
                        currentActivity = null
                    }
                }
            }

            override fun onActivityStarted(activity: Activity) {}

            override fun onActivityResumed(activity: Activity) {}

            override fun onActivityPaused(activity: Activity) {}

            override fun onActivityStopped(activity: Activity) {}

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
    }
}
