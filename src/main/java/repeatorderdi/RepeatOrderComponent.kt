/*
 * Dagger component that hands out the repeat-order view model. It is built from a
 * RepositoryProvider dependency and two bound instances, and its module derives AnalyticsTracker
 * from the bound AppComponent. All three builder setters must be called before build().
 */
package repeatorderdi

import app.analytics.AnalyticsComponent
import app.analytics.AnalyticsTracker
import app.analytics.AppComponent
import app.repository.RepositoryProvider
import dagger.BindsInstance
import dagger.Component
import dagger.Module
import dagger.Provides
import ru.renrevo.orders.repeatOrder.RepeatOrderViewModel

/** Builds the repeat-order sheet's view model over the program's repositories and tools. */
@Component(dependencies = [RepositoryProvider::class], modules = [RepeatOrderComponent.MainToolsModule::class])
interface RepeatOrderComponent {

    fun viewModel(): RepeatOrderViewModel

    @Component.Builder
    interface Builder {
        fun presentationDependency(repositoryProvider: RepositoryProvider): Builder

        @BindsInstance
        fun mainToolsProvider(mainToolsProvider: AppComponent): Builder

        @BindsInstance
        fun actionsProvider(actionsProvider: AnalyticsComponent): Builder

        fun build(): RepeatOrderComponent
    }

    @Module
    class MainToolsModule {
        /**
         * Lets the graph supply AnalyticsTracker by asking the bound AppComponent. The method is
         * unscoped, so it runs on each request.
         */
        @Provides fun analytics(tools: AppComponent): AnalyticsTracker = tools.getAnalyticsTracker()
    }
}
