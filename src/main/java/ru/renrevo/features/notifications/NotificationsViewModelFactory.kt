/*
 * Builds the notifications Dagger component from the providers held in DependencyHolder and
 * returns the component's view model.
 */
package ru.renrevo.features.notifications

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.analytics.DependencyHolder
import notifications.DaggerNotificationsComponent

class NotificationsViewModelFactory : ViewModelProvider.Factory {
    /**
     * The cast ignores modelClass and holds only when the caller asks for the component's view
     * model type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        return DaggerNotificationsComponent.builder()
            .withRepositoryProvider(DependencyHolder.repositoryProvider)
            .withMainToolsProvider(DependencyHolder.mainToolsProvider)
            .build()
            .viewModel() as T
    }
}
