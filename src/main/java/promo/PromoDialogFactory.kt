package promo

import app.navigation.ShowPromotionsBottomSheetAction
import ru.renrevo.common.ui.basecompose.BaseComposeBottomSheet
import ru.renrevo.core.model.promotionsdialog.PromoDialogTemplate
import ru.renrevo.promotiondialog.PromotionsDialogBottomSheet

/**
 * Bridges the action interface to the concrete sheet, so callers depend only on
 * ShowPromotionsBottomSheetAction.
 */
class PromoDialogFactory : ShowPromotionsBottomSheetAction {
    override fun execute(promoDialogTemplate: PromoDialogTemplate): BaseComposeBottomSheet {
        return PromotionsDialogBottomSheet.newInstance(promoDialogTemplate)
    }
}
