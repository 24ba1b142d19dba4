package ru.renrevo.app.ui.history.purchases.adapters

import app.adapter.DiffItem
import ru.renrevo.core.model.history.HistoryGiftCard

/**
 * A purchased gift card row of the purchase history.
 */
data class GiftCardItem(val data: HistoryGiftCard) : DiffItem {
    override fun uniqueTag(): String = "GiftCardItem${data.id}"
}
