package app.navigation

import ru.renrevo.common.ui.basecompose.BaseComposeBottomSheet
import ru.renrevo.core.model.promotionsdialog.PromoDialogTemplate

/**
 * Builds the promotions sheet for a promo dialog template.
 */
interface ShowPromotionsBottomSheetAction {
    fun execute(promoDialogTemplate: PromoDialogTemplate): BaseComposeBottomSheet
}
