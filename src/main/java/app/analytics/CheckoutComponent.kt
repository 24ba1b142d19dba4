/*
 * Supplies ActiveOrdersNavigator and PaymentNavigator, for AnalyticsComponent to pass into
 * ActivityInjector.
 */
package app.analytics

import navigation.ActiveOrdersNavigator
import app.navigation.PaymentNavigator

interface CheckoutComponent {
    fun getCheckout(): ActiveOrdersNavigator
    fun getPayment(): PaymentNavigator
}
