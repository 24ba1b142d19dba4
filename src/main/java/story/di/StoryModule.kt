package story.di

import app.navigation.AppStateHolder
import dagger.Module
import dagger.Provides
import story.navigation.StoryNavigatorImpl

@Module
internal class StoryModule {

    /**
     * Unscoped, so each injection point receives a new StoryNavigatorImpl.
     */
    @Provides
    fun provideStoryNavigator(): AppStateHolder {
        return StoryNavigatorImpl()
    }
}
