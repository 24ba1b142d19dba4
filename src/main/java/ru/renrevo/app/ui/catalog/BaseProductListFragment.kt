/*
 * Acts as the abstract base for product list screens. It turns taps, long taps and favorite
 * toggles from the list adapters into quantity-selection bottom sheets, favorites dialogs, remains
 * screens and view-model calls. Results come back through activity-scoped view models and through
 * the subclass view model's failureEvent and dialogEvent streams, all observed in onViewCreated.
 * Two random keys tag outgoing dialogs so each observer acts only on results meant for this
 * instance; both keys survive recreation via the saved-state bundle. Every add or favorite action
 * first checks an unauthorized-mode flag and, when it is set, posts UnauthorizedUser instead.
 */
package ru.renrevo.app.ui.catalog

import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.analytics.AnalyticsTracker
import commonres.CommonStringRes
import app.dialog.ConfirmDialogFragment
import app.dialog.ConfirmViewModel
import app.analytics2.AnalyticsTracker.EcommerceTracker
import app.analytics.ErrorHandler
import io.appmetrica.analytics.AppMetrica
import javax.inject.Inject
import java.util.HashMap
import java.util.UUID
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import app.basket.findBasketItem
import app.res.MainResourceIds
import ru.renrevo.app.core.extension.observeInViewLifecycle
import ru.renrevo.app.core.extension.openRemainsScreen
import ru.renrevo.app.core.extension.showFailureMessage
import ru.renrevo.app.core.extension.showMessageRes
import ru.renrevo.app.core.platform.BindingFragment
import ru.renrevo.app.core.platform.ViewModelFragment
import ru.renrevo.app.data.interactors.AddProductToBasketParams
import ru.renrevo.app.domain.model.BasketFailure
import ru.renrevo.app.domain.model.BeamFailure
import ru.renrevo.app.domain.model.UserDataFailure
import ru.renrevo.app.domain.model.favorites.FavoriteSingleTransaction
import ru.renrevo.app.ui.basket.selection.ItemQuantitySelectionDialog
import ru.renrevo.app.ui.basket.selection.QuantitySelectedContainer
import ru.renrevo.app.ui.basket.selection.SelectionViewModel
import ru.renrevo.app.ui.basket.setup.BasketSetupBottomSheet
import ru.renrevo.app.ui.basket.setup.BasketSetupBottomSheetStates
import ru.renrevo.app.ui.catalog.product.details.ProductDetailsFragment
import ru.renrevo.app.ui.catalog.product.details.PurchasableProductDetails
import ru.renrevo.app.ui.catalog.product.subsectionswithproducts.ProductListWithSubSectionsFragment
import ru.renrevo.app.ui.common.adapter.delegates.ProductClickListener
import ru.renrevo.app.ui.common.adapter.delegates.ProductPositionListener
import ru.renrevo.app.ui.common.adapter.delegates.PromotionInfoData
import ru.renrevo.app.ui.common.adapter.delegates.PromotionItemListener
import ru.renrevo.app.ui.common.adapter.delegates.ProductSelectListener
import ru.renrevo.app.ui.common.adapter.delegates.ProductItem
import ru.renrevo.app.ui.common.dialogs.DialogButton
import ru.renrevo.app.ui.delivery.alcowarning.DeliveryAlcoWarningBottomSheet
import ru.renrevo.app.ui.delivery.dialog.AddProductInfo
import ru.renrevo.app.ui.delivery.dialog.MethodPageContainer
import ru.renrevo.app.ui.delivery.dialog.SelectMethodViewModel
import ru.renrevo.app.ui.delivery.dialog.SelectedParameters
import ru.renrevo.app.ui.favorites.dialog.FavoritesCreateDialog
import ru.renrevo.app.ui.favorites.dialog.FavoritesDeleteDialog
import ru.renrevo.app.ui.favorites.dialog.FavoritesMoveDialog
import ru.renrevo.app.ui.favorites.dialog.FavoritesMoveViewModel
import ru.renrevo.app.ui.order.modals.canaddtoorder.CanAddToOrderBottomSheet
import ru.renrevo.app.ui.signup.CatalogWithoutAuthorization
import ru.renrevo.app.ui.welcome.WelcomeActivity
import ru.renrevo.app.utils.enums.AnalyticEvent
import ru.renrevo.app.utils.enums.AnalyticParameters
import ru.renrevo.common.extensions.emptyString
import ru.renrevo.core.model.basket.BasketItem
import ru.renrevo.core.model.basket.PointTypeBasket
import ru.renrevo.core.model.favorites.FavoriteSetPayload
import ru.renrevo.core.model.favorites.FavoriteSinglePayload
import ru.renrevo.core.model.product.AddToBasketTypes
import ru.renrevo.core.model.product.Product

/**
 * Subclasses provide the view binding type and the concrete viewModel. The listener interfaces are
 * implemented here so that adapters can pass this fragment directly as their callback target.
 */
abstract class BaseProductListFragment<ViewBind> : BindingFragment<ViewBind>(), PromotionItemListener,
    ProductClickListener, ProductSelectListener, ProductPositionListener,
    FavoritesCreateDialog.ProductCollectionListener {


    companion object

    @Inject
    lateinit var analytics: AnalyticsTracker

    /**
     * Read only for the boolean SHARED_PREFERENCES_UNAUTHORIZED_MODE, which defaults to false when
     * absent, so a missing key is treated as authorized.
     */
    @Inject
    lateinit var sharedPreferences: SharedPreferences

    @Inject
    lateinit var errorHandler: ErrorHandler
    /**
     * Holds the product from the most recent add attempt; it is null until the first one. It is
     * written before the authorization check, so the failure observer can still read it later when
     * it builds the alco warning sheet or the MethodPageContainer.
     */
    protected var addProductInfo: AddProductInfo? = null

    /**
     * Supplies the basket, the failure and dialog event streams, and the basket, beam-draft and
     * favorites operations that every method here delegates to.
     */
    abstract val viewModel: BaseProductListViewModel

    /**
     * Per-instance tag passed to the favorites dialogs. The activity-scoped FavoritesMoveViewModel
     * is shared by every list fragment, so the selection observer keeps only results carrying this
     * fragment's own key. The key is kept across recreation, so a restored dialog's result still
     * reaches the fragment that opened it.
     */
    private var dialogKey: String = UUID.randomUUID().toString()

    /**
     * Shown on parentFragmentManager under a fixed tag, with dialogKey passed so the result can be
     * matched by the FavoritesMoveViewModel observer.
     */
    private fun showFavoritesDeleteDialog(productId: String, collectionIds: ArrayList<Int>) {
        // Looking up the fragment by tag stops a double tap from stacking two copies of the same
        // dialog; the create and move dialogs use the same guard.
        if (isDialogShown("FavoritesDeleteDialog")) return
        val dialog = FavoritesDeleteDialog.newInstance(productId, dialogKey, collectionIds)
        dialog.show(parentFragmentManager, "FavoritesDeleteDialog")
    }

    private fun showFavoritesMoveDialog(productId: String) {
        if (isDialogShown("FavoritesMoveDialog")) return
        val dialog = FavoritesMoveDialog.newInstanceForProduct(
            FavoriteSingleTransaction(targetProductId = productId),
            productId,
            dialogKey,
        )
        dialog.show(parentFragmentManager, "FavoritesMoveDialog")
    }

    /**
     * Only reached from the CanBeAdditionalOrder sheet. It uses the fixed tag
     * TAG_MAIN_QUANTITY_SELECTION rather than selectionKey, and starts from quantity 0 with the
     * pack flag false instead of seeding them from a basket line.
     */
    private fun showQuantitySelection(addProductToBasketParams: AddProductToBasketParams) {
        val dialog = ItemQuantitySelectionDialog.newInstance(
            "TAG_MAIN_QUANTITY_SELECTION", addProductToBasketParams,
            addProductToBasketParams.dateRemains, addProductToBasketParams.measure,
            false, 0, addProductToBasketParams.dataPack, addProductToBasketParams.actions,
        )
        fragmentNavigation.showBottomSheet(dialog)
    }

    /**
     * A fragment found under the tag is dismissed only if it is a ViewModelFragment; a fragment of
     * any other type is left showing.
     */
    private fun dismissDialog(tag: String) {
        val fragment = parentFragmentManager.findFragmentByTag(tag)
        if (fragment is ViewModelFragment) {
            fragment.dismiss()
        }
    }

    private fun isDialogShown(tag: String) = parentFragmentManager.findFragmentByTag(tag) != null

    /**
     * Sends one AddToCart event to two sinks: AppMetrica as a map and EcommerceTracker as a
     * Bundle. Both carry the same Place = EsCatalog pair.
     */
    private fun trackAddToCart() {
        val eventParams: HashMap<String, Any?> = hashMapOf(
            AnalyticParameters.Place.displayName to AnalyticParameters.EsCatalog.displayName
        )
        AppMetrica.reportEvent(AnalyticEvent.AddToCart.toString(), eventParams)
        EcommerceTracker.logEvent(
            requireContext(),
            AnalyticEvent.AddToCart.toString(), Bundle().apply {
                putString(AnalyticParameters.Place.displayName, AnalyticParameters.EsCatalog.displayName)
            })
    }

    private fun showFavoritesCreateDialog(productId: String) {
        if (isDialogShown("FavoritesCreateDialog")) return
        val dialog = FavoritesCreateDialog.newInstance(productId, dialogKey)
        // The target fragment is set to this instance with the request code shown.
        dialog.setTargetFragment(this, 1368)
        // After a collection is created, the create dialog is dismissed and the move dialog opens
        // for the same product, so the product can be placed into the new collection.
        // onProductAdded follows the same path.
        dialog.setListener(object : FavoritesCreateDialog.OnCollectionCreatedListener {
            override fun onCollectionCreated(productId: String) {
                val fragment = dialog.parentFragmentManager.findFragmentByTag("FavoritesCreateDialog")
                (fragment as? FavoritesCreateDialog)?.dismiss()
                this@BaseProductListFragment.showFavoritesMoveDialog(productId)
            }
        })
        dialog.show(parentFragmentManager, "FavoritesCreateDialog")
    }

    /**
     * Looks up an existing basket line by product id and SSG mode, then seeds the sheet from that
     * line. The pack flag is true only when the line has quantityPack. The start quantity is
     * quantityPack, else quantityExt, else 0. For example, a line with quantityPack 3 opens as
     * pack with 3; a line with only quantityExt 2 opens as non-pack with 2; no line opens as
     * non-pack with 0. The measure prefers the basket product's measure.
     */
    open fun showBasketQuantitySelection(addProductToBasketParams: AddProductToBasketParams) {
        val basketItem: BasketItem? = viewModel.basket?.findBasketItem(
            addProductToBasketParams.idProduct,
            addProductToBasketParams.isSsgMode
        )
        val dialog = ItemQuantitySelectionDialog.newInstance("TAG_MAIN_QUANTITY_SELECTION", addProductToBasketParams,
            addProductToBasketParams.dateRemains, basketItem?.product?.dataPrice?.measure ?: addProductToBasketParams.measure, basketItem?.quantityPack != null,
            basketItem?.quantityPack ?: basketItem?.quantityExt ?: 0, addProductToBasketParams.dataPack, addProductToBasketParams.actions)
        fragmentNavigation.showBottomSheet(dialog)
    }

    /**
     * Shows the promotion title and description with only an OK button, on childFragmentManager,
     * so the dialog is tied to this fragment.
     */
    override fun onPromotionInfoClicked(promotionInfoData: PromotionInfoData) {
        ConfirmDialogFragment.Builder()
            .setTitle(promotionInfoData.title)
            .setMessage(promotionInfoData.description)
            .setCancelVisible(false)
            .setOkButtonRes(MainResourceIds.okButtonText)
            .build()
            .show(childFragmentManager, "ConfirmationDialog")
    }

    /**
     * SelectionViewModel is activity-scoped, so results from other fragments also arrive here.
     * Only a result tagged with this instance's selectionKey that carries a ProductItem is added
     * to the basket. A result whose obj is an AddProductToBasketParams falls through unless a
     * subclass overrides this method.
     */
    open fun handleSelectionResult(container: QuantitySelectedContainer<*>) {
        if (container.tag == selectionKey && container.obj is ProductItem) {
            viewModel.addToBasket(container.obj, container.quantity,
                container.isPack)
        }
    }

    /**
     * Declared as var so that onCreate can replace it with the saved value and reopened sheets
     * still match after recreation.
     */
    private var selectionKey = UUID.randomUUID().toString()

    // Generated like the other keys but never read.
    private val instanceKey = UUID.randomUUID().toString()

    /**
     * Acts as the favorite toggle. In unauthorized mode it posts UnauthorizedUser and stops.
     * Otherwise it logs the Like and AddToFavorite analytics only when the product is not yet a
     * favorite, then calls checkFavorites in both cases. Which favorites dialog follows is decided
     * by the dialogEvent observer in onViewCreated.
     */
    override fun onProductSelected(item: ProductItem) {
        if (sharedPreferences.getBoolean("SHARED_PREFERENCES_UNAUTHORIZED_MODE", false)) {
            viewModel.failureEvent.post(UserDataFailure.UnauthorizedUser)
            return
        } else {
            if (!item.product.inFavorites) {
                AppMetrica.reportEvent(AnalyticEvent.Like.toString(),
                    AnalyticEvent.Like.buildParams(listOf(AnalyticParameters.ShortCart.displayName)))
                analytics.trackEvent(AnalyticParameters.AddToFavorite.displayName, Bundle().apply {
                    putString(AnalyticParameters.Place.displayName, AnalyticParameters.Listing.displayName)
                    putString(AnalyticParameters.ItemId.displayName, item.id)
                })
            }
            viewModel.checkFavorites(item.id)
        }
    }

    /**
     * The base class keeps no selected positions: setting one does nothing, and every position
     * reports unselected.
     */
    override fun setPositionSelected(position: Int, selected: Boolean) {}

    override fun isPositionSelected(position: Int) = false

    /**
     * Opens the quantity sheet tagged with selectionKey, starting from the item's current quantity
     * with the pack flag false. Its result returns through handleSelectionResult.
     */
    override fun onProductClick(productItem: ProductItem) {
        val selectionDialog = ItemQuantitySelectionDialog.newInstance(selectionKey, productItem,
            productItem.getDateRemains(), productItem.product.dataPrice?.measure, false, productItem.quantity,
            productItem.product.dataPack, productItem.getActions())
        fragmentNavigation.showBottomSheet(selectionDialog)
    }

    /**
     * Pushes the details screen for the item's product; isSsg is true exactly when the product has
     * an ssgPrice.
     */
    override fun onProductRemoved(item: ProductItem) {
        fragmentNavigation.pushFragment(ProductDetailsFragment.newInstance(item.product.id, false,
            viewModel.selectedBrand, isSsg = item.product.ssgPrice != null))
    }

    /**
     * Each reorder removes the item from the beam draft, and each quantity change adds it, so the
     * draft follows these two callbacks.
     */
    override fun onProductMoved(item: ProductItem, position: Int) {
        viewModel.removeFromBeamDraft(item)
    }

    /**
     * Closes the create dialog if one is open, then shows the move dialog for the product.
     */
    override fun onProductAdded(productId: String) {
        if (isDialogShown("FavoritesCreateDialog")) dismissDialog("FavoritesCreateDialog")
        showFavoritesMoveDialog(productId)
    }

    override fun onProductQuantityChanged(item: ProductItem, position: Int) {
        viewModel.addToBeamDraft(item)
    }

    /**
     * Runs in lifecycleScope, so the work is cancelled with the fragment. Any exception thrown
     * inside goes to an empty handler and is dropped. The flow has three outcomes: AddToBasket and
     * SelectDate go through the purchase check and then the quantity sheet; InStores opens the
     * remains screen; a null or any other button type does nothing.
     */
    open fun addProductToBasket2(productItem: AddProductToBasketParams) {
        lifecycleScope.launch(CoroutineExceptionHandler { _, _ -> }) {
            addProductInfo = AddProductInfo(productItem.id, productItem.isAlco)
            if (sharedPreferences.getBoolean("SHARED_PREFERENCES_UNAUTHORIZED_MODE", false)) {
                viewModel.failureEvent.post(UserDataFailure.UnauthorizedUser)
                return@launch
            }
            val buttonType  = productItem.buttonInfo?.buttonType
            when(buttonType) {
                AddToBasketTypes.AddToBasket, AddToBasketTypes.SelectDate -> {
                    // When the check returns false, no sheet is opened here. The add-to-cart event
                    // is sent only for pack items on a ProductListWithSubSectionsFragment.
                    val success = viewModel.canPurchasePurchasable(productItem, addProductInfo?.isAlco == true)
                    if (success) {
                        if (productItem.isPack && this@BaseProductListFragment is ProductListWithSubSectionsFragment) trackAddToCart()
                        showBasketQuantitySelection(productItem)
                    }
                }
                // A missing measure is passed as an empty string. The last argument is true only
                // when this fragment is a ProductDetailsFragment.
                AddToBasketTypes.InStores -> fragmentNavigation.openRemainsScreen(productItem.idProduct,
                    productItem.measure ?: String.emptyString(), productItem.remains?.avgWeight, analytics, 1,
                    this@BaseProductListFragment is ProductDetailsFragment)
                else -> {}
            }
        }
    }

    /**
     * Mirrors addProductToBasket2 for a ProductItem, using canPurchaseItem. On success it opens
     * the sheet through onProductClick, so its result is matched by selectionKey. A missing
     * measure is passed as an empty string.
     */
    override fun onProductLongClick(productItem: ProductItem) {
        lifecycleScope.launch(CoroutineExceptionHandler { _, _ -> }) {
            addProductInfo = AddProductInfo(productItem.id, productItem.product.isAlco)
            if (sharedPreferences.getBoolean("SHARED_PREFERENCES_UNAUTHORIZED_MODE", false)) {
                viewModel.failureEvent.post(UserDataFailure.UnauthorizedUser)
                return@launch
            }
            val buttonType  = productItem.product.buttonInfo?.buttonType
            when(buttonType) {
                AddToBasketTypes.AddToBasket, AddToBasketTypes.SelectDate -> {
                    val success = viewModel.canPurchaseItem(productItem, addProductInfo?.isAlco == true)
                    if (success) {
                        if (productItem.isPack && this@BaseProductListFragment is ProductListWithSubSectionsFragment) trackAddToCart()
                        onProductClick(productItem)
                    }
                }
                AddToBasketTypes.InStores -> fragmentNavigation.openRemainsScreen(productItem.product.id,
                    productItem.product.dataPrice?.measure ?: "", productItem.product.dateRemains?.avgWeight, analytics, 1,
                    this@BaseProductListFragment is ProductDetailsFragment)
                else -> {}
            }
        }
    }

    /**
     * Hooks for subclasses. Pausing a hidden fragment calls onInactive twice in a row, so
     * implementations should tolerate repeated calls.
     */
    open fun onInactive() {}

    open fun onActive() {}

    /**
     * Being hidden by a fragment transaction counts as inactive, and being shown again counts as
     * active, in addition to pause and resume.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) onInactive() else onActive()
    }

    override fun onPause() {
        super.onPause()
        onInactive()
    }

    override fun onResume() {
        super.onResume()
        onActive()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores both keys only when saved values exist. A fresh instance keeps its new random
        // keys.
        savedInstanceState?.getString("STATE_DIALOG_KEY")?.let { dialogKey = it }
        savedInstanceState?.getString("STATE_SELECTION_KEY")?.let { selectionKey = it }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saving the keys lets dialogs and sheets restored after recreation still match this
        // fragment's filters.
        outState.putString("STATE_DIALOG_KEY", dialogKey)
        outState.putString("STATE_SELECTION_KEY", selectionKey)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every failure posted by the view model is routed here. Cases not matched below fall back
        // to showFailureMessage.
        observeInViewLifecycle(viewModel.failureEvent) { failure ->
            when (failure) {
                BeamFailure.BeamDraftFilled -> showMessageRes(MainResourceIds.beamDraftFilledMessage)
                is BasketFailure.CanBeAdditionalOrder -> {
                    // The sheet lists the orders the product could join. Choosing a new order
                    // either reopens quantity selection for the same product or, when nextError is
                    // set, posts that error back into failureEvent so it is handled next.
                    val sheet = CanAddToOrderBottomSheet.newInstance(
                        product = failure.productItem,
                        listOrders = failure.orderList
                    )
                    sheet.onSetAsNewOrder = {
                        if (failure.nextError == null) {
                            // The sheet type depends on the product type. A
                            // PurchasableProductDetails is rebuilt into a Product wrapped in a
                            // ProductItem, keeping the remains date from the details object, so it
                            // can use the selectionKey sheet.
                            when(val productItem = failure.productItem) {
                                is ProductItem -> onProductClick(productItem)
                                is AddProductToBasketParams -> showQuantitySelection(productItem)
                                is PurchasableProductDetails -> onProductClick(ProductItem(productItem.details.run { Product(id,
                                    name, nsiCode, isHit, isNew, isAlco, barcode, photosResized, dataPrice, rating,
                                    true, inFavorites, inBeam, beamCanEdit, false, actions, false, infoStyle, dataPack,
                                    luchProject, buttonInfo, ssgPrice, vintage, dateRemains = productItem.dateRemains) }))
                            }
                        } else viewModel.failureEvent.post(failure.nextError)
                    }
                    fragmentNavigation.showBottomSheet(sheet)
                }
                is BasketFailure.ShowDeliveryAlcoWarning -> {
                    // The warning is shown only when the basket is loaded. The flag passed is
                    // whether the basket has a masterId, and the product id comes from
                    // addProductInfo.
                    viewModel.basket?.let {
                        fragmentNavigation.showBottomSheet(
                            DeliveryAlcoWarningBottomSheet.newInstance(
                                addProductInfo?.addProductId,
                                it.masterId != null,
                                PointTypeBasket.Catalog
                            )
                        )
                    }
                }

                is BasketFailure.SalePlaceRequired -> {
                    // With a basket loaded, the activity-scoped SelectMethodViewModel gets fresh
                    // SelectedParameters and the setup state before BasketSetupBottomSheet is
                    // pushed. The delivery flag defaults to false when deliveryInfo is missing.
                    val basket = viewModel.basket
                    if (basket != null) {
                        val methodPageContainer = MethodPageContainer(
                            addProductInfo,
                            basket.alcoInfoShow,
                            basket.hasAlco == true,
                            false
                        )
                        val selectMethodViewModel =
                            ViewModelProvider(requireActivity(), viewModelFactory).get(
                                SelectMethodViewModel::class.java)
                        selectMethodViewModel.selectedParameters.value = SelectedParameters()
                        selectMethodViewModel.setBasketSetupState(
                            BasketSetupBottomSheetStates.ShowBasketSetup(
                                basket.deliveryInfo?.isDelivery ?: false, methodPageContainer, true
                            )
                        )
                        fragmentNavigation.pushFragment(
                            BasketSetupBottomSheet.createInstance()
                        )
                    } else {
                        // Without a basket, a basket reload is requested in the background and a
                        // message asks the user to choose a sale place.
                        lifecycleScope.launch(errorHandler.exceptionHandler {}) {
                            viewModel.basketRepository.basketByCoroutines(true)
                        }
                        showMessageRes(CommonStringRes.salePlaceRequiredMessage)
                    }
                }
                UserDataFailure.UnauthorizedUser -> {
                    // The authorization dialog's answer comes back through the ConfirmViewModel
                    // observer at the end of this method.
                    CatalogWithoutAuthorization.buildAuthorizationDialog(requireContext())
                        .show(childFragmentManager, "ConfirmationDialog")
                }
                else -> {
                    showFailureMessage(failure)
                }
            }
        }
        // Maps the favorites decision from the view model to the matching dialog. Any other dialog
        // state is ignored.
        observeInViewLifecycle(viewModel.dialogEvent) { event ->
            when (event) {
                is BaseProductListViewModel.DialogState.CreateDialog -> showFavoritesCreateDialog(
                    productId = event.productId
                )
                is BaseProductListViewModel.DialogState.MoveDialog -> showFavoritesMoveDialog(
                    productId = event.productId
                )
                is BaseProductListViewModel.DialogState.DeleteDialog -> showFavoritesDeleteDialog(
                    productId = event.productId, collectionIds = event.collectionIds
                )
                else -> {}
            }
        }
        // FavoritesMoveViewModel is activity-scoped, so selections from every list fragment arrive
        // here. Only selections tagged with this dialogKey and carrying a productId are applied. A
        // single payload sets the product's collections; a set payload moves it between
        // collections.
        val favoritesMoveViewModel = ViewModelProvider(requireActivity(), viewModelFactory)
            .get(FavoritesMoveViewModel::class.java)
        observeInViewLifecycle(favoritesMoveViewModel.selections) { selection ->
            if (selection != null && selection.tag == dialogKey){
                if (selection.productId != null) {
                    when (val payload = selection.payload) {
                        is FavoriteSinglePayload -> viewModel.setFavoritesCollections(
                            productId = selection.productId, payload = payload
                        )
                        is FavoriteSetPayload -> viewModel.moveFavoritesCollections(
                            productId = selection.productId, payload = payload
                        )
                    }
                }
            }
        }
        // Null results are skipped. Others go to handleSelectionResult, which subclasses may
        // override to accept more tags or item types.
        observeInViewLifecycle(ViewModelProvider(requireActivity(), viewModelFactory).get(SelectionViewModel::class.java).selectedItems) {
            if (it != null) handleSelectionResult(it)
        }

        observeInViewLifecycle(ViewModelProvider(requireActivity(), viewModelFactory).get(ConfirmViewModel::class.java).result) {
            if(it != null) {
                // Only OK on the dialog tagged TAG_CATALOG_NEED_AUTHORIZATION acts: it finishes
                // every activity in the task, then starts WelcomeActivity.
                if (it.button == DialogButton.OK
                    && it.tag == "TAG_CATALOG_NEED_AUTHORIZATION") {
                    ActivityCompat.finishAffinity(requireActivity())
                    WelcomeActivity.Launcher.start(requireContext())
                }
            }
        }
    }
}
