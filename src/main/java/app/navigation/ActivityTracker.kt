/*
 * Sends navigation requests to the most recently created activity that implements MainNavigator,
 * holding it only through a weak reference so a destroyed activity is not kept alive. Building the
 * tracker registers lifecycle callbacks on the application. Creating a MainNavigator replaces the
 * reference, and destroying that same instance clears it. Each navigation call dereferences it and
 * does nothing when no host is alive.
 */
package app.navigation

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import java.lang.ref.WeakReference
import navigation.FragmentNavigation
import ru.renrevo.common.navigation.MenuItem

/** Navigation for view models: every call goes to the activity that hosts the screens now (a MainNavigator), if any. */
class ActivityTracker(application: Application) : FragmentNavigation {

    /**
     * Null until a MainNavigator is created; a later one overwrites an earlier one even while the
     * earlier is still alive.
     */
    private var currentActivity: WeakReference<MainNavigator>? = null

    init {
        registerCallbacks(application)
    }

    private fun registerCallbacks(application: Application) {
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                if (activity is MainNavigator) currentActivity = WeakReference(activity)
            }

            override fun onActivityDestroyed(activity: Activity) {
                currentActivity?.get()?.let { current ->
                    if (activity is MainNavigator && current === activity) {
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

    /** A sheet or dialog is shown over the screen; any other fragment is pushed onto the current tab. */
    override fun navigate(fragment: Fragment) {
        if (fragment is DialogFragment) show(fragment) else currentActivity?.get()?.pushFragment(fragment)
    }

    /**
     * Same as navigate, so a DialogFragment passed here is also shown as a sheet.
     */
    override fun navigateTo(fragment: Fragment) = navigate(fragment)

    override fun show(dialog: DialogFragment) {
        currentActivity?.get()?.showBottomSheet(dialog)
    }

    override fun back() {
        currentActivity?.get()?.popBack()
    }

    override fun selectTab(item: MenuItem, clearStack: Boolean) {
        currentActivity?.get()?.switchTab(item, clearStack)
    }
}
