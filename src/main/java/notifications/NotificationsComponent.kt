/*
 * Dagger graph that builds NotificationsViewModel from InteractorModule bindings and the
 * AppComponent dependency; build() needs both builder inputs set first.
 */
package notifications

import app.analytics.AppComponent
import app.repository.RepositoryProvider
import dagger.BindsInstance
import dagger.Component
import ru.renrevo.features.notifications.NotificationsViewModel

@Component(
    dependencies = [AppComponent::class],
    modules = [InteractorModule::class]
)
interface NotificationsComponent {

    fun viewModel(): NotificationsViewModel

    @Component.Builder
    interface Builder {
        /**
         * Binds the instance into the graph, giving InteractorModule the RepositoryProvider it
         * takes the API from.
         */
        @BindsInstance
        fun withRepositoryProvider(repositoryProvider: RepositoryProvider): Builder

        fun withMainToolsProvider(mainToolsProvider: AppComponent): Builder

        fun build(): NotificationsComponent
    }
}
