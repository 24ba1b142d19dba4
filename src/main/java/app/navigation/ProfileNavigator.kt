package app.navigation

import androidx.fragment.app.Fragment

/**
 * Builds the profile screens that other tabs open, such as the notification inbox.
 */
interface ProfileNavigator {

    fun notificationsScreen(): Fragment
}
