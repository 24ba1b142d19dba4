/*
 * Builds a preview fragment whose arguments carry PromotionType.COMMON under the PROMO_TYPE key.
 */
package ru.renrevo.app.ui.promotions.preview

import android.os.Bundle
import ru.renrevo.core.model.promotion.PromotionType

class PreviewCommonFragment : PreviewPromoFragment() {
    init {
        // Set in init, so each instance has them from construction.
        arguments = Bundle().apply {
            putSerializable("PROMO_TYPE", PromotionType.COMMON)
        }
    }
}
