/*
 * Renders a ChequeUIO as a shop row in a delegate-based list. The delegate claims list positions
 * holding a ChequeUIO and inflates a shop layout. On bind it fills the shop view with the brand
 * image, money amounts, number and kgl change, and hides the inner detail rows when no discount
 * applies. Taps on the details control go to the optional listener.
 */
package ru.renrevo.app.ui.history.purchases.adapters

import app.adapter.ViewBindingDelegate
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.ui.binding.OrderDetailsBinding
import app.ui.binding.PurchaseShopBinding
import res.R
import ru.renrevo.app.core.extension.formatPriceFixed
import ru.renrevo.app.core.extension.formatUpToTwoDecimals
import ru.renrevo.app.domain.model.ChequeUIO
import ru.renrevo.app.domain.model.toBrandUIO

/**
 * The listener is nullable; when it is null, taps on the details control do nothing.
 */
class ChequeDelegateAdapter(val onClick: ChequeClickListener?) : ViewBindingDelegate<ChequeUIO>() {
    override fun isForViewType(items: List<*>, position: Int): Boolean = items[position] is ChequeUIO

    override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup) =
        PurchaseShopBinding.inflate(layoutInflater, parent, false)

    override fun bind(item: ChequeUIO, holder: BindingHolder) {
        with(PurchaseShopBinding.bind(holder.containerView)) {
            // The brand is converted to its UI model on every bind only to read its image.
            shopView.setImage(item.shop.brand.toBrandUIO().image)
            shopView.setFormattedSum(
                holder.containerView.context.getString(R.string.formatted_price, item.sumPrice.formatPriceFixed()))
            // Only a positive kglAdd gets a "+" prepended, so 1.5 shows as "+" followed by the
            // formatted 1.5. Zero and negative values appear exactly as the formatter returns
            // them.
            shopView.setFormattedKegli(
                if (item.kglAdd > 0) {
                    "+" + item.kglAdd.formatUpToTwoDecimals()
                } else {
                    item.kglAdd.formatUpToTwoDecimals()
                })
            shopView.setNumber(item.number)
            shopView.setDiscount(
                holder.containerView.context.getString(R.string.formatted_price, item.discount.formatPriceFixed()))
            // The discount-sum line shows item.sum, while the main sum line above shows
            // item.sumPrice.
            shopView.setDiscountSum(
                holder.containerView.context.getString(R.string.formatted_price, item.sum.formatPriceFixed()))

            // Discount rows are shown only when a discount was applied
            val isVisible = if (item.discount > 0.0) View.VISIBLE else View.GONE
            // Binds the inner details layout from shopView itself so its rows can be toggled per
            // item. A discount of 0.0 or below hides every row listed here.
            with(OrderDetailsBinding.bind(shopView)) {
                quantityView.isVisible = isVisible == View.VISIBLE
                statusView.isVisible = isVisible == View.VISIBLE
                dividerFourth.isVisible = isVisible == View.VISIBLE
                totalView.isVisible = isVisible == View.VISIBLE
                statusView.isVisible = isVisible == View.VISIBLE
                dividerFifth.isVisible = isVisible == View.VISIBLE
                dateView.isVisible = isVisible == View.VISIBLE
            }
            shopView.setDetailsClicked {
                onClick?.onChequeClick(item)
            }
        }
    }
}
