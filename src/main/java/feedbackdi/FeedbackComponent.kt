/*
 * Builds the feedback view model: the repository provider is the component dependency, the main
 * tools and the actions are bound as instances, and MainToolsModule takes SharedPreferences from
 * the main tools.
 */
package feedbackdi

import android.content.SharedPreferences
import app.analytics.AnalyticsComponent
import app.analytics.AppComponent
import app.repository.RepositoryProvider
import dagger.BindsInstance
import dagger.Component
import dagger.Module
import dagger.Provides
import ru.renrevo.orders.feedback.FeedBackOrderViewModel

/** The order feedback sheet's graph: its view model over the repositories (with their ErrorHandler) and the main tools. */
@Component(dependencies = [RepositoryProvider::class], modules = [FeedbackComponent.MainToolsModule::class])
interface FeedbackComponent {

    fun feedBackOrderViewModel(): FeedBackOrderViewModel

    @Component.Builder
    interface Builder {
        fun repositoryProvider(repositoryProvider: RepositoryProvider): Builder

        @BindsInstance
        fun mainToolsProvider(mainToolsProvider: AppComponent): Builder

        @BindsInstance
        fun actionsProvider(actionsProvider: AnalyticsComponent): Builder

        /**
         * All three setters are required; build fails if one was not called.
         */
        fun build(): FeedbackComponent
    }

    @Module
    class MainToolsModule {
        /**
         * Unscoped, so getSharedPreferences is called on each injection.
         */
        @Provides fun preferences(tools: AppComponent): SharedPreferences = tools.getSharedPreferences()
    }
}
