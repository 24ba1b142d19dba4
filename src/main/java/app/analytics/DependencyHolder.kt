/*
 * Holds global slots for ActivityInjector's three dependencies. Reading a slot before it is
 * assigned throws IllegalStateException.
 */
package app.analytics

import kotlin.properties.Delegates
import app.repository.RepositoryProvider

object DependencyHolder {
    var repositoryProvider: RepositoryProvider by Delegates.notNull()
    var mainToolsProvider: AppComponent by Delegates.notNull()
    var actionsProvider: AnalyticsComponent by Delegates.notNull()
}
