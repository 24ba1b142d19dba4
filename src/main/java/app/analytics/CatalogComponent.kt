/*
 * Supplies a ShowPromotionsBottomSheetAction through getCatalog, for AnalyticsComponent to pass
 * into ActivityInjector.
 */
package app.analytics

import actions.ShowPromotionsBottomSheetAction

interface CatalogComponent {
    fun getCatalog(): ShowPromotionsBottomSheetAction
}
