/*
 * Supplies a ProfileNavigator, for AnalyticsComponent to pass into ActivityInjector.
 */
package app.analytics

import app.navigation.ProfileNavigator

interface ProfileComponent {
    fun getProfile(): ProfileNavigator
}
