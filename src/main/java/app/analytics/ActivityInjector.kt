package app.analytics

import ru.renrevo.common.ui.BaseActivity
import app.repository.RepositoryProvider

interface ActivityInjector {

    fun inject(activity: BaseActivity)

    /**
     * Each setter returns the Builder, so all three providers can be chained before build().
     */
    interface Builder {
        fun build(): ActivityInjector

        fun repositoryProvider(repositoryProvider: RepositoryProvider): Builder

        fun mainToolsProvider(mainToolsProvider: AppComponent): Builder

        fun actionsProvider(actionsProvider: AnalyticsComponent): Builder
    }
}
