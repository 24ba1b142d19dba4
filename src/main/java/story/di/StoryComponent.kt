/*
 * Dagger component that takes AppComponent as a dependency and StoryModule's bindings, and injects
 * CurrentStoryFragment.
 */
package story.di

import app.analytics.AppComponent
import app.repository.RepositoryProvider
import dagger.BindsInstance
import dagger.Component
import ru.renrevo.features.story.CurrentStoryFragment

@Component(
    dependencies = [AppComponent::class],
    modules = [StoryModule::class],
)
interface StoryComponent {

    @Component.Builder
    interface StoryComponentBuilder {
        /**
         * The RepositoryProvider bound here is what StoryModule uses to supply StoriesApi.
         */
        @BindsInstance
        fun withRepository(repositoryProvider: RepositoryProvider): StoryComponentBuilder

        /**
         * Sets the required AppComponent dependency; the generated builder's build throws
         * IllegalStateException if it is skipped.
         */
        fun withMainTools(mainToolsProvider: AppComponent): StoryComponentBuilder

        fun build(): StoryComponent
    }

    fun inject(fragment: CurrentStoryFragment)
}
