/*
 * Shows the notifications Compose screen inside a fragment. It gets the view model from
 * NotificationsViewModelFactory and wires the screen callbacks: tapping a notification opens its
 * clickAction link, and back goes to the activity.
 */
package ru.renrevo.features.notifications

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import ru.renrevo.common.extensions.openLink
import ru.renrevo.common.ui.basecompose.BaseComposeFragment
import ru.renrevo.features.notifications.composefunc.NotificationsScreen

class NotificationsFragment : BaseComposeFragment() {

    @Composable
    override fun renderContent() {

        // The factory runs only when the store holds no NotificationsViewModel yet, so
        // recompositions reuse the same instance.
        val vm: NotificationsViewModel = viewModel(
            NotificationsViewModel::class.java,
            factory = NotificationsViewModelFactory()
        )

        NotificationsScreen(
            viewModel = vm,
            onNotificationClick = {
                it.clickAction?.let { link ->
                    openLink(link)
                }
            },
            onClickBack = {
                requireActivity().onBackPressed()
            }
        )

    }
}
