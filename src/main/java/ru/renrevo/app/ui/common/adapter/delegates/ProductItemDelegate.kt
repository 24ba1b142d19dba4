/*
 * Base adapter delegate for ProductItem rows that turns a product's price and quantity data into
 * display values and leaves the layout work to subclasses. bind drives the flow: the main price
 * and main info hooks run only for items whose visibleInfo has MAIN_INFO, while bindExtras runs
 * for every item. The protected helpers bindPrices and bindInfo compute PriceData,
 * PromotionInfoData and WeightData from the product and pass them to the abstract showPrices and
 * showInfo hooks. Both helpers return without calling their hook when the product has no
 * dataPrice.
 */
package ru.renrevo.app.ui.common.adapter.delegates

import kotlin.math.roundToInt
import app.adapter.ViewBindingDelegate
import ru.renrevo.app.core.extension.formatInt
import ru.renrevo.app.core.extension.formatUpToTwoDecimals
import ru.renrevo.app.core.extension.pluralForm
import ru.renrevo.app.data.service.DateFormatter
import resources.R
import ru.renrevo.app.ui.catalog.BaseCatalogViewModel
import ru.renrevo.common.extensions.emptyString
import ru.renrevo.core.model.product.InputType

abstract class ProductItemDelegate(
    protected val basketActions: ProductClickListener?,
    private val formattingService: DateFormatter
) : ViewBindingDelegate<ProductItem>() {

    override fun isForViewType(
        items: List<*>,
        position: Int
    ): Boolean = items[position] is ProductItem

    override fun bind(
        item: ProductItem,
        holder: BindingHolder
    ) {
        if (item.visibleInfo.contains(ProductItem.VisibleInfo.MAIN_INFO)) {
            bindMainPrice(holder, item)
            bindMainInfo(holder, item)
        }
        bindExtras(holder, item)
    }

    abstract fun bindMainInfo(
        holder: BindingHolder,
        item: ProductItem
    )

    abstract fun bindMainPrice(
        holder: BindingHolder,
        item: ProductItem
    )

    abstract fun bindExtras(
        holder: BindingHolder,
        item: ProductItem
    )

    /**
     * Receives all three prices even when there is no SSG price; isSsg tells the subclass whether
     * dataSsg holds a real price or zeros.
     */
    abstract fun showPrices(
        holder: BindingHolder,
        dataOld: PriceData,
        dataNew: PriceData,
        dataSsg: PriceData,
        isSsg: Boolean,
        conditionPrice: Int?,
        promotionInfo: PromotionInfoData
    )

    abstract fun showInfo(
        holder: BindingHolder,
        data: WeightData
    )

    protected fun bindPrices(holder: BindingHolder, item: ProductItem) {
        val product = item.product
        val dataPrice = product.dataPrice ?: return

        // Missing prices become 0.0, so a product with no action price still yields a zero
        // PriceData instead of skipping the call.
        val priceOld = dataPrice.price ?: 0.0
        val priceNew = dataPrice.actionPrice ?: 0.0
        val priceSsg = product.ssgPrice?.price ?: 0.0

        val beforeNoLab = priceOld.toInt()
        val afterNoLab = priceNew.toInt()
        val ssgNoLab = priceSsg.toInt()

        // The fractional part is turned into whole hundredths: 12.5 gives intPrice 12 and
        // floatPrice 50, and 7.05 gives 7 and 5, because the 4.999 left by floating point is
        // rounded.
        val beforeKop = ((priceOld - beforeNoLab) * 100).roundToInt()
        val afterKop = ((priceNew - afterNoLab) * 100).roundToInt()
        val ssgKop = ((priceSsg - ssgNoLab) * 100).roundToInt()

        // All three PriceData share one unit label, built from dataPrice rather than from the SSG
        // price.
        val priceOldData = PriceData(
            totalPrice = priceOld,
            intPrice = beforeNoLab,
            floatPrice = beforeKop,
            displayPriceUnit = BaseCatalogViewModel.buildPriceLabel(dataPrice, holder.containerView.context)
        )
        val priceNewData = PriceData(
            totalPrice = priceNew,
            intPrice = afterNoLab,
            floatPrice = afterKop,
            displayPriceUnit = BaseCatalogViewModel.buildPriceLabel(dataPrice, holder.containerView.context)
        )
        val priceSsgData = PriceData(
            totalPrice = priceSsg,
            intPrice = ssgNoLab,
            floatPrice = ssgKop,
            displayPriceUnit = BaseCatalogViewModel.buildPriceLabel(dataPrice, holder.containerView.context)
        )
        // Visibility depends only on whether ssgPrice exists, so an SSG price of 0 is still shown.
        val isSsgVisible = product.ssgPrice != null
        val conditionPrice = dataPrice.conditionPrice
        // Takes the first action flagged with conditionPrice == 1; with none, the title falls back
        // to the common_cool_price string and the description is empty.
        val condition = product.actions?.firstOrNull { it.conditionPrice == 1 }

        val promotionInfoData = PromotionInfoData(
            title = condition?.action ?: holder.containerView.context.getString(R.string.common_cool_price),
            description = condition?.description ?: String.emptyString()
        )
        showPrices(
            holder = holder,
            dataOld = priceOldData,
            dataNew = priceNewData,
            dataSsg = priceSsgData,
            isSsg = isSsgVisible,
            conditionPrice = conditionPrice,
            promotionInfo = promotionInfoData
        )
    }

    /**
     * Builds the total cost, the counted amount and the weight text for the selected quantity, and
     * picks the wording by the product's input type.
     */
    protected fun bindInfo(holder: BindingHolder, item: ProductItem) {
        val dataPrice = item.product.dataPrice ?: return
        val context = holder.containerView.context

        // priceForOne is used before price; with neither, the sum is 0.
        val productPrice = dataPrice.priceForOne ?: dataPrice.price ?: 0.0
        // In pack mode the price is scaled by packWeight*10. For example, price 50, quantity 2
        // and packWeight 0.5 give 50*2*5 = 500. A missing packWeight counts as 1.
        val priceSum = if (item.quantityInPackMode) productPrice * item.quantity * ((item.product.dataPack?.packWeight ?: 1.0) * 10.0) else productPrice * item.quantity
        // The selected weight is packWeight times quantity in pack mode, otherwise the remains
        // ratio times quantity; packWeight 0.5 and quantity 2 give 1.0.
        val productPriceSelectedAmount = if (item.quantityInPackMode) (item.product.dataPack?.packWeight ?: 1.0) * item.quantity else item.product.getRemainsRatio() * item.quantity

        val priceCostInfo = context.getString(R.string.product_item_weight_action_price, priceSum.formatUpToTwoDecimals())

        // Both texts start empty and a branch may leave them so: ITEM_BASED never sets the weight
        // text, and WEIGHT_BASED sets a count only in pack mode. A missing dateRemains counts as
        // ITEM_BASED.
        var productAmount = String.emptyString()
        var weightAmountText = String.emptyString()

        when (item.product.dateRemains?.inputType ?: InputType.ITEM_BASED) {
            InputType.ITEM_BASED -> {
                productAmount = context.getString(R.string.product_item_item_based_quantity, item.quantity.formatInt(), dataPrice.measure)

            }

            InputType.WEIGHT_BASED -> {
                if (item.quantityInPackMode) {
                    // Missing pack plural forms become empty strings, so pluralForm still gets
                    // three arguments.
                    val packForms = item.product.dataPack?.packPluralForms
                    val form1 = packForms?.getOrNull(0) ?: ""
                    val form2 = packForms?.getOrNull(1) ?: ""
                    val form3 = packForms?.getOrNull(2) ?: ""
                    productAmount = context.getString(
                        R.string.product_item_pack_quantity,
                        item.quantity.formatInt(),
                        pluralForm((item.quantity), form1, form2, form3)
                    )
                }
                // around is true only in pack mode here, while ITEM_WEIGHT_BASED passes true in
                // both modes.
                weightAmountText = formattingService.formatWeight(productPriceSelectedAmount, around = item.quantityInPackMode)
                // When the weight covers more than one average piece, the text becomes a truncated
                // piece count: 1.5 at avgWeight 0.4 gives 3.75, shown as 3 with the measure. The
                // zero check keeps the division from yielding infinity.
                if (item.product.dateRemains?.avgWeight != null &&
                    item.product.dataPrice?.measure != null &&
                    item.product.dateRemains?.avgWeight != 0.0 &&
                    ((productPriceSelectedAmount / (item.product.dateRemains?.avgWeight ?: 1.0)) > 1)
                ) {
                    val tempQtyPcs = (productPriceSelectedAmount / (item.product.dateRemains?.avgWeight ?: 1.0))
                    weightAmountText = "${tempQtyPcs.toInt().formatInt()} ${item.product.dataPrice?.measure}"
                }
            }

            InputType.ITEM_WEIGHT_BASED -> {
                if (item.quantityInPackMode) {
                    val packForms = item.product.dataPack?.packPluralForms
                    val form1 = packForms?.getOrNull(0) ?: ""
                    val form2 = packForms?.getOrNull(1) ?: ""
                    val form3 = packForms?.getOrNull(2) ?: ""
                    productAmount = context.getString(
                        R.string.product_item_pack_quantity,
                        item.quantity.formatInt(),
                        pluralForm((item.quantity), form1, form2, form3)
                    )
                } else {
                    // Outside pack mode this branch counts pieces.
                    productAmount = context.getString(R.string.product_item_item_based_quantity, item.quantity.formatInt(), "шт")
                }
                weightAmountText = formattingService.formatWeight(productPriceSelectedAmount, around = true)
            }
        }

        val value = WeightData(
            sum = priceCostInfo,
            units = weightAmountText,
            count = productAmount,
            packMode = item.quantityInPackMode
        )
        showInfo(holder, value)
    }
}
