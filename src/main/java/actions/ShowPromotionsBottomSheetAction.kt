package actions

import ru.renrevo.common.ui.basecompose.BaseComposeBottomSheet
import ru.renrevo.core.model.promotionsdialog.PromoDialogTemplate

/**
 * Builds the promo dialog sheet for a server template; screens hold this type and leave the
 * concrete sheet to the implementation (promo.PromoDialogFactory).
 */
interface ShowPromotionsBottomSheetAction {
    fun createPromoDialog(promoDialogTemplate: PromoDialogTemplate): BaseComposeBottomSheet
}
