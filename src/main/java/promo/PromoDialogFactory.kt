/*
 * Implements ShowPromotionsBottomSheetAction by passing each PromoDialogTemplate to
 * PromotionsDialogBottomSheet.newInstance and returning that sheet as a BaseComposeBottomSheet.
 */
package promo

import actions.ShowPromotionsBottomSheetAction
import ru.renrevo.common.ui.basecompose.BaseComposeBottomSheet
import ru.renrevo.core.model.promotionsdialog.PromoDialogTemplate
import ru.renrevo.promotiondialog.PromotionsDialogBottomSheet

class PromoDialogFactory : ShowPromotionsBottomSheetAction {
    override fun createPromoDialog(promoDialogTemplate: PromoDialogTemplate): BaseComposeBottomSheet {
        return PromotionsDialogBottomSheet.newInstance(promoDialogTemplate)
    }
}
