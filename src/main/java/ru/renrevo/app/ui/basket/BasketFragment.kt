/*
 * Shows the shopping basket as a Compose screen hosted inside a view-based fragment, and turns
 * view-model output into navigation. In onViewCreated, state flows from BasketViewModel are
 * collected and passed to BasketScreen, and user input goes back through dispatchAction and
 * dispatchCarouselItem. Two one-shot flows, events and carouselActionsFlow, are routed by
 * handleEvent and handleCarouselAction to bottom sheets, pushed fragments, tab switches and
 * dialogs. Answers from modals come back through fragment result listeners on the activity and
 * through the activity-scoped ConfirmViewModel and SelectionViewModel, and each becomes a
 * BasketEvent or a quantity update. The basket is requested again on every onStart and whenever
 * the fragment is shown after being hidden.
 */
package ru.renrevo.app.ui.basket

import app.analytics2.AnalyticsTracker.EcommerceTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.ViewModelProvider
import com.yandex.mapkit.geometry.Point
import app.ui.binding.ComposeBinding
import app.dialog.ConfirmDialogFragment
import app.dialog.ConfirmViewModel
import app.dialog.DialogResult
import app.res.MainResourceIds
import ru.renrevo.app.core.extension.observeInViewLifecycle
import ru.renrevo.app.core.platform.BindingFragment
import ru.renrevo.app.data.interactors.AddProductToBasketParams
import ru.renrevo.app.data.interactors.IPurchasable
import ru.renrevo.app.ui.basket.assemblysettings.AssemblyPreferencesBottomSheet
import ru.renrevo.app.ui.basket.assemblysettings.AssemblyPreferencesRequestModal
import ru.renrevo.app.ui.basket.modal.kglinfo.KglInfoBottomSheet
import ru.renrevo.app.ui.basket.modal.neareststore.NearestStoreChangesBottomSheet
import ru.renrevo.app.ui.basket.modal.packinginfo.PackingInfoBottomSheet
import ru.renrevo.app.ui.basket.modal.promocode.ConfirmPromoCodeBottomSheet
import ru.renrevo.app.ui.basket.modal.slicing.SlicingBottomSheet
import ru.renrevo.app.ui.basket.modal.undochanges.BasketUndoChangesBottomSheet
import ru.renrevo.app.ui.basket.presetup.BasketPreSetupBottomSheet
import ru.renrevo.app.ui.basket.presetup.components.BasketPreSetupNavigate
import ru.renrevo.app.ui.basket.products.AlternativeProductsFragment
import ru.renrevo.app.ui.basket.remainsall.ShopRemainsAllFragment
import ru.renrevo.app.ui.basket.selection.ItemQuantitySelectionDialog
import ru.renrevo.app.ui.basket.selection.SelectionViewModel
import ru.renrevo.app.ui.basket.setup.BasketSetupBottomSheet
import ru.renrevo.app.ui.carousel.CarouselAction
import ru.renrevo.app.ui.carousel.CarouselNavigationAction
import ru.renrevo.app.ui.carousel.modal.CarouselInfoBottomSheet
import ru.renrevo.app.ui.catalog.product.details.ProductDetailsFragment
import ru.renrevo.app.ui.catalog.product.promotion.other.PromotionsOtherProductsFragment
import ru.renrevo.app.ui.catalog.product.shopsremains.RemainsFragment
import ru.renrevo.app.ui.checkout.CheckoutFragment
import ru.renrevo.app.ui.common.dialogs.DialogButton
import ru.renrevo.app.ui.delivery.alcowarning.DeliveryAlcoWarningBottomSheet
import ru.renrevo.app.ui.delivery.dialog.SelectMethodViewModel
import ru.renrevo.app.ui.delivery.dialog.SelectedParameters
import ru.renrevo.app.ui.delivery.dialog.ShopsState
import ru.renrevo.app.ui.order.modals.canaddtoorder.CanAddToOrderBottomSheet
import ru.renrevo.app.ui.order.modals.masterorderslist.MasterOrdersListBottomSheet
import ru.renrevo.app.ui.order.modals.showproductsmasterorder.ShowProductsMasterOrderBottomSheet
import ru.renrevo.app.utils.enums.AnalyticParameters
import ru.renrevo.common.extensions.emptyString
import ru.renrevo.common.extensions.formatRelativeDate
import ru.renrevo.common.extensions.openLink
import ru.renrevo.common.navigation.MenuItem
import ru.renrevo.common.ui.core.RenreVoTheme
import ru.renrevo.core.model.basket.PointTypeBasket

/**
 * The binding is created in onCreateView and read in onViewCreated to reach composeView; all
 * screen data comes from BasketViewModel, not from arguments.
 */
class BasketFragment : BindingFragment<ComposeBinding>() {

    companion object {

        /**
         * Takes no arguments, so a new instance carries no state of its own and everything it
         * shows is loaded by the view model.
         */
        fun newInstance() = BasketFragment()
    }

    /**
     * Lazy, so the provider is only built on first use, after the fragment is attached. The owner
     * is this fragment, so this model is not shared with other screens, unlike the activity-scoped
     * models obtained below.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(
            BasketViewModel::class.java
        )
    }

    /**
     * Asks before clearing the whole basket or one master order. The "DELETE_CONFIRM_TAG_BASKET"
     * tag is what the ConfirmViewModel observer in onViewCreated matches before sending
     * OnClearBasket, so the tag string here and there must stay equal.
     */
    private fun showMasterOrderDeleteDialog(masterId: String?, orderId: String?) {
        // The three dialog helpers share the "ConfirmationDialog" tag, so while any one of them is
        // open, repeated requests show nothing new instead of stacking dialogs.
        if (childFragmentManager.findFragmentByTag("ConfirmationDialog") == null) {
            val title = getString(MainResourceIds.clearBasketTitle)
            // A null masterId means the plain basket. Otherwise the message is formatted with
            // orderId, which is passed through even when it is null.
            val message = if (masterId == null) {
                getString(MainResourceIds.clearBasketMessage)
            } else {
                getString(MainResourceIds.clearMasterOrderMessage, orderId)
            }
            ConfirmDialogFragment.Builder()
                .setTitle(title)
                .setMessage(message)
                .setTag("DELETE_CONFIRM_TAG_BASKET")
                .setOkButtonRes(MainResourceIds.clearBasketConfirm)
                .setCancelButtonRes(MainResourceIds.clearBasketCancel)
                .build()
                .show(childFragmentManager, "ConfirmationDialog")
        }
    }

    /**
     * An info-only dialog for carousel price actions. Null title or description become empty
     * strings, and the cancel button is hidden so only the OK button remains. It sets no tag of
     * its own, so the clear-basket observer does not react to it.
     */
    private fun showDescriptionConfirmationDialog(title: String?, description: String?) {
        if (childFragmentManager.findFragmentByTag("ConfirmationDialog") == null) {
            ConfirmDialogFragment.Builder()
                .setTitle(title.orEmpty())
                .setMessage(description.orEmpty())
                .setCancelVisible(false)
                .setOkButtonRes(MainResourceIds.descriptionConfirm)
                .build()
                .show(childFragmentManager, "ConfirmationDialog")
        }
    }

    /**
     * The request key and bundle are ignored: receiving the result on
     * "REQUEST_DELETE_PROMO_CODE_MODAL" is the whole signal. The nearest-store and undo-changes
     * handlers below work the same way for their own keys.
     */
    private fun onDeletePromoCodeResult(requestKey: String, bundle: Bundle) {
        viewModel.onAction(BasketEvent.OnRequestResultDeletePromoCode)
    }

    private fun onNearestStoreResult(requestKey: String, bundle: Bundle) {
        viewModel.onAction(BasketEvent.OnRequestNearestStoreFromModal)
    }

    private fun onUndoChangesResult(requestKey: String, bundle: Bundle) {
        viewModel.onAction(BasketEvent.OnRequestUndoChangeFromModal)
    }

    /**
     * Maps the enum sent back by the assembly preferences modal to basket events.
     */
    private fun onAssemblyPreferencesResult(requestKey: String, bundle: Bundle) {
        // The safe cast gives null when the key is missing or holds another type, and then the
        // else branch does nothing.
        val type =
            bundle.getSerializable("REQUEST_ASSEMBLY_PREFERENCES_MODAL_PARAM") as? AssemblyPreferencesRequestModal
        when (type) {
            AssemblyPreferencesRequestModal.UPDATE_BASKET -> {
                viewModel.onAction(BasketEvent.OnRefreshBasket())
            }

            // Marks the preferences as seen before pushing checkout, so the event is sent even
            // though the screen changes right after.
            AssemblyPreferencesRequestModal.NAVIGATE_CHECKOUT -> {
                viewModel.onAction(BasketEvent.OnWasViewByUserAssemblyPrefs)
                fragmentNavigation.pushFragment(CheckoutFragment.newInstance())
            }

            // Closing without a choice still marks the preferences as seen, but neither refreshes
            // the basket nor navigates.
            AssemblyPreferencesRequestModal.NONE -> {
                viewModel.onAction(BasketEvent.OnWasViewByUserAssemblyPrefs)
            }

            else -> {
                // ничего не делаем
            }
        }
    }

    /**
     * Opens the quantity picker under "SELECTION_BASKET_TAG". The chosen quantity returns through
     * SelectionViewModel, whose observer in onViewCreated acts only on this tag. The params object
     * is passed whole and also split into its remains, measure, pack flag, quantity, pack data and
     * action list.
     */
    private fun showItemQuantitySelection(addProductToBasketParams: AddProductToBasketParams) {
        fragmentNavigation.showBottomSheet(
            ItemQuantitySelectionDialog.newInstance(
                "SELECTION_BASKET_TAG",
                addProductToBasketParams,
                addProductToBasketParams.remains,
                addProductToBasketParams.measure,
                addProductToBasketParams.isBasketItemPack,
                addProductToBasketParams.quantity,
                addProductToBasketParams.dataPack,
                addProductToBasketParams.actionList
            )
        )
    }

    /**
     * Runs for OpenSelectMethodDelivery. Master-order pickup only gets an info dialog. Every other
     * case fills the activity-scoped SelectMethodViewModel and then pushes the basket setup sheet.
     */
    private fun onCheckoutClicked() {
        val deliveryDialogState = viewModel.createDeliveryDialogState()

        val masterId = deliveryDialogState.masterId
        // A master order that is not a delivery cannot go on to choosing a method, so only the
        // order number is shown and nothing is pushed.
        if (masterId != null && !deliveryDialogState.isDelivery) {

            if (childFragmentManager.findFragmentByTag("ConfirmationDialog") == null) {
                var orderNumber = masterId
                // Keeps the last five characters when the id is longer than four. For example,
                // "123456789" has length 9, so substring(4, 9) gives "56789". A five-character id
                // stays whole, and shorter ids are used unchanged; length - 5 is never negative
                // inside this branch.
                if (orderNumber.length > 4)
                    orderNumber =
                        orderNumber.substring(orderNumber.length - 5, orderNumber.length)
                ConfirmDialogFragment.Builder()
                    .setCancelVisible(false)
                    .setMessage(getString(MainResourceIds.masterOrderNumberMessage, orderNumber))
                    .build()
                    .show(
                        childFragmentManager,
                        "ConfirmationDialog"
                    )
            }

        } else {

            // Scoped to the activity, so the values written below stay in the shared instance for
            // any screen that gets it from the same activity. They are set before the setup sheet
            // is pushed.
            val selectMethodViewModel: SelectMethodViewModel =
                ViewModelProvider(
                    requireActivity(),
                    viewModelFactory
                ).get(SelectMethodViewModel::class.java)

            // A null slot number means no delivery slot has been chosen for the order yet.
            val selectedSlot = deliveryDialogState.orderDateInfo?.slot?.slotNum

            // A master order with no slot has its delivery parameters prefilled from the order. A
            // plain basket, or an order that already has a slot, gets a fresh SelectedParameters
            // in the else branch.
            if (deliveryDialogState.masterId != null && selectedSlot == null) {

                // Modifies the object that the flow currently holds, field by field; no new value
                // is assigned to the flow in this branch.
                val selectedParameters = selectMethodViewModel.getSelectedParametersFlow().value
                val destinationUserAddress = deliveryDialogState.destinationUserAddress
                val addrId = destinationUserAddress?.addrId
                // A missing address gives coordinates 0.0, 0.0. Likewise the shop id falls back to
                // 0 and the display address to an empty string.
                val coord = Point(
                    destinationUserAddress?.lat ?: 0.0,
                    destinationUserAddress?.lng ?: 0.0
                )
                val selectedShopId = destinationUserAddress?.deliveryShopNum ?: 0
                val addressDisplay = destinationUserAddress?.fullAddress ?: ""
                val addressShop = deliveryDialogState.shop?.address
                val selectedDate = deliveryDialogState.orderDateInfo?.orderDate
                // A relative date text computed against deliveryDialogState.dateNow; it is null
                // when the order has no date.
                val displayDate =
                    selectedDate?.formatRelativeDate(
                        true,
                        deliveryDialogState.dateNow
                    )
                val isExpress = deliveryDialogState.orderDateInfo?.slot?.isExpress

                selectedParameters.selectedParametersDelivery =
                    SelectedParameters.SelectedParametersDelivery(
                        addrId = addrId,
                        coord = coord,
                        addressDisplay = addressDisplay,
                        selectedDate = selectedDate,
                        displayDate = displayDate,
                        selectedShopId = selectedShopId,
                        addressShop = addressShop,
                        isExpress = isExpress
                    )
                selectedParameters.masterId = deliveryDialogState.masterId
                selectedParameters.pointTypeBasket = PointTypeBasket.Basket
            } else {

                // Replaces any earlier selection with a new object where only the point type is
                // set, so nothing from a previous flow is carried over.
                selectMethodViewModel.selectedParameters.value =
                    SelectedParameters(pointTypeBasket = PointTypeBasket.Basket)
            }

            // For a master order with a known shop, the pickup list is cut down to that one shop.
            // It is a copy marked isDefault = true, and deliveryDialogState.shop itself is left
            // unchanged.
            if (deliveryDialogState.masterId != null && deliveryDialogState.shop != null) {

                val listShops = listOf(deliveryDialogState.shop.copy(isDefault = true))
                selectMethodViewModel.pickupShops.value = ShopsState(listShops)
            }

            selectMethodViewModel.setBasketSetupState(deliveryDialogState.showBasketSetupState)

            // The setup state is stored first, so it is already in the shared model when the sheet
            // is pushed.
            fragmentNavigation.pushFragment(BasketSetupBottomSheet.createInstance())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to the container (false); the host adds the returned root.
        // Stored in binding so that onViewCreated can find composeView.
        val inflated = ComposeBinding.inflate(inflater, container, false)
        binding = inflated
        return inflated.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The listeners live on the activity's fragment manager and are keyed only by request key.
        // Clearing the same four keys after the view is gone stops results from arriving for a
        // view that no longer exists.
        requireActivity().supportFragmentManager.clearFragmentResultListener("REQUEST_ASSEMBLY_PREFERENCES_MODAL")
        requireActivity().supportFragmentManager.clearFragmentResultListener("REQUEST_DELETE_PROMO_CODE_MODAL")
        requireActivity().supportFragmentManager.clearFragmentResultListener("REQUEST_BASKET_NEAREST_STORE_MODAL")
        requireActivity().supportFragmentManager.clearFragmentResultListener("REQUEST_BASKET_UNDO_CHANGES_MODAL")
    }

    /**
     * Hide and show do not run onStart again, so the basket is reloaded here when the fragment
     * becomes visible after being hidden.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) viewModel.onAction(BasketEvent.OnRequestBasket)
    }

    override fun onStart() {
        super.onStart()
        // Reloads the basket each time the fragment starts, so changes made on other screens
        // appear on return.
        viewModel.onAction(BasketEvent.OnRequestBasket)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered on the activity's fragment manager, so the modals must send their results to
        // that same manager under these exact keys. Binding to viewLifecycleOwner delivers results
        // only while the view is at least started and drops the listener when the view is
        // destroyed.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "REQUEST_DELETE_PROMO_CODE_MODAL",
            viewLifecycleOwner
        ) { requestKey: String, bundle: Bundle ->
            onDeletePromoCodeResult(
                requestKey,
                bundle
            )
        }
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "REQUEST_BASKET_NEAREST_STORE_MODAL",
            viewLifecycleOwner
        ) { requestKey: String, bundle: Bundle ->
            onNearestStoreResult(
                requestKey,
                bundle
            )
        }
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "REQUEST_BASKET_UNDO_CHANGES_MODAL",
            viewLifecycleOwner
        ) { requestKey: String, bundle: Bundle ->
            onUndoChangesResult(
                requestKey,
                bundle
            )
        }
        // This is the only one of the four listeners whose bundle is read, for the modal's enum
        // parameter.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "REQUEST_ASSEMBLY_PREFERENCES_MODAL",
            viewLifecycleOwner
        ) { requestKey: String, bundle: Bundle ->
            onAssemblyPreferencesResult(
                requestKey,
                bundle
            )
        }

        // ConfirmViewModel is shared by the activity, so it carries results from every confirm
        // dialog. Only OK on the basket-clearing tag clears anything; other tags, other buttons
        // and a null result are ignored.
        observeInViewLifecycle(
            ViewModelProvider(requireActivity(), viewModelFactory)
                .get(ConfirmViewModel::class.java)
                .result
        ) { result: DialogResult? ->
            if (result?.tag == "DELETE_CONFIRM_TAG_BASKET" && result.button == DialogButton.OK) {
                viewModel.onAction(BasketEvent.OnClearBasket)
            }
        }

        // The selection model is also shared by the activity. Items with another tag belong to
        // other screens, and an obj that is not IPurchasable is skipped.
        observeInViewLifecycle(
            ViewModelProvider(requireActivity(), viewModelFactory).get(
                SelectionViewModel::class.java
            ).selectedItems
        ) {
            it?.let { dialogItem ->
                val purchasable = dialogItem.obj
                if (dialogItem.tag == "SELECTION_BASKET_TAG" && purchasable is IPurchasable) {
                    val productId = purchasable.id
                    // The add-to-cart analytics event is sent for every confirmed quantity from
                    // the picker, before the quantity is updated.
                    EcommerceTracker.addToCart(
                        requireContext(),
                        productId,
                        AnalyticParameters.Cart.displayName
                    )
                    // Updates the quantity straight through the basket interactor instead of going
                    // through onAction.
                    viewModel.basketSupport.interactor.updateQuantity(
                        purchasable,
                        dialogItem.quantity,
                        dialogItem.isPack,
                        PointTypeBasket.Basket
                    )
                }
            }
        }

        // If binding is null, nothing is composed.
        binding?.composeView?.apply {
            // Disposes the composition with the view tree's lifecycle, which matches the
            // fragment's view rather than the fragment itself.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                RenreVoTheme {
                    // Each collectAsState call subscribes to one flow and recomposes on change.
                    // The local names follow the BasketScreen parameters they feed, not the
                    // view-model names; for example soldOutCarouselState goes to
                    // basketCarouselEatQuickly.
                    val screenState by viewModel.uState.collectAsState()
                    val controls by viewModel.actionsState.collectAsState()
                    val widgetState by viewModel.wState.collectAsState()
                    val anotherState by viewModel.anotherStoreItemsTransaction.collectAsState()
                    val eatQuickly by viewModel.soldOutCarouselState.collectAsState()
                    val luch by viewModel.pBasketCarousel2State.collectAsState()
                    val meat by viewModel.upsellCarouselState.collectAsState()
                    val rest by viewModel.anotherCarouselState.collectAsState()
                    val actions by viewModel.secondBasketCarousel.collectAsState()
                    val gifts by viewModel.anotherStoreItems.collectAsState()

                    // ---------- One-time UI actions from VM ----------
                    LaunchedEffect(Unit) {
                        // LaunchedEffect(Unit) starts once when this composition enters and is
                        // cancelled when it is disposed, so one-shot actions are collected only
                        // while the view exists.
                        viewModel.events.collect { action ->
                            handleEvent(action)
                        }
                    }

                    LaunchedEffect(Unit) {
                        // Collects carousel navigation separately from basket actions, using the
                        // same lifetime as the effect above.
                        viewModel.carouselActionsFlow.collect { curAction ->
                            handleCarouselAction(curAction)
                        }
                    }

                    // Screen input comes back through the two callbacks into the view model;
                    // nothing here changes state directly.
                    BasketScreen(
                        basketUiState = screenState,
                        controls = controls,
                        basketWidgetState = widgetState,
                        basketShopFoundRemains = anotherState,
                        basketCarouselEatQuickly = eatQuickly,
                        basketCarouselLuch = luch,
                        basketCarouselMeat = meat,
                        basketCarouselRest = rest,
                        basketCarouselActions = actions,
                        basketCarouselGifts = gifts,
                        basketCurrentAction = { dispatchAction(it) },
                        carouselActions = { dispatchCarouselItem(it) }
                    )
                }
            }
        }
    }

    /**
     * A plain forward to onAction, passed to BasketScreen as basketCurrentAction.
     */
    private fun dispatchAction(action: BasketEvent) {
        viewModel.onAction(action)
    }

    /**
     * Forwards carousel clicks to their own handler in the view model, apart from basket events.
     */
    private fun dispatchCarouselItem(item: CarouselAction) {
        viewModel.onActionCarousel(item)
    }

    private fun handleCarouselAction(action: CarouselNavigationAction) {
        when (action) {
            is CarouselNavigationAction.OpenCarouselInfoModal -> {
                // Any part of info may be null, and the nulls are passed on to the sheet as they
                // are.
                fragmentNavigation.showBottomSheet(
                    CarouselInfoBottomSheet.newInstance(
                        action.info?.title,
                        action.info?.description,
                        action.info?.icon
                    )
                )
            }

            is CarouselNavigationAction.OpenProductDetailsFragment -> {
                // The second and third arguments are fixed to false and null; the previous title
                // and the SSG flag come from the action.
                fragmentNavigation.pushFragment(
                    ProductDetailsFragment.newInstance(
                        action.productId,
                        false,
                        null,
                        titlePrevious = action.titlePrevious,
                        isSsg = action.isSsg
                    )
                )
            }

            is CarouselNavigationAction.OpenConfirmationDialogInfoActionPrice -> {
                showDescriptionConfirmationDialog(
                    action.title,
                    action.description
                )
            }

            is CarouselNavigationAction.OpenItemQuantitySelectionDialog -> {
                showItemQuantitySelection(action.addProductToBasketParams)
            }

            is CarouselNavigationAction.OpenRemainsFragment -> {
                // Always opens tab 1 with registerOpenProductId = false. A missing measure becomes
                // an empty string, and avgWeight is null when there are no remains.
                fragmentNavigation.pushFragment(
                    RemainsFragment.newInstance(
                        productId = action.addProductToBasketParams.idProduct,
                        units = action.addProductToBasketParams.measure ?: String.emptyString(),
                        avgWeight = action.addProductToBasketParams.remains?.avgWeight,
                        tab = 1,
                        registerOpenProductId = false
                    )
                )
            }
        }
    }

    /**
     * Routes the view model's one-shot actions. Types not listed fall into the empty else branch
     * and are ignored.
     */
    private fun handleEvent(event: BasketAction) {
        when (event) {
            BasketAction.NavigateToCheckoutFragment -> {
                fragmentNavigation.pushFragment(CheckoutFragment.newInstance())
            }

            is BasketAction.OpenDeeplinkFromWidget -> {
                openLink(event.link)
            }

            is BasketAction.OpenSelectMethodDelivery -> {
                // Not a direct push: the method is chosen through onCheckoutClicked, which may
                // show only a dialog.
                onCheckoutClicked()
            }

            is BasketAction.OpenProductsMasterOrderModal -> {
                fragmentNavigation.showBottomSheet(
                    ShowProductsMasterOrderBottomSheet.newInstance(
                        event.masterId
                    )
                )
            }

            is BasketAction.ShowMasterOrdersListModal -> {
                fragmentNavigation.showBottomSheet(
                    MasterOrdersListBottomSheet.newInstance(
                        pointTypeBasket = PointTypeBasket.Basket,
                        product = null,
                        listOrders = event.listOrderShort
                    )
                )
            }

            is BasketAction.OpenKglInfoModal -> {
                // The sheet is always opened with true.
                fragmentNavigation.showBottomSheet(KglInfoBottomSheet.newInstance(true))
            }

            is BasketAction.OpenAssemblyPreferencesModal -> {
                fragmentNavigation.showBottomSheet(
                    AssemblyPreferencesBottomSheet.newInstance(
                        fromCheckout = event.fromCheckout
                    )
                )
            }

            BasketAction.OpenSlicingModal -> {
                fragmentNavigation.showBottomSheet(SlicingBottomSheet.create())
            }

            // Both tab switches clear the target tab's stack, so the user lands at its root.
            BasketAction.SwitchTabMenuActions -> {
                fragmentNavigation.switchTab(MenuItem.PROMOTIONS, clearStack = true)
            }

            BasketAction.SwitchTabMenuCatalog -> {
                fragmentNavigation.switchTab(MenuItem.CATALOG, clearStack = true)
            }

            is BasketAction.OpenPackingInfoModal -> {
                fragmentNavigation.showBottomSheet(
                    PackingInfoBottomSheet.newInstance(event.title, event.description)
                )
            }

            BasketAction.OpenConfirmDeletePromoCodeModal -> {
                fragmentNavigation.showBottomSheet(ConfirmPromoCodeBottomSheet.newInstance())
            }

            is BasketAction.OpenPromotionsOtherProductsFragment -> {
                fragmentNavigation.pushFragment(
                    PromotionsOtherProductsFragment.newInstance(
                        event.idAction
                    )
                )
            }

            is BasketAction.OpenProductDetailsFragment -> {
                // The previous title is fixed to "Корзина". SSG is passed only when both flags
                // hold; for example available = false with isSsg = true gives false.
                fragmentNavigation.pushFragment(
                    ProductDetailsFragment.newInstance(
                        event.productId,
                        event.isBeam,
                        null,
                        titlePrevious = "Корзина",
                        isSsg = event.available && event.isSsg
                    )
                )
            }

            is BasketAction.OpenItemQuantitySelectionDialog -> {
                showItemQuantitySelection(event.addProductToBasketParams)
            }

            is BasketAction.OpenConfirmationDialogClearBasket -> {
                showMasterOrderDeleteDialog(event.masterId, event.orderId)
            }

            is BasketAction.OpenAlternativeProductsFragment -> {
                fragmentNavigation.pushFragment(AlternativeProductsFragment.newInstance(event.analogs))
            }

            is BasketAction.OpenCanAddToOrderModal -> {
                val canAddToOrderBottomSheet =
                    CanAddToOrderBottomSheet.newInstance(
                        PointTypeBasket.Basket,
                        event.product,
                        event.listOrders
                    )

                // The callback is set before the sheet is shown. It opens the quantity picker only
                // when the product is AddProductToBasketParams; for any other type it does
                // nothing.
                canAddToOrderBottomSheet.onSetAsNewOrder = {
                    if (event.product is AddProductToBasketParams)
                        showItemQuantitySelection(event.product)
                }
                fragmentNavigation.showBottomSheet(canAddToOrderBottomSheet)
            }

            is BasketAction.OpenDeliveryAlcoWarningModal -> {
                fragmentNavigation.showBottomSheet(
                    DeliveryAlcoWarningBottomSheet.newInstance(
                        event.productId,
                        pointTypeBasket = PointTypeBasket.Basket
                    )
                )
            }

            is BasketAction.OpenShopRemainsAllFragment -> {
                fragmentNavigation.pushFragment(
                    ShopRemainsAllFragment.newInstance(event.type)
                )
            }

            is BasketAction.OpenBasketPreSetup -> {
                // fromNavigate marks the basket fragment as the caller; block type, express and
                // delivery flags, date and shop come from the event.
                fragmentNavigation.showBottomSheet(
                    BasketPreSetupBottomSheet.create(
                        blockType = event.type,
                        isExpress = event.isExpress,
                        isDelivery = event.isDelivery,
                        orderDate = event.orderDate,
                        shopId = event.shopId,
                        fromNavigate = BasketPreSetupNavigate.BASKET_FRAGMENT
                    )
                )
            }

            // Created without parameters; the sheet gets nothing from the event.
            BasketAction.OpenBasketUndoChangesModal -> {
                fragmentNavigation.showBottomSheet(BasketUndoChangesBottomSheet.create())
            }

            BasketAction.OpenNearestStoreChangesModal -> {
                fragmentNavigation.showBottomSheet(NearestStoreChangesBottomSheet.newInstance())
            }

            else -> {}
        }
    }
}
