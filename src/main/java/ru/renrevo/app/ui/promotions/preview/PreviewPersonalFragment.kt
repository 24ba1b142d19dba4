/*
 * A preview fragment fixed to personal promotions by storing PromotionType.PERSONAL under
 * "PROMO_TYPE" in its arguments when it is constructed.
 */
package ru.renrevo.app.ui.promotions.preview

import android.os.Bundle
import ru.renrevo.core.model.promotion.PromotionType

class PreviewPersonalFragment : PreviewPromoFragment() {

    init {
        val bundle = Bundle()
        bundle.putSerializable("PROMO_TYPE", PromotionType.PERSONAL)
        arguments = bundle
    }
}
