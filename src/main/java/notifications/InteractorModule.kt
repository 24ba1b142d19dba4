package notifications

import app.navigation.ProfileNavigator
import dagger.Module
import dagger.Provides
import notifications.navigation.ProfileNavigatorImpl

@Module
class InteractorModule {

    /**
     * Unscoped, so every injection gets a new ProfileNavigatorImpl.
     */
    @Provides
    fun provideRepository(): ProfileNavigator {
        return ProfileNavigatorImpl()
    }
}
