/*
 * Navigator extensions that show a promotions bottom sheet only while its end date has not passed
 * by the server's clock. They also open the product remains screen after logging an analytics
 * click. A second top-level function forwards to the first for callers that pass the navigator as
 * an argument.
 */
package ru.renrevo.app.core.extension

import android.os.Bundle
import app.analytics.AnalyticsTracker
import app.navigation.MainNavigator
import actions.ShowPromotionsBottomSheetAction
import java.time.LocalDateTime
import ru.renrevo.app.ui.catalog.product.shopsremains.RemainsFragment
import ru.renrevo.app.utils.enums.AnalyticEvent
import ru.renrevo.app.utils.enums.AnalyticParameters
import ru.renrevo.core.model.promotionsdialog.PromoDialogTemplate

fun MainNavigator.showPromotionsBottomSheet(showPromotionsBottomSheetAction: ShowPromotionsBottomSheetAction,
                                            model: PromoDialogTemplate,
                                            dateNowFromServer: LocalDateTime) {

    val dialogEndDate = model.endDate
    // Dates are compared by day only, so a sheet whose end date equals the server's date still
    // shows. A null end date means no limit, and an expired sheet creates no fragment at all.
    if (dialogEndDate == null || dateNowFromServer.toLocalDate() <= dialogEndDate) {
        val promotionsBottomSheetFragment = showPromotionsBottomSheetAction.createPromoDialog(model)
        showBottomSheet(promotionsBottomSheetFragment)
    }
}

/**
 * The extension and this wrapper compile to the same JVM signature, so this distinct name keeps
 * them from clashing.
 */
@JvmName("showPromotionsBottomSheetOn")
fun showPromotionsBottomSheet(navigator: MainNavigator,
                              showPromotionsBottomSheetAction: ShowPromotionsBottomSheetAction,
                              model: PromoDialogTemplate,
                              dateNowFromServer: LocalDateTime) =
    navigator.showPromotionsBottomSheet(showPromotionsBottomSheetAction, model, dateNowFromServer)

fun MainNavigator.openRemainsScreen(id: String,
                                    units: String,
                                    avgWeight: Double?,
                                    analytic: AnalyticsTracker,
                                    selectedTab: Int = 1,
                                    registerOpenProductId: Boolean = false
) {

    // The click is logged on every call, with the type WhereAvailable, before any navigation
    // happens.
    analytic.trackEvent(
        AnalyticEvent.ElementClick.toString(),
        Bundle().apply {
            putString(AnalyticParameters.Type.displayName, AnalyticParameters.WhereAvailable.displayName)
        }
    )

    // selectedTab defaults to 1 and is passed on as tab, unchanged, along with the other
    // arguments.
    pushFragment(
        RemainsFragment.newInstance(
            productId = id,
            units = units,
            avgWeight = avgWeight,
            tab = selectedTab,
            registerOpenProductId = registerOpenProductId
        )
    )
}
