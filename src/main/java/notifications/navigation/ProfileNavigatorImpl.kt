package notifications.navigation

import androidx.fragment.app.Fragment
import app.navigation.ProfileNavigator
import ru.renrevo.features.notifications.NotificationsFragment

/**
 * Opens the notification inbox from the profile, the main screen and push actions.
 */
class ProfileNavigatorImpl : ProfileNavigator {

    override fun notificationsScreen(): Fragment = NotificationsFragment()
}
