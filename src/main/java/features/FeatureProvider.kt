package features

import app.analytics.AnalyticsComponent
import app.analytics.AppComponent
import app.analytics.DependencyHolder
import app.repository.RepositoryProvider

/**
 * What a feature's graph is built over, as App put it into DependencyHolder: the repositories,
 * the main tools and the actions that open other features' screens.
 */
object FeatureProvider {
    fun getAuthFeature(): RepositoryProvider = DependencyHolder.repositoryProvider
    fun getProfileFeature(): AppComponent = DependencyHolder.mainToolsProvider
    fun getCartFeature(): AnalyticsComponent = DependencyHolder.actionsProvider
}
