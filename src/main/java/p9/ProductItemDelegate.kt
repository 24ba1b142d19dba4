/*
 * Binds one product card in a list adapter by overriding the hooks of BaseProductItemDelegate:
 * bindItem fills the name, image and totals, bindMainInfo switches between progress and basket
 * controls, bindMainPrice styles the basket button, and showInfo fills the count and units row.
 * Click handling is wired in bindExtras, forwarding to either itemAction or basketActions, both of
 * which may be null so every forward is a no-op without them. Each hook rebinds ItemCardBinding
 * from holder.containerView instead of caching it.
 */
package p9

import app.adapter.ViewBindingDelegate.BindingHolder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.ui.binding.ItemCardBinding
import app.res.ColorIds
import app.res.DrawableIds
import app.res.ExtraResourceIds
import app.res.MainResourceIds
import ru.renrevo.app.core.extension.collapse
import ru.renrevo.app.core.extension.expand
import ru.renrevo.app.core.extension.formatUpToThreeDecimals
import ru.renrevo.app.core.extension.formatUpToTwoDecimals
import ru.renrevo.app.core.extension.hide
import ru.renrevo.app.core.extension.setBestFitImage
import ru.renrevo.app.core.extension.show
import ru.renrevo.app.data.service.DateFormatter
import ru.renrevo.app.ui.common.adapter.delegates.BaseProductItemDelegate
import ru.renrevo.app.ui.common.adapter.delegates.PriceData
import ru.renrevo.app.ui.common.adapter.delegates.ProductClickListener
import ru.renrevo.app.ui.common.adapter.delegates.ProductItem
import ru.renrevo.app.ui.common.adapter.delegates.PromotionInfoData
import ru.renrevo.app.ui.common.adapter.delegates.WeightData
import ru.renrevo.core.model.product.AddToBasketTypes

/**
 * itemAction serves both favorite clicks and the rating lookups used in bindItem, while
 * basketActions and formattingService go to the base class.
 */
class ProductItemDelegate(
    private val itemAction: AssemblyPreferencesEvent? = null,
    basketActions: ProductClickListener? = null,
    formattingService: DateFormatter
) : BaseProductItemDelegate(basketActions, formattingService) {


    // Prices are not shown on this card.
    override fun showPrices(
        holder: BindingHolder,
        dataOld: PriceData,
        dataNew: PriceData,
        dataSsg: PriceData,
        isSsg: Boolean,
        conditionPrice: Int?,
        promotionInfo: PromotionInfoData
    ) {
    }
    /**
     * footerLabel always gets the sum; count and units then share firstTitle and weightText, with
     * weightText shown only when there are units to show beside a count.
     */
    override fun showInfo(holder: BindingHolder, data: WeightData) {
        val view = ItemCardBinding.bind(holder.containerView)
        view.includedRow.apply {
            footerLabel.text = data.sum

            // In pack mode both texts are written without checking for empty strings, unlike the
            // branches below.
            if (data.packMode == true) {
                firstTitle.text = data.count
                weightText.show()
                weightText.text = data.units
            } else
                if (data.count.isNotEmpty() && data.units.isNotEmpty()){
                    weightText.show()
                    weightText.text = data.units
                    firstTitle.text = data.count
                } else if (data.units.isNotEmpty() && data.count.isEmpty()) {
                    weightText.hide()
                    firstTitle.text = data.units
                } else if (data.units.isEmpty() && data.count.isNotEmpty()) {
                    firstTitle.text = data.count
                    weightText.hide()
                }
        }
    }

    /**
     * Five separate areas get listeners; the four basket-related ones all end in
     * basketActions.onProductLongClick, and only contentLayout goes to itemAction.
     */
    override fun bindExtras(holder: BindingHolder, item: ProductItem) {
        val bind = ItemCardBinding.bind(holder.containerView)

        bind.touchArea.setOnClickListener {
            onBuyButtonClick(item, it)
        }

        bind.includedRow.secondTile.setOnClickListener {
            onQuantityClick(item, it)
        }
        bind.includedRow.thirdTile.setOnClickListener {
            onNotifyClick(item, it)
        }
        bind.includedRow.firstTile.setOnClickListener {
            onInfoClick(item, it)
        }


        // contentLayout acts as the favorite toggle; bindMainPrice disables it when the product
        // cannot be added to favorites.
        bind.contentLayout.setOnClickListener {
            onFavoriteClick(item, it)
        }
    }


    private fun onFavoriteClick(item: ProductItem, view: View) {
        itemAction?.onFavoriteClick(item)
    }

    private fun onBuyButtonClick(item: ProductItem, view: View) {
        basketActions?.onProductLongClick(item)
    }

    private fun onQuantityClick(item: ProductItem, view: View) {
        basketActions?.onProductLongClick(item)
    }

    private fun onNotifyClick(item: ProductItem, view: View) {
        basketActions?.onProductLongClick(item)
    }

    private fun onInfoClick(item: ProductItem, view: View) {
        basketActions?.onProductLongClick(item)
    }

    /**
     * super.bindItem runs first, so the texts set here are written after the base class has bound
     * the item.
     */
    override fun bindItem(item: ProductItem, holder: BindingHolder) {
        val bind = ItemCardBinding.bind(holder.containerView)
        super.bindItem(item, holder)
        val product = item.product

        bind.nameText.text = product.name

        bind.itemImage.setBestFitImage(product.images)

        // The price comes from the rating looked up by product id, not from the product's own
        // price data; with no itemAction or no rating, null is passed to the formatter.
        bind.priceText.text = bind.root.context.getString(
            MainResourceIds.priceFormat, formatUpToTwoDecimals(itemAction?.getRating(item.product.id)?.summaryPrice)
        )


        val rating = itemAction?.getRating(item.product.id)
        // Shows the formatted summary count, a space, then the measure; with no rating the text is
        // cleared to an empty string.
        bind.dateText.text = if (rating == null) "" else "${formatUpToThreeDecimals(rating.summaryCount)} ${rating.measure}"


    }



    /**
     * Both branches set all three views so a recycled card never keeps a state from a previous
     * item.
     */
    override fun bindMainInfo(holder: BindingHolder, item: ProductItem) {
        val bind = ItemCardBinding.bind(holder.containerView)

        // While the item is updating, the progress replaces the basket button and counter
        if (item.isUpdating) {
            bind.ivBasketAction.hide()
            bind.progress.show()
            bind.includedRow.clRoot.collapse()
        } else {
            bind.ivBasketAction.show()
            bind.includedRow.clRoot.expand()
            bind.progress.hide()
        }

        // An updating item stops here, leaving the progress state above in place and skipping the
        // counter, info and price binding.
        if (item.isUpdating) return

        // The counter row is shown only when the product carries counterInfo.
        bind.includedRow.clRoot.visibility =
            if (item.product.counterInfo != null) View.VISIBLE else View.GONE

        // A positive quantity swaps the basket button for the counter row; zero or less shows the
        // button and collapses the row.
        if (item.quantity > 0) {
            bind.includedRow.clRoot.expand()
            bind.ivBasketAction.hide()
        } else {
            bind.ivBasketAction.show()
            bind.includedRow.clRoot.collapse()
        }

        // Info and prices are rebound only for items that are not updating.
        bindInfo(holder, item)
        bindPrices(holder, item)
    }

    override fun bindMainPrice(holder: BindingHolder, item: ProductItem) {
        val bind = ItemCardBinding.bind(holder.containerView)
        // Products that cannot be favorited get a disabled contentLayout, so its click listener
        // does not fire.
        bind.contentLayout.isEnabled = item.product.canAddToFavorites


        val amountText = bind.ivBasketAction
        amountText.text = item.product.buttonInfo?.titleButton
        // Only AddToBasket and SelectDate enable touchArea with active styling; NotAvailable, a
        // missing button type and InStores disable it and use inactive styling.
        when (item.product.buttonInfo?.buttonType) {
            AddToBasketTypes.AddToBasket -> {
                bind.touchArea.isEnabled = true
                amountText.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(bind.root.context, DrawableIds.basketIcon),
                    null,
                    null,
                    null
                )

                amountText.setTextAppearance(ExtraResourceIds.activeButtonText)
                // Index 0 is the start drawable just set above, so the tint lands on the icon this
                // branch chose.
                amountText.compoundDrawables[0].setTint(
                    ContextCompat.getColor(bind.root.context, ColorIds.activeIcon)
                )
            }
            AddToBasketTypes.SelectDate -> {
                bind.touchArea.isEnabled = true
                amountText.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(bind.root.context, DrawableIds.selectDateIcon),
                    null,
                    null,
                    null
                )

                amountText.setTextAppearance(ExtraResourceIds.activeButtonText)
                amountText.compoundDrawables[0].setTint(
                    ContextCompat.getColor(bind.root.context, ColorIds.activeIcon)
                )
            }
            // A product without buttonInfo falls into this branch and is shown as an inactive
            // basket button.
            AddToBasketTypes.NotAvailable, null -> {
                bind.touchArea.isEnabled = false
                amountText.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(bind.root.context, DrawableIds.basketIcon),
                    null,
                    null,
                    null
                )

                amountText.setTextAppearance(ExtraResourceIds.inactiveButtonText)
                amountText.compoundDrawables[0].setTint(
                    ContextCompat.getColor(bind.root.context, ColorIds.inactiveIcon)
                )
            }
            AddToBasketTypes.InStores -> {
                bind.touchArea.isEnabled = false
                amountText.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(bind.root.context, DrawableIds.inStoresIcon),
                    null,
                    null,
                    null
                )

                amountText.setTextAppearance(ExtraResourceIds.inactiveButtonText)
                amountText.compoundDrawables[0].setTint(
                    ContextCompat.getColor(bind.root.context, ColorIds.inactiveIcon)
                )
            }

        }

    }

    override fun createBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): ItemCardBinding {
        // attachToParent is false because the adapter attaches the view itself; parent is passed
        // so its layout params apply.
        return ItemCardBinding.inflate(layoutInflater, parent, false)
    }
}
