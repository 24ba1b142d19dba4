/*
 * Supplies an AppStateHolder through getCart, for AnalyticsComponent to pass into
 * ActivityInjector.
 */
package app.analytics

import app.navigation.AppStateHolder

interface CartComponent {
    fun getCart(): AppStateHolder
}
