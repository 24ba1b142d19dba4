/*
 * Declares a Dagger component that has no modules of its own. Every binding it can supply comes
 * from the three dependency interfaces given to the builder. Dagger's generated build() throws if
 * any of the three setters was not called first.
 */
package app.analytics

import ru.renrevo.common.ui.BaseActivity
import app.repository.RepositoryProvider
import dagger.Component

/** The graph of the activities that inject themselves by hand from DependencyHolder's providers. */
@Component(dependencies = [RepositoryProvider::class, AppComponent::class, AnalyticsComponent::class])
interface ActivityInjector {

    /**
     * Fills BaseActivity's injectable members from the provision methods of the three dependency
     * interfaces.
     */
    fun inject(activity: BaseActivity)

    @Component.Builder
    interface Builder {
        fun build(): ActivityInjector

        fun repositoryProvider(repositoryProvider: RepositoryProvider): Builder

        fun mainToolsProvider(mainToolsProvider: AppComponent): Builder

        fun actionsProvider(actionsProvider: AnalyticsComponent): Builder
    }
}
