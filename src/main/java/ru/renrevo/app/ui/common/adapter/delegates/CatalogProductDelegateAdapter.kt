/*
 * Binds one catalog product row in a RecyclerView list, building on ProductItemDelegate. Each bind
 * first hides the optional header, footer and tag row, lets the base delegate bind, then adds only
 * the parts the item asks for: the beam add label, the favorite button, the beam price line, the
 * label header and a banner image. The overridden hooks bindMainInfo, bindMainPrice, showPrices,
 * showInfo and bindExtras set loading state, name, price colors, weight text and click handlers.
 * Add and remove taps go to the basket listener in basket mode and to the position listener in
 * beam mode. Row selection is read and written through PromotionItemListener by adapter position.
 */
package ru.renrevo.app.ui.common.adapter.delegates

import app.adapter.ViewBindingDelegate.BindingHolder
import app.analytics2.AnalyticsTracker
import app.analytics2.trackBasketAdd
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.ui.binding.OrderItemBinding
import res.R
import java.util.Locale
import ru.renrevo.app.core.extension.dpToPx
import ru.renrevo.app.core.extension.formatInt
import ru.renrevo.app.core.extension.setBestFitImage
import ru.renrevo.app.core.extension.pluralForm
import ru.renrevo.app.core.extension.showView
import ru.renrevo.common.extensions.showViewGroup
import ru.renrevo.app.data.service.DateFormatter
import ru.renrevo.common.extensions.hideView
import ru.renrevo.common.extensions.hideViewGroup
import ru.renrevo.common.ui.basexml.view.TouchableFrameLayout
import ru.renrevo.common.ui.core.RenreVoTheme
import ru.renrevo.core.model.catalog.ItemBanners
import ru.renrevo.core.model.product.AddToBasketTypes
import ru.renrevo.core.model.product.ButtonInfo
import ru.renrevo.core.model.product.Product
import ru.renrevo.app.ui.common.adapter.delegates.compose_components.InfoStyleContainer

/**
 * Every listener is nullable, so a missing listener makes its taps do nothing. basketActions and
 * formattingService are passed to ProductItemDelegate, and the basketActions used in bindExtras is
 * the inherited member, because a plain constructor parameter is not visible inside methods.
 */
class CatalogProductDelegateAdapter(
    basketActions: ProductClickListener? = null,
    formattingService: DateFormatter,
    private val commonActions: PromotionItemListener? = null,
    private val beamActions: ProductPositionListener? = null,
    private val extraFavoriteAction: ProductSelectListener? = null,
    private val bannerActions: ActionListener? = null,
) : ProductItemDelegate(basketActions, formattingService) {

    companion object

    // Beam actions apply to items with beam info or in beam mode; online items only when the product allows beam editing
    private fun isBeamAllowed(item: ProductItem) =
        (item.visibleInfo.contains(ProductItem.VisibleInfo.BEAM_INFO) || item.actionMode == ProductItem.ActionMode.BEAM_ADD) &&
            (!item.isAvailableOnline || item.isAvailableOnline && item.product.beamCanEdit)

    /**
     * attachToParent is false because the RecyclerView attaches the row itself; attaching here
     * would add it to the parent twice.
     */
    override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup): OrderItemBinding {
        return OrderItemBinding.inflate(layoutInflater, parent, false)
    }

    /**
     * Runs at the start of every bind. A recycled row may still show the previous product's
     * header, footer or tag row, and only the later steps that apply to this item show them again.
     */
    private fun hideOptionalViews(holder: BindingHolder) = with(OrderItemBinding.bind(holder.containerView)) {
        composeFooter.hideViewGroup()
        composeHeader.hideViewGroup()
        tagRow.hideViewGroup()
    }

    /**
     * Order matters: renderActionsIcon runs after bindBeamPrice, so in beam mode its alpha and
     * touchArea.isEnabled values replace the ones bindBeamPrice set on the same views.
     */
    override fun bind(item: ProductItem, holder: BindingHolder) {
        hideOptionalViews(holder)
        super.bind(item, holder)
        if (item.visibleInfo.contains(ProductItem.VisibleInfo.MAIN_INFO)) {
            bindAddLabel(holder, item)
        }
        if (item.visibleInfo.contains(ProductItem.VisibleInfo.FAVORITE_ACTION)) {
            renderFavoriteAction(holder, item)
        }
        if (item.visibleInfo.contains(ProductItem.VisibleInfo.BEAM_INFO)) {
            bindBeamPrice(holder, item)
        }
        renderActionsIcon(holder, item)

        val binding = OrderItemBinding.bind(holder.containerView)
        val productBanners = item.itemBanners

        if (productBanners != null) {
            // INVISIBLE rather than GONE keeps the rating row's space in the layout, so a banner
            // row keeps the same height as a product row while the photo covers that area.
            binding.ratingRow.visibility = View.INVISIBLE
            binding.photo.visibility = View.VISIBLE
            // Loading is posted to the view's message queue, so it runs after this bind has
            // returned rather than during it.
            binding.photo.post { loadBannerImage(binding, productBanners) }
        } else {
            // Both views are set in each branch because the holder may last have shown a banner.
            binding.photo.visibility = View.GONE
            binding.ratingRow.visibility = View.VISIBLE
        }
    }

    /**
     * While item.isUpdating is true, the loader replaces the content and the method stops before
     * the mode-specific views and bindInfo/bindPrices are touched.
     */
    override fun bindMainInfo(holder: BindingHolder, item: ProductItem) = with(OrderItemBinding.bind(holder.containerView)) {
        if (item.isUpdating) {
            loadingBar.showView()
            contentLayout.hideViewGroup()
            headerInclude.clRoot.hideViewGroup()
            subtitleText.hideView()
        } else {
            contentLayout.showViewGroup()
            headerInclude.clRoot.hideViewGroup()
            loadingBar.hideView()
        }
        // Whatever the branches above did, contentLayout ends up visible exactly when the product
        // has dataPrice, including during an update.
        contentLayout.isVisible = item.product.dataPrice != null
        if (item.isUpdating) return@with

        when (item.actionMode) {
            ProductItem.ActionMode.BASKET_ADD -> {
                // A basket item with a quantity swaps the add content for the quantity header.
                // With quantity 0 the add content stays and the header stays hidden from the
                // branch above.
                if (item.quantity > 0) {
                    contentLayout.hideViewGroup()
                    subtitleText.hideView()
                    headerInclude.clRoot.showViewGroup()
                }
            }

            ProductItem.ActionMode.BEAM_ADD -> {
                // Outside pack mode the add action is shown and the remove action hidden.
                val isPackMode = item.quantityInPackMode
                subtitleText.hideView()
                touchArea.isVisible = !isPackMode
                secondaryTouchArea.isVisible = isPackMode
            }

        }

        // Runs only when not updating, after the mode-specific visibility above has been set.
        bindInfo(holder, item)
        bindPrices(holder, item)

    }

    override fun bindMainPrice(holder: BindingHolder, item: ProductItem): Unit = with(OrderItemBinding.bind(holder.containerView)) {
        val product = item.product

        // Deferred with post, like the banner image, so setBestFitImage runs after this bind
        // returns.
        brandLogo.post { loadProductImage(binding = this, product = product) }
        // Upper-cases only the first character, using the root locale so the result does not
        // depend on the device language: "milk pack" becomes "Milk pack". An empty name stays
        // empty.
        colorText.text = product.name.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString() }
        if (item.isShortCard) {
            val params: ConstraintLayout.LayoutParams = colorText.layoutParams as ConstraintLayout.LayoutParams
            val height = holder.containerView.context.resources.dpToPx(64).toInt()
            params.height = height
            colorText.layoutParams = params
            // Integer division fills the fixed height with whole lines. For example, 64 dp at
            // density 3 is 192 px, and with a 60 px line height that gives 3 lines. Setting the
            // min and max line counts to the same value keeps short cards equal in height.
            val minMaxLinesCount = height / colorText.lineHeight
            colorText.maxLines = minMaxLinesCount
            colorText.minLines = minMaxLinesCount
        }
        colorText.ellipsize = TextUtils.TruncateAt.END
        colorText.invalidate()
        // The checkbox appears only for editable items that are beam-allowed or show the favorite
        // action. This is the same test the row click in bindExtras uses to decide whether a tap
        // toggles it.
        selectCheckBox.isVisible =
            item.isEditable && (isBeamAllowed(item) || item.visibleInfo.contains(ProductItem.VisibleInfo.FAVORITE_ACTION))
        if (selectCheckBox.isVisible) {
            // The checked state comes from commonActions by current adapter position. Without that
            // listener it defaults to unchecked, so a recycled row never keeps the previous item's
            // tick.
            selectCheckBox.isChecked = (commonActions?.isPositionSelected(holder.bindingAdapterPosition)) ?: false
        }
        if (item.actionMode == ProductItem.ActionMode.BEAM_ADD) {
            // When this test is true, both touch areas are disabled and dimmed to 0.4, whatever
            // the button type.
            if (item.isEditable || (isBeamAllowed(item) && item.actionMode == ProductItem.ActionMode.BEAM_ADD) || !item.product.active) {
                touchArea.isEnabled = false
                secondaryTouchArea.isEnabled = false
                brandLogo.alpha = 0.4f
                touchArea.alpha = 0.4f
                secondaryTouchArea.alpha = 0.4f
            } else {
                // Compares enum names. A null buttonInfo or a null buttonType therefore counts as
                // available and enables both touch areas.
                if (product.buttonInfo?.buttonType?.name != AddToBasketTypes.NotAvailable.name) {
                    touchArea.isEnabled = true
                    secondaryTouchArea.isEnabled = true
                    touchArea.alpha = 1f
                    secondaryTouchArea.alpha = 1f
                } else {
                    touchArea.isEnabled = false
                    secondaryTouchArea.isEnabled = false
                    brandLogo.alpha = 0.4f
                    touchArea.alpha = 0.4f
                    secondaryTouchArea.alpha = 0.4f
                }
            }
            // A beam-allowed item's name and logo are dimmed even after the else branch above set
            // the touch areas to full opacity. A beam item that is not beam-allowed gets its logo
            // filter and alphas reset, because a recycled view may still carry them.
            if (isBeamAllowed(item)) {
                colorText.alpha = 0.4f
                brandLogo.alpha = 0.4f
            } else {
                brandLogo.colorFilter = null
                brandLogo.alpha = 1f
                colorText.alpha = 1f
            }
        } else {
            // In basket mode the add button's look comes from buttonInfo. Without buttonInfo, the
            // touch area keeps whatever state it had before.
            item.product.buttonInfo?.let {
                bindAddButton(touchArea, actionText, it)
            }
            // A note shows under the content with an 8 dp bottom margin and collapses overlayFrame
            // to height 0. Without a note, the margin is 12 dp and the overlay gets a fixed
            // height.
            if (item.product.buttonInfo?.note != null) {
                (contentLayout.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                    setMargins(leftMargin, topMargin, rightMargin, 8.dpToPx())
                }
                subtitleText.showView()
                subtitleText.text = item.product.buttonInfo?.note
                overlayFrame.layoutParams.height = 0
            } else {
                (contentLayout.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                    setMargins(leftMargin, topMargin, rightMargin, 12.dpToPx())
                }
                // 56 is in dp and converted like the margins, since layoutParams.height takes
                // pixels.
                overlayFrame.layoutParams.height = 56.dpToPx()
                subtitleText.hideView()
            }
        }
    }

    override fun showPrices(
        holder: BindingHolder,
        dataOld: PriceData,
        dataNew: PriceData,
        dataSsg: PriceData,
        isSsg: Boolean,
        conditionPrice: Int?,
        promotionInfo: PromotionInfoData
    ): Unit = with(OrderItemBinding.bind(holder.containerView)) {
        // SSG pricing takes priority: conditionPrice is not checked when isSsg is true. The SSG
        // price is passed as the new price of bindSsgPrices.
        if (isSsg) {
            bindSsgPrices(holder, dataOld, dataSsg)
        } else {
            // 1 shows the discount with a clickable promotion badge and no row background, and 0
            // shows the discount with the row background and no badge. Null shows only the regular
            // price. Any other value changes no price views, so they keep their previous state.
            when (conditionPrice) {
                1 -> {
                    bindDiscountPrices(holder, dataOld, dataNew)
                    badgeIcon.showView()
                    badgeIcon.setOnClickListener { onPromotionClick(promotionInfo, it) }
                    discountRow.setBackgroundResource(0)
                }

                0 -> {
                    bindDiscountPrices(holder, dataOld, dataNew)
                    discountRow.setBackgroundResource(R.drawable.bg_back_button)
                    badgeIcon.hideView()
                }

                null -> {
                    // With no condition, dataOld is the only price. It goes into the main price
                    // views in the regular price color, and the crossed-out row and badge are
                    // hidden.
                    countText.text = "${dataOld.intPrice}"
                    countText.setTextColor(ContextCompat.getColor(root.context, R.color.textPrice))
                    countText.showView()

                    footnoteText.text = dataOld.displayPriceUnit
                    footnoteText.setTextColor(ContextCompat.getColor(root.context, R.color.textSecondary))
                    footnoteText.showView()

                    // %02d pads the value with a leading zero to two digits, so 5 is shown as 05.
                    deliveryText.text = String.format("%02d", dataOld.floatPrice)
                    deliveryText.setTextColor(ContextCompat.getColor(root.context, R.color.textPrice))
                    deliveryText.showView()

                    priceText.hideView()
                    priceRow.hideViewGroup()
                    badgeIcon.hideView()
                }
            }
        }
    }

    /**
     * Uses the same layout as bindDiscountPrices: the old price sits in the expiry, price and date
     * views in secondary color, and the new price sits in the count, footnote and delivery views.
     * Here the new price is colored textPriceSsg, and the row background and thumbnail are also
     * shown.
     */
    private fun bindSsgPrices(holder: BindingHolder, dataOld: PriceData, dataNew: PriceData) =
        with(OrderItemBinding.bind(holder.containerView)) {
            priceRow.showViewGroup()
            discountRow.setBackgroundResource(R.drawable.bg_back_button)

            expiryText.text = "${dataOld.intPrice}"
            expiryText.setTextColor(ContextCompat.getColor(root.context, R.color.textSecondary))
            expiryText.showView()

            priceText.text = dataOld.displayPriceUnit
            priceText.setTextColor(ContextCompat.getColor(root.context, R.color.textSecondary))
            priceText.showView()

            dateText.text = String.format("%02d", dataOld.floatPrice)
            dateText.setTextColor(ContextCompat.getColor(root.context, R.color.textSecondary))
            dateText.showView()

            countText.text = "${dataNew.intPrice}"
            countText.showView()
            countText.setTextColor(ContextCompat.getColor(root.context, R.color.textPriceSsg))

            footnoteText.text = dataNew.displayPriceUnit
            footnoteText.showView()
            footnoteText.setTextColor(ContextCompat.getColor(root.context, R.color.textPriceSsg))

            deliveryText.text = String.format("%02d", dataNew.floatPrice)
            deliveryText.showView()
            deliveryText.setTextColor(ContextCompat.getColor(root.context, R.color.textPriceSsg))

            thumbnail.showView()
        }

    /**
     * Does not touch discountRow's background or the badge, so showPrices sets both after this
     * call for each condition.
     */
    private fun bindDiscountPrices(holder: BindingHolder, dataOld: PriceData, dataNew: PriceData) =
        with(OrderItemBinding.bind(holder.containerView)) {
            priceRow.showViewGroup()

            expiryText.text = "${dataOld.intPrice}"
            expiryText.setTextColor(ContextCompat.getColor(root.context, R.color.textSecondary))
            expiryText.showView()

            priceText.text = dataOld.displayPriceUnit
            priceText.setTextColor(ContextCompat.getColor(root.context, R.color.textSecondary))
            priceText.showView()

            dateText.text = String.format("%02d", dataOld.floatPrice)
            dateText.setTextColor(ContextCompat.getColor(root.context, R.color.textSecondary))
            dateText.showView()

            countText.text = "${dataNew.intPrice}"
            countText.showView()
            countText.setTextColor(ContextCompat.getColor(root.context, R.color.textPriceDiscount))

            footnoteText.text = dataNew.displayPriceUnit
            footnoteText.showView()
            footnoteText.setTextColor(ContextCompat.getColor(root.context, R.color.textPriceDiscount))

            deliveryText.text = String.format("%02d", dataNew.floatPrice)
            deliveryText.showView()
            deliveryText.setTextColor(ContextCompat.getColor(root.context, R.color.textPriceDiscount))
        }

    override fun showInfo(holder: BindingHolder, data: WeightData) {
        val binding = OrderItemBinding.bind(holder.containerView)

        // Pack mode shows both slots even when one is empty. Comparing with == true treats a null
        // packMode like false.
        if (data.packMode == true) {
            binding.headerInclude.tvFirst.text = data.sum
            binding.headerInclude.tvSecond.showView()
            binding.headerInclude.tvSecond.text = data.units
        } else {
            // Outside pack mode, a non-empty sum goes first. For example, sum "2" with units "kg"
            // shows "2" and "kg". An empty sum moves the units into the first slot and hides the
            // second, so "" and "kg" show only "kg".
            if (data.sum.isNotEmpty()) {
                binding.headerInclude.tvFirst.text = data.sum
                if (data.units.isNotEmpty()) {
                    binding.headerInclude.tvSecond.showView()
                    binding.headerInclude.tvSecond.text = data.units
                } else
                    binding.headerInclude.tvSecond.hideView()
            } else {
                binding.headerInclude.tvFirst.text = data.units
                binding.headerInclude.tvSecond.hideView()
            }
        }
    }

    override fun bindExtras(holder: BindingHolder, item: ProductItem) = with(OrderItemBinding.bind(holder.containerView)) {

        // Order matters. An editable item that shows its checkbox (beam-allowed, or a favorite)
        // only toggles it, which in turn fires setPositionSelected. An inactive product ignores
        // the tap.
        root.setOnClickListener {
            if (item.isEditable && (isBeamAllowed(item) || item.visibleInfo.contains(ProductItem.VisibleInfo.FAVORITE_ACTION))) {
                selectCheckBox.isChecked = !selectCheckBox.isChecked
            } else {
                if (item.product.active) {
                    // For a banner row, a present bannerActions handles the deep link and returns,
                    // so onProductRemoved is not called. With no bannerActions the tap falls
                    // through to onProductRemoved like a plain product.
                    val productBanners = item.itemBanners

                    if (productBanners != null) {
                        val actionUrl = productBanners.deepLink
                        val productId = productBanners.id
                        bannerActions?.let { listener ->
                            listener.performAction(actionUrl, productId)
                            return@setOnClickListener
                        }

                    }
                    commonActions?.onProductRemoved(item)
                }
            }
        }

        // Both lambdas are chosen once per bind from the action mode, and they capture this item.
        // holder.bindingAdapterPosition is read inside the lambda, so it is the position at tap
        // time, not at bind time.
        val addAction = when (item.actionMode) {
            // Adding goes through the sale-place check, which opens the basket setup when it is
            // missing, then the quantity picker.
            ProductItem.ActionMode.BASKET_ADD -> {
                { basketActions?.onProductLongClick(item) }
            }
            ProductItem.ActionMode.BEAM_ADD -> {
                { beamActions?.onProductQuantityChanged(item, holder.bindingAdapterPosition) }
            }
        }

        val removeAction = when (item.actionMode) {
            // In basket mode, removing opens the quantity picker (onProductClick).
            ProductItem.ActionMode.BASKET_ADD -> {
                { basketActions?.onProductClick(item) }
            }
            ProductItem.ActionMode.BEAM_ADD -> {
                { beamActions?.onProductMoved(item, holder.bindingAdapterPosition) }
            }
        }

        // Only the main add area records the basket-add analytics event. The header's increase
        // button runs the same action without tracking.
        touchArea.setOnClickListener {
            AnalyticsTracker.trackBasketAdd(item, it.context, basketActions)
            addAction()
        }
        secondaryTouchArea.setOnClickListener { removeAction() }
        headerInclude.decreaseButton.setOnClickListener { removeAction() }
        headerInclude.increaseButton.setOnClickListener { addAction() }
        // The quantity view opens onProductClick in both modes, even in beam mode, where the other
        // buttons go to beamActions.
        headerInclude.quantityView.setOnClickListener { basketActions?.onProductClick(item) }

        // The listener is set again on every bind so it writes to the holder's current position. A
        // row that is later re-bound replaces it rather than adding a second listener.
        selectCheckBox.setOnCheckedChangeListener { _, isChecked ->
            commonActions?.setPositionSelected(holder.bindingAdapterPosition, isChecked)
        }
    }

    private fun loadBannerImage(binding: OrderItemBinding, productBanners: ItemBanners) {
        // The banner image comes straight from the banner's img value, with no size fitting,
        // unlike the product photo.
        binding.photo.setImageURI(productBanners.img)
    }

    private fun loadProductImage(binding: OrderItemBinding, product: Product) {
        // setBestFitImage gets all resized photos and the product id and picks the image to load.
        binding.brandLogo.setBestFitImage(product.photosResized, product.id)
    }

    private fun onPromotionClick(promotionInfo: PromotionInfoData, v: View) {
        commonActions?.onPromotionInfoClicked(promotionInfo)
    }

    /**
     * AddToBasket, SelectDate and InStores differ only in their icon and are enabled at full
     * opacity. NotAvailable is disabled, dimmed to 0.4, and uses the disabled background with the
     * basket icon. Any other type leaves the view as it was.
     */
    private fun bindAddButton(view: TouchableFrameLayout, textView: AppCompatTextView, buttonInfo: ButtonInfo) {
        when (buttonInfo.buttonType) {
            AddToBasketTypes.AddToBasket -> {
                view.isEnabled = true
                view.alpha = 1f
                view.background = AppCompatResources.getDrawable(view.context, R.drawable.bg_add_button)
                textView.text = buttonInfo.titleButton
                textView.setCompoundDrawablesWithIntrinsicBounds(
                    AppCompatResources.getDrawable(view.context, R.drawable.ic_basket), null, null, null
                )
            }

            AddToBasketTypes.SelectDate -> {
                view.isEnabled = true
                view.alpha = 1f
                view.background = AppCompatResources.getDrawable(view.context, R.drawable.bg_add_button)
                textView.text = buttonInfo.titleButton
                textView.setCompoundDrawablesWithIntrinsicBounds(
                    AppCompatResources.getDrawable(textView.context, R.drawable.ic_calendar), null, null, null
                )
            }

            AddToBasketTypes.InStores -> {
                view.isEnabled = true
                view.alpha = 1f
                view.background = AppCompatResources.getDrawable(view.context, R.drawable.bg_add_button)
                textView.text = buttonInfo.titleButton
                textView.setCompoundDrawablesWithIntrinsicBounds(
                    AppCompatResources.getDrawable(view.context, R.drawable.ic_store), null, null, null
                )
            }

            AddToBasketTypes.NotAvailable -> {
                view.isEnabled = false
                view.alpha = 0.4f
                view.background = AppCompatResources.getDrawable(view.context, R.drawable.bg_add_button_disabled)
                textView.text = buttonInfo.titleButton
                textView.setCompoundDrawablesWithIntrinsicBounds(
                    AppCompatResources.getDrawable(view.context, R.drawable.ic_basket), null, null, null
                )
            }

            else -> {}
        }
    }

    /**
     * Only beam mode replaces the label and icon. In basket mode, actionText keeps what
     * bindAddButton set from buttonInfo.
     */
    private fun bindAddLabel(holder: BindingHolder, item: ProductItem) {
        val binding = OrderItemBinding.bind(holder.containerView)

        when (item.actionMode) {
            ProductItem.ActionMode.BEAM_ADD -> {
                with(binding) {
                    val drawableResId = R.drawable.ic_luch_beam
                    val title = root.context.getString(R.string.budget_buttons_beam)
                    actionText.setCompoundDrawablesWithIntrinsicBounds(drawableResId, 0, 0, 0)
                    actionText.text = title
                }
            }

            else -> {

            }
        }
    }

    /**
     * Outside beam mode nothing is dimmed or enabled here, and only the price description below is
     * bound.
     */
    private fun bindBeamPrice(holder: BindingHolder, item: ProductItem) = with(OrderItemBinding.bind(holder.containerView)) {
        val product = item.product
        if (item.actionMode == ProductItem.ActionMode.BEAM_ADD) {
            // An inactive product or a missing luchProject dims the row and disables adding.
            // Returning early skips the price description, so tagRow stays hidden from
            // hideOptionalViews.
            if (!product.active || product.luchProject == null) {
                colorText.alpha = 0.4f
                countText.alpha = 0.4f
                expiryText.alpha = 0.4f
                brandLogo.alpha = 0.4f
                deliveryText.alpha = 0.4f
                footnoteText.alpha = 0.4f
                dateText.alpha = 0.4f
                priceText.alpha = 0.4f
                touchArea.isEnabled = false

                return@with
            } else {
                // The available branch restores full opacity and enables adding, because a
                // recycled row may still be dimmed from an inactive product. Remove is enabled
                // only for beam-allowed items.
                touchArea.isEnabled = true
                brandLogo.alpha = 1f
                countText.alpha = 1f
                deliveryText.alpha = 1f
                footnoteText.alpha = 1f
                expiryText.alpha = 1f
                dateText.alpha = 1f
                priceText.alpha = 1f
                colorText.alpha = 1f
                secondaryTouchArea.isEnabled = isBeamAllowed(item)
            }
        }
        // Without dataPrice, tagRow stays hidden from hideOptionalViews and its texts are left
        // unchanged.
        val priceData = product.dataPrice
        priceData?.let {
            // A null beamKglAdd counts as 0. The description shows only for a positive amount.
            tagRow.isVisible = (priceData.beamKglAdd ?: 0) > 0
            statusText.text = holder.containerView.context.getString(
                R.string.beam_beambutton_label,
                priceData.unit, priceData.measure
            )
            // The word form after the amount is picked by pluralForm from three strings, using the
            // amount or 0 when it is null. When beamKglAdd is null, the row is hidden anyway.
            sizeText.text = holder.containerView.context.getString(
                R.string.quantity_format,
                priceData.beamKglAdd?.formatInt(),
                pluralForm(
                    priceData.beamKglAdd ?: 0,
                    holder.containerView.context.getString(R.string.bag_small_one),
                    holder.containerView.context.getString(R.string.similar_places_day_two),
                    holder.containerView.context.getString(R.string.similar_places_day_ten)
                )
            )
        }

    }

    private fun renderActionsIcon(holder: BindingHolder, item: ProductItem) {
        with(OrderItemBinding.bind(holder.containerView)) {
            with(item.product) {
                // The header shows when any label source is present: hit, vintage, new, alcohol, a
                // non-empty actions list or a description style. actions.isNullOrEmpty().not()
                // makes both null and an empty list count as absent.
                composeHeader.isVisible =
                    isHit || vintage != null || isNew || isAlco == true || actions.isNullOrEmpty().not() || infoStyle?.descriptionStyle != null

                // setContent runs on every bind, so the composed labels always match the current
                // product even in a recycled row. Only action icons that are not null are passed.
                composeHeader.setContent {
                    RenreVoTheme {
                        InfoStyleContainer(
                            vintage = vintage,
                            isHit = isHit,
                            isNew = isNew,
                            infoStyleBgColor = infoStyle?.titleStyle?.bgColor,
                            infoStyleTextColor = infoStyle?.titleStyle?.textColor,
                            infoStyleText = infoStyle?.titleStyle?.text,
                            actionIcons = actions?.mapNotNull { it.icon },
                        )
                    }
                }
                // A recycled row's inner compose view keeps the size it measured for the previous
                // product (no label: no height) unless asked to measure again for this one.
                composeHeader.getChildAt(0)?.requestLayout()
                // Runs last in bind, so these values win over bindBeamPrice for the views both
                // methods set. An editable favorite is shown at full opacity but cannot be added.
                // A NotAvailable button dims and disables the row, and any other state re-enables
                // it.
                if (item.actionMode == ProductItem.ActionMode.BEAM_ADD) {
                    if (item.isEditable && inFavorites) {
                        colorText.alpha = 1f
                        countText.alpha = 1f
                        brandLogo.alpha = 1f
                        deliveryText.alpha = 1f
                        footnoteText.alpha = 1f
                        badgeIcon.alpha = 1f
                        touchArea.isEnabled = false
                    } else {
                        if (buttonInfo?.buttonType?.name == AddToBasketTypes.NotAvailable.name) {
                            colorText.alpha = 0.4f
                            countText.alpha = 0.4f
                            brandLogo.alpha = 0.4f
                            deliveryText.alpha = 0.4f
                            footnoteText.alpha = 0.4f
                            badgeIcon.alpha = 0.4f
                            touchArea.isEnabled = false
                        } else {
                            touchArea.isEnabled = true
                            brandLogo.alpha = 1f
                            badgeIcon.alpha = 1f
                            countText.alpha = 1f
                            deliveryText.alpha = 1f
                            footnoteText.alpha = 1f
                            colorText.alpha = 1f
                        }
                    }
                }
            }

        }
    }

    private fun renderFavoriteAction(holder: BindingHolder, item: ProductItem) {
        val binding = OrderItemBinding.bind(holder.containerView)
        with(binding) {
            val product = item.product

            // The footer is shown here because hideOptionalViews hid it at the start of the bind.
            // Its content is recomposed with this item on every bind.
            composeFooter.showViewGroup()
            composeFooter.setContent {
                RenreVoTheme {
                    Box(
                        modifier = Modifier
                            .size(36.dp)
                            .clip(RoundedCornerShape(12.dp))
                            .alpha(if (item.isEditable) 0.4f else 1f)
                            .clickable(enabled = !item.isEditable) {
                                extraFavoriteAction?.onProductSelected(item)
                            },
                        contentAlignment = Alignment.Center,
                    ) {
                        // A 60% black rounded layer fills the 36 dp box behind the icon, so the
                        // white spinner or the icon stays visible over the product photo.
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(Color.Black.copy(alpha = 0.6f), RoundedCornerShape(12.dp))
                        )
                        // While a favorites request is in progress, a spinner replaces the icon,
                        // so the user sees that a change is pending.
                        if (item.favoritesProgress) {
                            CircularProgressIndicator(
                                modifier = Modifier.size(20.dp),
                                color = Color.White,
                            )
                        } else {
                            val iconModifier = Modifier.size(20.dp)
                            // The filled icon follows the product's inFavorites, not
                            // item.favoritesProgress.
                            val painter = if (product.inFavorites) {
                                painterResource(R.drawable.ic_favorite_filled)
                            } else {
                                painterResource(R.drawable.ic_favorite)
                            }
                            Image(
                                painter = painter,
                                contentDescription = null,
                                modifier = iconModifier,
                            )
                        }
                    }
                }
            }
        }
    }
}
