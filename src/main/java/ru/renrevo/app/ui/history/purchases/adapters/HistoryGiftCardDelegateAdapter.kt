package ru.renrevo.app.ui.history.purchases.adapters

import app.adapter.ViewBindingDelegate
import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.ComposeHostBinding as CatalogGridAllRecommendationBinding
import ru.renrevo.app.core.extension.formatPriceFixed
import ru.renrevo.app.data.service.DateFormatter
import ru.renrevo.common.ui.core.AppTheme

/**
 * Shows a BasketPriceQuantityState as a gift card drawn with Compose inside the holder view.
 */
class HistoryGiftCardDelegateAdapter(
    val onClick: GiftCardListener?,
) : ViewBindingDelegate<BasketPriceQuantityState>() {
    override fun isForViewType(items: List<*>, position: Int): Boolean =
        items[position] is BasketPriceQuantityState

    override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup) =
        CatalogGridAllRecommendationBinding.inflate(
            layoutInflater,
            parent,
            false,
        )

    override fun bind(item: BasketPriceQuantityState, holder: BindingHolder) {
        // A null phone becomes an empty string and is never passed to normalizePhone.
        val formattedPhone = item.data.phone?.let { DateFormatter.normalizePhone(it) }.orEmpty()
        with(CatalogGridAllRecommendationBinding.bind(holder.containerView)) {
            // Content is set again on every bind, so a recycled holder draws the newly bound item.
            composeView.setContent {
                AppTheme {
                    // Missing text fields become empty strings while the status code stays
                    // nullable; the card click does nothing when cardId is null.
                    PurchaseGiftCard(
                        title = item.data.title ?: "",
                        sum = item.data.sum.formatPriceFixed(),
                        cardNumber = item.data.cardNumber ?: "",
                        phone = formattedPhone,
                        message = item.data.message ?: "",
                        status = item.data.status?.code,
                        statusName = item.data.status?.value ?: "",
                        isConsiderActive = item.data.enabled,
                        cardClick = {
                            item.data.cardId?.toInt()?.let { cardId ->
                                onClick?.onCardIdSelected(cardId)
                            }
                        },
                    )
                }
            }
        }
    }
}
