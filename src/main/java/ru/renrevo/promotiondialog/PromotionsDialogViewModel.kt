/*
 * Tracks promo dialog analytics and remembers whether the user clicked or closed it. Creation logs
 * a modal_show event, and onDialogOpened switches the action to click and logs modal_open.
 * trackAction reports the given id with the current action to the listener.
 */
package ru.renrevo.promotiondialog

import app.analytics.AnalyticsTracker
import android.os.Bundle
import androidx.lifecycle.ViewModel
import app.api.DialogResultListener
import javax.inject.Inject
import ru.renrevo.common.AnalyticTags

class PromotionsDialogViewModel @Inject constructor(
    private val promoRepository: DialogResultListener,
    private val analytics: AnalyticsTracker,
) : ViewModel() {

    /**
     * Stays at close until onDialogOpened runs.
     */
    var action = PromoDialogAction.CLOSE.action

    init {
        analytics.trackEvent(
            AnalyticTags.ElementClick.toString(),
            Bundle().apply { putString(AnalyticTags.Type.displayName, "modal_show") }
        )
    }

    fun onDialogOpened() {
        action = PromoDialogAction.CLICK.action
        analytics.trackEvent(
            AnalyticTags.ElementClick.toString(),
            Bundle().apply { putString(AnalyticTags.Type.displayName, "modal_open") }
        )
    }

    fun trackAction(id: Int) {
        promoRepository.onDialogClosed(id, action)
    }

    enum class PromoDialogAction(val action: String) {
        CLICK("click"), CLOSE("close")
    }
}
