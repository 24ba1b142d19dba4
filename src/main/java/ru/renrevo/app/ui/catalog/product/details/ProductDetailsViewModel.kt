/*
 * Builds the product details screen: it loads the product (and, in beam mode, the beam draft),
 * turns it into a list of adapter items, and works out the action and basket button states.
 * requestData merges the sources and stores a PurchasableProductDetails in purchasableDetails. It
 * then calls updateButtonState and updateContent, which both read that value, so it must be set
 * first. Later basket changes arrive through onBasketChanged and the basketInteractor streams,
 * which rewrite the quantity and pack mode on the stored details and then recompute the buttons.
 * productId, isPack and isBeamMode must be set before requestData, because they choose the request
 * and the basket item lookup.
 */
package ru.renrevo.app.ui.catalog.product.details

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.adapter.DiffItem
import app.analytics.ProductAnalyticState
import app.api.AppCache
import app.api.BasketApi
import app.api.BeamApi
import app.api.CatalogApi
import app.api.FavoritesApi
import app.api.OrdersApi
import app.api.UserApi
import app.basket.findBasketItem
import app.analytics.ErrorHandler
import app.res.DrawableIds
import app.res.MainResourceIds
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.time.LocalDateTime
import javax.inject.Inject
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ru.renrevo.app.core.extension.formatInt
import ru.renrevo.app.core.extension.formatPriceFixed
import ru.renrevo.app.core.extension.formatUpToThreeDecimals
import ru.renrevo.app.core.extension.formatUpToTwoDecimals
import ru.renrevo.app.core.extension.pluralForm
import ru.renrevo.app.core.platform.SingleLiveEvent
import ru.renrevo.app.data.interactors.BasketProvider
import ru.renrevo.app.data.interactors.BasketQuantityInteractor
import ru.renrevo.app.data.interactors.IPurchasable
import ru.renrevo.app.data.service.DateFormatter
import ru.renrevo.app.domain.model.BeamFailure
import ru.renrevo.app.domain.model.Data
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.app.ui.catalog.BaseCatalogViewModel
import ru.renrevo.app.ui.catalog.BaseProductListViewModel
import ru.renrevo.app.ui.catalog.product.details.adapter.ProductExclusiveInfoItem
import ru.renrevo.app.ui.catalog.product.details.adapter.ProductImagesViewItem
import ru.renrevo.app.ui.catalog.product.details.adapter.ProductMainItem
import ru.renrevo.app.ui.catalog.product.details.adapter.ProductPriceInfoItem
import ru.renrevo.app.ui.catalog.product.details.adapter.ProductPromotions
import ru.renrevo.app.ui.catalog.product.details.adapter.RemainsProductButtonItem
import ru.renrevo.app.ui.catalog.product.promotion.components.ConditionState
import ru.renrevo.app.ui.catalog.product.promotion.components.toPromotionUio
import ru.renrevo.app.ui.common.composecomponents.pricecontainer.productcart.createPrice
import ru.renrevo.common.extensions.emptyString
import ru.renrevo.common.ui.core.lightPink
import ru.renrevo.common.ui.core.mediumGray
import ru.renrevo.core.model.basket.Basket
import ru.renrevo.core.model.basket.PointTypeBasket
import ru.renrevo.core.model.beam.BeamDraftResponse
import ru.renrevo.core.model.error.Failure
import ru.renrevo.core.model.product.DataPrice
import ru.renrevo.core.model.product.InputType
import ru.renrevo.core.model.productdetails.ProductDetails
import ru.renrevo.core.model.productdetails.ProductDetailsResponse
import ru.renrevo.core.model.promotionsdialog.PromoDialogTemplate

/**
 * Only catalogRepository, beamRepository, helperRepository, formattingService and errorHandler are
 * kept as fields; the user, basket, orders and favorites repositories go to the base class, and
 * the user, basket and orders ones also build basketInteractor.
 */
class ProductDetailsViewModel @Inject constructor(
    app: Application,
    private val catalogRepository: CatalogApi,
    profileRepository: UserApi,
    basketRepository: BasketApi,
    favoritesRepository: FavoritesApi,
    private val beamRepository: BeamApi,
    private val helperRepository: AppCache,
    private val formattingService: DateFormatter,
    orderRepository: OrdersApi,
    private val errorHandler: ErrorHandler,
) : BaseProductListViewModel(app, profileRepository, basketRepository, orderRepository, favoritesRepository, beamRepository) {

    /**
     * Identifies the product for the details and share requests, the basket item lookup and the
     * beam containment checks; it stays empty until the screen sets it.
     */
    var productId = ""
    val productItems = mutableListOf<DiffItem>()
    /**
     * Starts with both fields null and gets the name and price only after updateContent has built
     * a successful item list.
     */
    val detailsState = MutableStateFlow(ProductAnalyticState(null, null))
    /**
     * Passed to getProductDetails and to every findBasketItem call, so the same product can match
     * a different basket entry depending on this flag.
     */
    var isPack = false
    var isBeamMode = false
    val actionSuccess = MutableLiveData<Boolean>()
    val shareResult = SingleLiveEvent<Data<String>>()
    val purchasableDetails = MutableLiveData<PurchasableProductDetails>()
    val buttonLoading = MutableLiveData<Boolean>()
    var quantityLimit = 0
    var stepSize = 0
    /**
     * The getter reads the base class basket on every access, so the interactor always sees the
     * current basket and not a copy taken at construction.
     */
    private val basketProvider = object : BasketProvider {
        override val currentBasket: Basket? get() = basket
    }
    private val basketInteractor = BasketQuantityInteractor<IPurchasable>(profileRepository, basketRepository, orderRepository, basketProvider)
    val actionButtonState = MutableLiveData<ActionButtonState>()
    val priceState = MutableLiveData<BasketButtonState>()
    val buttonTextResId = MutableLiveData<Int>()

    /**
     * Each subscription is added to compositeDisposable, so these listeners are tied to its
     * lifetime.
     */
    init {
        compositeDisposable.add(basketInteractor.observeFailures().subscribe {
            failureEvent.value = it
        })

        compositeDisposable.add(basketInteractor.observeQuantityChanges().subscribe {
            // Only a property inside the LiveData value is changed, so observers of
            // purchasableDetails get no notification; updateButtonState pushes the visible change
            // through the button LiveData fields instead.
            purchasableDetails.value?.quantity = it.second.first
            updateButtonState()
        })

        compositeDisposable.add(basketInteractor.observeAdditions().subscribe {
            // The second element of the emission drives the loading indicator of the button.
            buttonLoading.value = it.second
        })

        compositeDisposable.add(basketInteractor.observeItemChanges().subscribe {
            purchasableDetails.value?.apply {
                val basketItem = basket?.findBasketItem(
                    this@ProductDetailsViewModel.productId,
                    this@ProductDetailsViewModel.isPack
                )
                // Pack quantity wins over quantityExt when both exist; a product missing from the
                // basket gets 0, which updateButtonState shows as the add-to-basket button.
                quantity = basketItem?.quantityPack ?: basketItem?.quantityExt ?: 0
                isPackMode = basketItem?.quantityPack != null
            }
            updateButtonState()
        })
    }

    /**
     * Builds the unit label as currency sign, slash, optional unit count and measure; for example,
     * unit 1 with measure "kg" gives "<sign>/kg" and unit 5 gives "<sign>/5kg", because counts of
     * 1 or less are dropped.
     */
    private fun formatPriceUnit(priceDetails: DataPrice) =
        "${app.getString(MainResourceIds.currencySign)}/${priceDetails.unit.takeIf { it > 1 }?.toString() ?: String.emptyString()}${priceDetails.measure}"

    /**
     * Appends a single ProductPriceInfoItem to items, so it only makes sense inside updateContent,
     * after the images and main items have been added.
     */
    private fun addProductItem(productDetails: ProductDetails) {
        with(productDetails.dataPrice) {
            val mc = measure
            val unitStr = unit.takeIf { it > 1 }?.toString() ?: String.emptyString()

            var beamPackText: String = String.emptyString()
            var kglAddStr: String = String.emptyString()

            // Beam mode reads beamKglAdd with a title that has no pack text; the normal mode reads
            // kglAdd and puts the unit count and measure into its title; both stay empty when the
            // value is null or not positive.
            if (isBeamMode) {
                if ((beamKglAdd ?: 0) > 0) {
                    beamPackText = app.getString(MainResourceIds.beamKglAddTitle)
                    kglAddStr = beamKglAdd?.let { it.formatInt() } ?: "0"
                }
            } else {
                if ((kglAdd ?: 0) > 0) {
                    val pack = "$unitStr$mc"
                    beamPackText = app.getString(MainResourceIds.kglAddTitle, pack)
                    kglAddStr = kglAdd?.let { it.formatInt() } ?: "0"
                }
            }
            // A missing kglRem is shown as "0" and not hidden.
            val kglRemStr = kglRem?.let { it.formatInt() } ?: "0"

            // priceMrcText is null when priceMrc is null or exactly zero; otherwise it is the
            // formatted price with a leading "+ ".
            val priceMrcText = priceMrc?.toDouble()?.takeIf { it != 0.0 }
                ?.let { "+ ${app.getString(MainResourceIds.priceMrcFormat, it.formatUpToTwoDecimals())}" }
            // The price for one piece is shown only for ITEM_WEIGHT_BASED products; every other
            // input type gets an empty string.
            val priceForOneText = priceForOne?.takeIf {
                productDetails.dateRemains?.inputType == InputType.ITEM_WEIGHT_BASED
            }
                ?.let { "${it.formatPriceFixed()} ${app.getString(MainResourceIds.currencySign)}" }
                ?: String.emptyString()
            // Prices are split into a whole part and hundredths; for example, 12.5 gives 12 and
            // (0.5 × 100).roundToInt() = 50, and a null price gives 0 and 0.
            val realPriceInt = price?.toInt() ?: 0
            val realPriceFraction = ((price ?: 0.0) - realPriceInt).times(100).roundToInt()
            val discountPriceInt = actionPrice?.toInt() ?: 0
            val discountPriceFraction = ((actionPrice ?: 0.0) - discountPriceInt).times(100).roundToInt()
            // ssgPriceInt stays nullable, so its string form is "null" when there is no ssgPrice;
            // isSsg is false in that case.
            val ssgPriceInt = productDetails.ssgPrice?.price?.toInt()
            val ssgPriceFraction = ((productDetails.ssgPrice?.price ?: 0.0) - (ssgPriceInt ?: 0)).times(100).roundToInt()
            // Two MRC texts are passed: the local formatted priceMrcText and the DataPrice's own
            // priceMrcText property, reached through this@with.
            items += ProductPriceInfoItem(
                realPriceInt.toString(),
                realPriceFraction,
                discountPriceInt.toString(),
                discountPriceFraction,
                formatPriceUnit(this),
                conditionPrice,
                beamPackText,
                kglAddStr,
                app.getString(MainResourceIds.pricePerUnitFormat, "$unitStr$mc"),
                kglRemStr,
                priceMrcText,
                this@with.priceMrcText,
                priceForOne = priceForOneText,
                priceForPack = productDetails.dataPack?.packPrice?.formatPriceFixed(),
                packWeight = productDetails.dataPack?.packWeight?.formatUpToThreeDecimals(),
                packUnit = productDetails.dataPack?.packPluralForms?.getOrNull(1),
                averageWeight = productDetails.dateRemains?.avgWeight,
                volume = volume,
                pricePer100 = pricePer100,
                unitPer100 = unitPer100,
                isSsg = productDetails.ssgPrice != null,
                ssgPrice = ssgPriceInt.toString(),
                ssgPriceFloat = ssgPriceFraction
            )
        }
    }

    /**
     * Maps an action's conditionPrice: 1 gives a price condition in lightPink, 0 a price condition
     * in mediumGray, and null or any other value no price condition.
     */
    private fun buildPromoState(conditionPrice: Int?) = when (conditionPrice) {
        1 -> ConditionState(
            isPriceCondition = true,
            color = lightPink
        )

        0 -> ConditionState(
            isPriceCondition = true,
            color = mediumGray
        )

        else -> ConditionState(
            isPriceCondition = false,
            color = mediumGray
        )
    }

    /**
     * Recomputes actionButtonState, buttonTextResId and priceState from purchasableDetails; it is
     * called after loading, after basket changes and after beam draft edits.
     */
    private fun updateButtonState() {
        if (isBeamMode) {
            // Containment is judged against the draft of the beam selected by selectedBrand.value.
            val isContain = purchasableDetails.value?.beamDraftResponse?.beam?.get(selectedBrand.value)?.products?.any {
                it.id == productId
            } == true
            // The same containment result picks both the title and the background, so the two
            // always agree.
            val textId = if (
                isContain
            ) {
                MainResourceIds.removeFromBox
            } else {
                MainResourceIds.addToBox
            }
            val icon: Int = if (
                isContain
            ) {
                DrawableIds.bgRemoveFromBox
            } else {
                DrawableIds.bgAddToBox
            }
            val details = purchasableDetails.value?.details
            // The button is active only when the product is not in a beam or the beam can be
            // edited, and luchProject is present; without loaded details it stays disabled.
            val isActive = details?.let {
                (it.inBeam == false || it.beamCanEdit == true) && it.luchProject != null
            } ?: false
            actionButtonState.value = ActionButtonState(
                icon = icon,
                title = textId,
                visible = true,
                enabled = isActive
            )
            // Beam mode uses the same raw text value as the empty-basket case and always hides the
            // price block.
            buttonTextResId.value = 78
            priceState.value = BasketButtonState(visible = false)
        } else {
            // A quantity of 0, including details that are not loaded yet, means the product is not
            // in the basket, so only the add button is shown.
            val quantity = purchasableDetails.value?.quantity ?: 0
            if (quantity == 0) {
                buttonTextResId.value = 78
                actionButtonState.value = ActionButtonState(
                    icon = DrawableIds.bgAddToBasket,
                    title = MainResourceIds.addToBasket,
                    visible = true,
                    enabled = true
                )
                priceState.value = BasketButtonState(visible = false)
            } else {
                buttonTextResId.value = 108
                // With a positive quantity the action button is hidden and the price block takes
                // over with the basket totals.
                actionButtonState.value = ActionButtonState(visible = false, enabled = false)

                var quantityText = ""
                var remainsText: String? = null
                val basketItem = purchasableDetails.value?.basket?.findBasketItem(productId, isPack)
                val productDetails = purchasableDetails.value?.details
                val price = basketItem?.totalDiscountPrice ?: 0.0
                // Derived amount equals remainsFactor times quantity; for example, a factor of 0.5
                // and a quantity of 3 give 1.5, and missing details or a missing factor give 0.0.
                val remains = productDetails?.remainsFactor?.times(quantity) ?: 0.0
                val pairForms = productDetails?.dateRemains?.inputType
                when (pairForms) {
                    InputType.ITEM_WEIGHT_BASED -> {
                        val dataPack = productDetails?.dataPack
                        val isPackMode = purchasableDetails.value?.isPackMode

                        // In pack mode the three plural forms are read by index 0, 1 and 2 (empty
                        // when absent), and pluralForm picks one for the quantity; the weight
                        // comes from the basket item's quantity and not from remains.
                        if (isPackMode == true) {
                            val form1 = dataPack?.packPluralForms?.getOrNull(0) ?: ""
                            val form2 = dataPack?.packPluralForms?.getOrNull(1) ?: ""
                            val form5 = dataPack?.packPluralForms?.getOrNull(2) ?: ""
                            quantityText = app.getString(MainResourceIds.packQuantityFormat, quantity.formatInt(), pluralForm(quantity, form1, form2, form5))
                            remainsText = formattingService.formatWeight(basketItem?.quantity ?: 0.0, around = true)
                        } else {
                            quantityText = app.getString(MainResourceIds.quantityUnitFormat, quantity.formatInt(), "шт")
                            remainsText = formattingService.formatWeight(remains, around = true)
                        }
                    }

                    InputType.WEIGHT_BASED -> {
                        val dataPack = productDetails?.dataPack
                        val isPackMode = purchasableDetails.value?.isPackMode
                        if (isPackMode == true) {
                            val form1 = dataPack?.packPluralForms?.getOrNull(0) ?: ""
                            val form2 = dataPack?.packPluralForms?.getOrNull(1) ?: ""
                            val form5 = dataPack?.packPluralForms?.getOrNull(2) ?: ""
                            quantityText = app.getString(MainResourceIds.packQuantityFormat, quantity.formatInt(), pluralForm(quantity, form1, form2, form5))
                        } else {
                            // Outside pack mode a WEIGHT_BASED product shows the derived weight as
                            // its quantity text.
                            quantityText = formattingService.formatWeight(remains)
                        }
                        val unit = productDetails?.dataPrice?.measure
                        val avgWeight = productDetails?.dateRemains?.avgWeight
                        // Checking avgWeight for zero keeps the next line from dividing by zero.
                        if (unit != null && avgWeight != null && productDetails?.dateRemains?.avgWeight != 0.0) {
                            // Example: remains 3.0 and avgWeight 1.2 give 2.5, shown as "2" plus
                            // the unit; results of 1.0 or less leave remainsText null.
                            val quantityInWeightItems = remains / (productDetails?.dateRemains?.avgWeight ?: 1.0)
                            if (quantityInWeightItems > 1.0) {
                                remainsText = (quantityInWeightItems.toInt()).formatInt() + " " + unit
                            }
                        } else {
                            if (purchasableDetails.value?.isPackMode == true) {
                                // Есть упаковка в одном измерении => Вес
                                remainsText = formattingService.formatWeight(basketItem?.quantity ?: 0.0, around = true)
                            }
                        }
                    }

                    // Piece products show only the piece count and no secondary text.
                    InputType.ITEM_BASED -> {
                        quantityText = app.getString(MainResourceIds.quantityUnitFormat, quantity.formatInt(), "шт")
                        remainsText = null
                    }

                    else -> {}
                }
                // The positional arguments are the basket item's total discount price, the
                // secondary text, the quantity text and visibility.
                priceState.value = BasketButtonState(price, remainsText, quantityText, true)
            }
        }

    }

    /**
     * Rebuilds items in a fixed order: images, main info, prices, the exclusive flag, the remains
     * button and promotions. It then publishes SUCCESS, or ERROR when no details are loaded.
     */
    private fun updateContent() {
        purchasableDetails.value?.details?.let {
            // Clearing first keeps repeated calls from stacking duplicate items.
            items.clear()
            items += ProductImagesViewItem(it.photosResized)
            items += ProductMainItem(it, false)
            addProductItem(it)
            if (it.restExclusive) {
                items += ProductExclusiveInfoItem()
            }
            // The remains button is added only when otherShopsCount is present; pluralForm chooses
            // one of the three shop words for n.
            it.otherShopsCount?.let { n ->
                val n5 = pluralForm(
                    n,
                    app.getString(MainResourceIds.shopsPluralOne),
                    app.getString(MainResourceIds.shopsPluralFew),
                    app.getString(MainResourceIds.shopsPluralMany)
                )
                val placeholderText = app.getString(MainResourceIds.otherShopsFormat, n, n5)
                // Weight-by-piece products pass avgWeight to the button; piece products get the
                // items label, and any other or missing type gets the weight label.
                when (it.dateRemains?.inputType) {
                    InputType.ITEM_WEIGHT_BASED -> {
                        val wheelQuantity = it.dateRemains?.avgWeight
                        items += RemainsProductButtonItem(it.id, placeholderText, app.getString(MainResourceIds.checkRemainsItems), wheelQuantity)
                    }

                    InputType.ITEM_BASED -> {
                        items += RemainsProductButtonItem(it.id, placeholderText, app.getString(MainResourceIds.checkRemainsItems), null)
                    }

                    else -> {
                        items += RemainsProductButtonItem(it.id, placeholderText, app.getString(MainResourceIds.checkRemainsWeight), null)
                    }
                }
            }
            if (it.actions.isNotEmpty()) {
                // Each action's price is rebuilt as a promo price with the product's own unit and
                // measure, so the promotion cards use the same units as the main price.
                items += ProductPromotions(
                    it.actions.map { action ->
                        val adjustedPriceDetails = createPrice(
                            DataPrice(
                                price = action.price,
                                unit = it.dataPrice.unit,
                                measure = it.dataPrice.measure
                            ),
                            null,
                            isPromo = true
                        )
                        action.toPromotionUio(
                            units = formatPriceUnit(it.dataPrice),
                            conditionPriceState = buildPromoState(action.conditionPrice),
                            productCartPriceUi = adjustedPriceDetails
                        )
                    }
                )
            }
            itemsData.value = Data(DataState.SUCCESS, items)
            // Published only after a successful build, giving the analytics the product name and
            // base price.
            detailsState.value = ProductAnalyticState(
                name = purchasableDetails.value?.details?.name,
                price = purchasableDetails.value?.details?.dataPrice?.price
            )
        } ?: run {
            itemsData.value = Data(DataState.ERROR)
        }
    }

    /**
     * The base class keeps the basket in sync; favorites and the beam draft are not synced, and in
     * beam mode requestData fetches the draft itself.
     */
    override fun shouldSyncFavorites() = false

    override fun shouldSyncBasket() = true

    override fun shouldSyncBeamDraft() = false

    /**
     * Before the first load purchasableDetails is null, so the safe calls do nothing and the
     * button update is skipped; requestData then reads the basket itself when the details arrive.
     */
    override fun onBasketChanged() {
        val firstLoad = purchasableDetails.value == null
        purchasableDetails.value?.basket = basket
        val basketItem = basket?.findBasketItem(productId, isPack)
        purchasableDetails.value?.apply {
            quantity = basketItem?.quantityPack ?: basketItem?.quantityExt ?: 0
        }
        // Pack mode follows whether the matching basket item has a pack quantity, as in
        // requestData and the item-changes stream.
        purchasableDetails.value?.isPackMode = basketItem?.quantityPack != null
        if (!firstLoad) {
            updateButtonState()
        }
    }

    /**
     * Resetting the interactor first clears its state before a new load or reload.
     */
    fun requestData() {
        basketInteractor.reset()
        val sources = mutableListOf<Observable<out Any>>(
            catalogRepository.getProductDetails(productId, isBeamMode, isPack).toObservable()
        )
        // Only beam mode adds the second source, so the combined list has one or two elements.
        if (isBeamMode) {
            // The draft request is built by reload, as the product lists do before they load.
            reload()
            sources.add(beamDraftRequest.toObservable())
        }
        // Element 0 is the product details response, element 1 (beam mode only) the beam draft
        val chain = Observable.combineLatest(sources) {
            val response = it.getOrNull(0) as ProductDetailsResponse
            val beamDraft = it.getOrNull(1) as? BeamDraftResponse
            Result(response.item, beamDraft, response.promoDialogTemplate)
        }
        compositeDisposable.add(
            chain.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { itemsData.value = Data(DataState.LOADING) }
                .subscribe({
                    // The basket is read when the result arrives, so it reflects any sync that
                    // finished while the requests were running.
                    val basket = basket
                    val basketItem = basket?.findBasketItem(productId, isPack)
                    purchasableDetails.value = PurchasableProductDetails(
                        it.productDetails,
                        basketItem?.quantityPack ?: basketItem?.quantityExt ?: 0,
                        basketItem?.quantityPack != null,
                        basket,
                        it.beamDraft,
                        it.promoDialogTemplate
                    )
                    // Both calls read the value just set; buttons are updated before the item list
                    // is published.
                    updateButtonState()
                    updateContent()
                }, {
                    // Errors that are not a Failure are posted with a null error; both buttons are
                    // hidden.
                    itemsData.value = Data(DataState.ERROR, error = it as? Failure)
                    actionButtonState.value = ActionButtonState(visible = false, enabled = true)
                    priceState.value = BasketButtonState(visible = false)
                })
        )
    }

    /**
     * Posts LOADING, then SUCCESS with the share string, or ERROR with the Failure when the error
     * is one.
     */
    fun requestShare() {
        compositeDisposable.add(
            catalogRepository.shareUrl(productId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { shareResult.value = Data(DataState.LOADING) }
                .subscribe({
                    shareResult.value = Data(DataState.SUCCESS, it)
                }, { shareResult.value = Data(DataState.ERROR, error = it as? Failure) })
        )
    }

    /**
     * Does nothing until details are loaded; the interactor reports the result through the streams
     * set up in init.
     */
    fun addToBasket(quantity: Int, isPack: Boolean) {
        purchasableDetails.value?.let {
            basketInteractor.updateQuantity(it, quantity, isPack, pointType = PointTypeBasket.Catalog)
        }
    }

    fun onActionButtonClicked() {
        // The empty handler swallows any exception thrown inside the coroutine, so failures here
        // do not reach the app.
        viewModelScope.launch(CoroutineExceptionHandler { _, _ -> }) {
            if (isBeamMode) {
                val beam = purchasableDetails.value?.beamDraftResponse?.beam?.get(selectedBrand.value)
                val isContain = beam?.products?.any { it.id == productId } == true
                // Builds a mutable copy of the selected beam's product ids that is then edited and
                // sent as the new draft.
                val newProducts = beam?.products?.map { it.id }?.toMutableList() ?: mutableListOf()

                if (isContain) {
                    // Убрать из коробки
                    newProducts.remove(purchasableDetails.value?.details?.id)
                } else {
                    // Добавить в коробку
                    val beamSlots = beam?.slots
                    if (beamSlots != null) {
                        // When the draft already holds slots.max products, BeamDraftFilled is
                        // posted and no request is made; a beam without slots has no limit here.
                        if (newProducts.size == beamSlots.max) {
                            failureEvent.value = BeamFailure.BeamDraftFilled
                            return@launch
                        }
                    }
                    purchasableDetails.value?.details?.id?.let { newProducts.add(it) }
                }
                compositeDisposable.add(
                    beamRepository.createDraft(selectedBrand, newProducts)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe {
                            buttonLoading.value = true
                        }
                        .subscribe({
                            buttonLoading.value = false
                            // The returned draft replaces the stored one, and containment and the
                            // button are recomputed from it.
                            purchasableDetails.value?.beamDraftResponse = it
                            updateButtonState()
                        }, {
                            buttonLoading.value = false
                            failureEvent.value = it as? Failure
                        })
                )
            } else {
                purchasableDetails.value?.let {
                    val isAlco = purchasableDetails.value?.details?.isAlco == true
                    // actionSuccess is set to true only when checkSalesPlace allows it; otherwise
                    // nothing is posted.
                    val isAllowed = basketInteractor.checkSalesPlace(it, isAlco)
                    if (isAllowed) {
                        actionSuccess.value = true
                    }
                }
            }
        }
    }

    fun getCurrentTime(): LocalDateTime {
        // Reads the current value of the cache's time stream and casts it to LocalDateTime.
        return helperRepository.observeTime().value as LocalDateTime
    }

    /**
     * The interactor is reset before the base class cleanup runs.
     */
    override fun onCleared() {
        basketInteractor.reset()
        super.onCleared()
    }

    companion object

    /**
     * Holds the merged output of requestData; beamDraft is null outside beam mode.
     */
    data class Result(
        val productDetails: ProductDetails,
        val beamDraft: BeamDraftResponse?,
        val promoDialogTemplate: PromoDialogTemplate?
    )
}
