/*
 * Supplies a Router through getOrders, for AnalyticsComponent to pass into ActivityInjector.
 */
package app.analytics

import app.navigation.Router

interface OrderComponent {
    fun getOrders(): Router
}
