package ru.renrevo.app.ui.root

import kotlinx.coroutines.flow.FlowCollector
import ru.renrevo.core.model.user.User

/**
 * Shows or hides the second bottom navigation badge depending on the current user.
 */
internal class UserStateCollector(
    private val activity: RootActivity,
) : FlowCollector<User?> {

    override suspend fun emit(value: User?) {
        updateUserState(value)
    }

    private suspend fun updateUserState(user: User?) {
        if (user?.hasNewSubscriptions == true) {
            activity.binding?.bottomNav?.showSecondBadge()
        } else {
            activity.binding?.bottomNav?.hideSecondBadge()
        }
    }
}
