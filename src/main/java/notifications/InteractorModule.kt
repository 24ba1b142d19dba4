/*
 * Dagger module supplying the notifications feature with a profile navigator and a notifications
 * API read from the repository provider.
 */
package notifications

import app.api.NotificationsApi
import app.navigation.ProfileNavigator
import app.repository.RepositoryProvider
import dagger.Module
import dagger.Provides
import notifications.navigation.ProfileNavigatorImpl

@Module
class InteractorModule {

    @Provides
    fun provideRepository(): ProfileNavigator {
        // Unscoped, so each injection gets a new ProfileNavigatorImpl.
        return ProfileNavigatorImpl()
    }

    @Provides
    fun provideNotificationsApi(repositoryProvider: RepositoryProvider): NotificationsApi =
        repositoryProvider.getNotificationsApi()
}
