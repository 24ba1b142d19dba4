/*
 * Supplies the story screen's navigator and stories API to StoryComponent.
 */
package story.di

import app.api.StoriesApi
import app.navigation.AppStateHolder
import app.repository.RepositoryProvider
import dagger.Module
import dagger.Provides
import story.navigation.StoryNavigatorImpl

@Module
internal class StoryModule {

    /**
     * Unscoped, so each injection gets a new StoryNavigatorImpl.
     */
    @Provides
    fun provideStoryNavigator(): AppStateHolder {
        return StoryNavigatorImpl()
    }

    /**
     * Reads the API from the RepositoryProvider bound in StoryComponent's builder.
     */
    @Provides
    fun provideStoriesApi(repositoryProvider: RepositoryProvider): StoriesApi = repositoryProvider.getStoriesApi()
}
