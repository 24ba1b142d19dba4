/*
 * Shows one product's page as a single RecyclerView list built from three fragment-scoped view
 * models. onCreate seeds ProductDetailsViewModel with the arguments and requests the page. The
 * page items come from itemsData. Recommendation blocks from ProductDetailsBlocksViewModel are
 * requested when the list end is reached, and a reviews preview item is appended once blocks
 * succeed. All of these edit the shared viewModel.productItems list, whose first quantityLimit
 * entries are the page items. Add-to-basket clicks, quantity dialogs and activity-scoped selection
 * and delivery view models feed basket changes back. reloadData resets all three view models
 * together.
 */
package ru.renrevo.app.ui.catalog.product.details

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import cloud.galvenor.mobile_sdk.Galvenor
import io.appmetrica.analytics.AppMetrica
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import ru.renrevo.app.core.extension.hideView
import ru.renrevo.app.core.extension.goneView
import ru.renrevo.app.core.extension.showView
import ru.renrevo.app.core.extension.visibleView
import ru.renrevo.app.core.extension.observeInViewLifecycle
import ru.renrevo.app.core.extension.showFailureMessage
import ru.renrevo.app.core.extension.showMessage
import ru.renrevo.app.core.extension.showMessageRes
import ru.renrevo.app.core.extension.showPromotionsBottomSheet
import ru.renrevo.app.core.extension.openRemainsScreen
import ru.renrevo.app.core.platform.BackPressHandler
import ru.renrevo.app.data.interactors.AddProductToBasketParams
import ru.renrevo.app.data.interactors.IPurchasable
import ru.renrevo.app.data.service.DateFormatter
import ru.renrevo.app.domain.model.Data
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.app.domain.model.UserDataFailure
import ru.renrevo.app.ui.basket.selection.ItemQuantitySelectionDialog
import ru.renrevo.app.ui.basket.selection.SelectionViewModel
import ru.renrevo.app.ui.basket.setup.BasketSetupBottomSheet
import ru.renrevo.app.ui.carousel.modal.CarouselInfoBottomSheet
import ru.renrevo.app.ui.catalog.BaseProductListFragment
import ru.renrevo.app.ui.catalog.BaseProductListViewModel
import ru.renrevo.app.ui.catalog.CatalogSheetState
import ru.renrevo.app.ui.catalog.product.details.adapter.AddToBasketListener
import ru.renrevo.app.ui.catalog.product.details.adapter.InfoPopupListener
import ru.renrevo.app.ui.catalog.product.details.adapter.ProductAnchorListener
import ru.renrevo.app.ui.catalog.product.details.adapter.ProductDetailsAdapter
import ru.renrevo.app.ui.catalog.product.details.adapter.ProductDetailsListener
import ru.renrevo.app.ui.catalog.product.details.adapter.ProductGalleryListener
import ru.renrevo.app.ui.catalog.product.details.adapter.ProductIdListener
import ru.renrevo.app.ui.catalog.product.details.adapter.ProductInfoListener
import ru.renrevo.app.ui.catalog.product.details.adapter.ProductItemClickListener
import ru.renrevo.app.ui.catalog.product.details.adapter.ProductRetryListener
import ru.renrevo.app.ui.catalog.product.details.adapter.ProductLongTextItem
import ru.renrevo.app.ui.catalog.product.details.adapter.ReviewsPreviewViewItem
import ru.renrevo.app.ui.catalog.product.details.adapter.RemainsListener
import ru.renrevo.app.ui.catalog.product.details.adapter.TitleExpandListener
import ru.renrevo.app.ui.catalog.product.details.reviewComponents.data.ReviewsRequestType
import ru.renrevo.app.ui.catalog.product.promotion.other.PromotionsOtherProductsFragment
import ru.renrevo.app.ui.catalog.product.reviews.ReviewsFragment
import ru.renrevo.app.ui.catalog.product.reviews.ReviewsViewModel
import ru.renrevo.app.ui.catalog.product.reviews.add.AddReviewActivity
import ru.renrevo.app.ui.catalog.product.reviews.reply.ReplyContract
import ru.renrevo.app.ui.common.adapter.delegates.PromotionItemListener
import ru.renrevo.app.ui.common.adapter.delegates.LoadingViewItem
import ru.renrevo.app.ui.common.adapter.delegates.PromotionInfoData
import ru.renrevo.app.ui.common.photo.PhotoSliderActivity
import ru.renrevo.app.ui.delivery.alcowarning.DeliveryAlcoWarningBottomSheet
import ru.renrevo.app.ui.delivery.dialog.AddProductInfo
import ru.renrevo.app.ui.delivery.dialog.SelectMethodViewModel
import ru.renrevo.app.ui.delivery.dialog.SelectedParameters
import ru.renrevo.app.ui.signup.CatalogWithoutAuthorization
import ru.renrevo.app.utils.enums.AnalyticEvent
import ru.renrevo.app.utils.enums.AnalyticParameters
import ru.renrevo.common.extensions.registerResultListeners
import ru.renrevo.core.model.basket.Basket
import ru.renrevo.core.model.basket.PointTypeBasket
import ru.renrevo.core.model.catalog.Block
import ru.renrevo.core.model.product.AddToBasketTypes
import ru.renrevo.core.model.promotion.PromotionType
import ru.renrevo.core.model.review.Review
import ru.renrevo.core.model.shop.Brand
import ru.renrevo.core.model.ssg.IcInfo
import app.analytics.AnalyticsTracker
import app.analytics2.AnalyticsTracker.EcommerceTracker
import app.ui.binding.ProductDetailsBinding
import app.dialog.ConfirmDialogFragment
import app.api.CatalogApi
import app.basket.findBasketItem
import app.reviews.ReviewsFragmentEffect
import app.adapter.DiffItem
import galvenor.logProductView
import actions.ShowPromotionsBottomSheetAction
import resources.R
import commonui.R as CommonR
import javax.inject.Inject
import java.util.ArrayList
import java.util.HashMap

/**
 * Implements the adapter listener interfaces directly, so the overrides below are those item
 * callbacks; as a BackPressHandler it always returns false from handleBackPress, after an optional
 * cache clear.
 */
class ProductDetailsFragment : BaseProductListFragment<ProductDetailsBinding>(), BackPressHandler,
    TitleExpandListener, ProductRetryListener, ProductInfoListener, InfoPopupListener,
    ProductItemClickListener, ProductAnchorListener, PromotionItemListener, ProductGalleryListener,
    ProductIdListener, RemainsListener, ProductDetailsListener, AddToBasketListener {

    /**
     * Records which screen opened this one; the only value acted on in this class is
     * CatalogSearch, in handleBackPress.
     */
    enum class Fragments {
        BaseProduct,
        ProductList,
        CatalogSearch,
        ProductsFeedLevel1,
        ProductsFeedLevel2,
        BestPriceProductsFeed,
        NewProductsFeed,
        BeamDraft,
        Favorites,
        PromotionDetails
    }

    companion object {
        /**
         * Argument keys shared by newInstance and the lazy readers below; a key changed on one
         * side only would make the reader fall back to its default.
         */
        private const val PRODUCT_ID = "PRODUCT_ID"
        private const val IS_BEAM = "IS_BEAM"
        private const val BRAND = "BRAND"
        private const val FROM_FRAGMENT = "FROM_FRAGMENT"
        private const val PROMOTION_TYPE = "PROMOTION_TYPE"
        private const val EXTRA_IS_SSG = "EXTRA_IS_SSG"
        private const val TITLE_PREVIOUS = "TITLE_PREVIOUS"

        /**
         * Packs every parameter into the arguments bundle. brand and isSsg are written only when
         * non-null, so their readers see null and false when they are omitted; titlePrevious is
         * written even when null.
         */
        fun newInstance(
            productId: String,
            isBeam: Boolean,
            brand: Brand?,
            fromFragment: Fragments = Fragments.BaseProduct,
            promotionType: PromotionType? = null,
            titlePrevious: String? = null,
            isSsg: Boolean? = null
        ): ProductDetailsFragment {
            val fragment = ProductDetailsFragment()
            val args = Bundle()
            args.putString(PRODUCT_ID, productId)
            args.putBoolean(IS_BEAM, isBeam)
            args.putSerializable(FROM_FRAGMENT, fromFragment)
            args.putSerializable(PROMOTION_TYPE, promotionType)
            brand?.let {
                args.putSerializable(BRAND, it)
            }
            args.putString(TITLE_PREVIOUS, titlePrevious)
            isSsg?.let {
                args.putBoolean(EXTRA_IS_SSG, isSsg)
            }
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The argument readers are lazy, so they are first evaluated after arguments are set. A
     * missing product id becomes "-1", and missing flags become false; titlePrevious falls back to
     * an empty string, which skips the viewItem report in onViewCreated.
     */
    private val titlePrevious by lazy { arguments?.getString(TITLE_PREVIOUS, "") ?: "" }
    internal val productId by lazy { arguments?.getString(PRODUCT_ID, "-1") ?: "-1" }
    private val isSsg: Boolean by lazy { arguments?.getBoolean(EXTRA_IS_SSG, false) ?: false }
    internal val isBeam by lazy { arguments?.getBoolean(IS_BEAM) ?: false }
    private val brand by lazy { arguments?.getSerializable(BRAND) as? Brand }
    private val fromFragment by lazy { arguments?.getSerializable(FROM_FRAGMENT) as? Fragments }

    /**
     * Scoped to this fragment through ViewModelProvider(this), so each product screen on the back
     * stack keeps its own page, blocks and reviews state; selectionViewModel and
     * selectMethodViewModel are activity-scoped instead.
     */
    override val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[ProductDetailsViewModel::class.java]
    }
    internal val viewModelBlocks by lazy {
        ViewModelProvider(this, viewModelFactory)[ProductDetailsBlocksViewModel::class.java]
    }
    internal val viewModelReviews by lazy {
        ViewModelProvider(this, viewModelFactory)[ReviewsViewModel::class.java]
    }
    /**
     * Registered as a property initializer, so it exists before the fragment reaches STARTED, as
     * activity result registration requires; the returned result is ignored.
     */
    private val reviewLauncher =
        registerForActivityResult(ReplyContract()) { }

    @Inject
    lateinit var adapter: ProductDetailsAdapter

    @Inject
    lateinit var showPromotionsBottomSheetAction: ShowPromotionsBottomSheetAction

    @Inject
    lateinit var dataService: DateFormatter

    @Inject
    lateinit var catalogRepository: CatalogApi

    /**
     * Read from shared preferences on every access, so a mode change is seen by the next check
     * without recreating the screen.
     */
    private val isUnauthorizedMode: Boolean
        get() = sharedPreferences.getBoolean("SHARED_PREFERENCES_UNAUTHORIZED_MODE", false)

    // Unauthorized users get a failure event instead of the action
    private fun requireAuthorized(otherwise: () -> Unit) {
        // In unauthorized mode the action is dropped and UnauthorizedUser is posted to the list
        // view model's failureEvent; otherwise the block runs.
        if (isUnauthorizedMode) {
            getListViewModel().failureEvent.value = UserDataFailure.UnauthorizedUser
        } else otherwise()
    }

    /**
     * Passes the current reviews snapshot, which may still be null, and the product name or an
     * empty string while details are unloaded.
     */
    internal fun onAddReviewClicked() = requireAuthorized {
        AddReviewActivity.start(
            requireContext(),
            viewModelReviews.reviewsFlow.value,
            productId,
            viewModel.purchasableDetails.value?.details?.name.orEmpty()
        )
    }

    internal fun openReviews() {
        analytics.trackEvent(AnalyticEvent.ElementClick.toString(), Bundle().apply {
            putString(AnalyticParameters.Type.displayName, AnalyticParameters.ReviewsAll.displayName)
        })

        // The analytics event fires on every click, but the reviews screen opens only after the
        // short reviews have loaded at least once.
        val reviews = viewModelReviews.reviewsFlow.value
        if (reviews != null) {
            fragmentNavigation.pushFragment(
                ReviewsFragment.newInstance(
                    productId,
                    isUnauthorizedMode,
                    isBeam,
                    viewModel.purchasableDetails.value?.details?.name.orEmpty()
                )
            )
        }
    }

    /**
     * Authorized users open the reply screen for the review; unauthorized users get the sign-in
     * dialog instead.
     */
    internal fun handleReviewClick(item: Review) {
        if (!isUnauthorizedMode) {
            reviewLauncher.launch(item)
        } else {
            CatalogWithoutAuthorization
                .buildAuthorizationDialog(requireContext())
                .show(childFragmentManager, "ConfirmationDialog")
        }
    }

    /**
     * Reports an add-to-cart: SSG products also send the extra AddToCart event from
     * trackAddToCart2, then the ecommerce addToCart call is sent in every case.
     */
    private fun trackProductView() {
        if (isSsg) {
            trackAddToCart2()
        }
        EcommerceTracker.addToCart(
            requireContext(),
            productId,
            AnalyticParameters.Product.displayName,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The toolbar menu must be inflated by setupToolbar before updateToolbar calls findItem;
        // otherwise findItem returns null and the isVisible assignment throws.
        setupToolbar()
        updateToolbar()
        setupClick()
        setupRecycler()

        // repeatOnLifecycle cancels the collection when the view drops below STARTED and restarts
        // it on return, so review actions never open screens or dialogs while the view is stopped.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                collectWhileStarted()
            }
        }

        // After a new basket date and time is chosen, the page, blocks and reviews reload. When
        // the result names a different product, that product's page is pushed on top; the same id
        // only reloads.
        registerResultListeners(listOf("BASKET_SETUP_NEW_DATA_AND_TIME")) { requestKey, result ->
            if (requestKey == "BASKET_SETUP_NEW_DATA_AND_TIME") {
                reloadData()
                val newProductId = result.getString("OPEN_DETAILS_NEW_PRODUCT")
                if (newProductId != null && productId != newProductId) {
                    fragmentNavigation.pushFragment(newInstance(newProductId, false, null))
                }
            }
        }

        // Any profile change reloads the page; the subscription is kept in destroyDisposables.
        destroyDisposables.add(
            profileRepository.observeProfileChanges()
                .subscribe {
                    reloadData()
                }
        )

        // Only screens opened with a previous title, as openProduct does, log the viewItem event.
        if (!titlePrevious.isBlank()) {
            EcommerceTracker.viewItem(requireContext(), productId, titlePrevious)
        }

        val binding = binding ?: return

        // Both follow itemsData; the page handler is registered second, so its list (page items,
        // blocks and reviews) is the one the adapter keeps.
        observeInViewLifecycle(viewModel.itemsData) { handleProductListUpdate(it) }
        observeInViewLifecycle(viewModel.itemsData) { handleProductsPage(it) }
        observeInViewLifecycle(viewModel.shareResult) { handleShare(it) }

        // The flag is reset to false before the dialog opens, so a later observer does not receive
        // true again and reopen the dialog.
        observeInViewLifecycle(viewModel.actionSuccess) {
            if (it == true) {
                viewModel.actionSuccess.value = false
                showQuantitySelection()
            }
        }
        // The button is disabled only while buttonLoading is true; false and null both enable it.
        observeInViewLifecycle(viewModel.buttonLoading) {
            binding.btnAddToBasket.isEnabled = it != true
        }

        // Blocks are first merged into productItems by handleProductList, then handleReviews may
        // append the reviews preview and pushes the merged list to the adapter.
        observeInViewLifecycle(viewModelBlocks.blocks) { data ->
            handleProductList(data)
            handleReviews(data?.state)
        }

        observeInViewLifecycle(viewModelBlocks.errorEvents) { state ->
            when (state) {
                is CatalogSheetState.SetupDismissState -> {
                    // The activity-scoped SelectMethodViewModel is given empty parameters and the
                    // setup state before BasketSetupBottomSheet is pushed.
                    val model = ViewModelProvider(
                        requireActivity(),
                        viewModelFactory
                    )[SelectMethodViewModel::class.java]
                    model.selectedParameters.value = SelectedParameters()
                    model.setBasketSetupState(state.state)
                    fragmentNavigation.pushFragment(BasketSetupBottomSheet.createInstance())
                }
                is CatalogSheetState.SetupSheetState -> {
                    fragmentNavigation.showBottomSheet(
                        DeliveryAlcoWarningBottomSheet.newInstance(
                            state.state.methodPageContainer.addProductInfo?.addProductId,
                            pointTypeBasket = PointTypeBasket.Catalog
                        )
                    )
                }
                is CatalogSheetState.MessageSheetState -> {
                    // Falls back to the common error text when the state carries no message.
                    showMessage(state.text ?: requireContext().getString(CommonR.string.error_common))
                }
                else -> Unit
            }
        }

        // With a basket, the state's title, icon, enabled and visible fields drive the button.
        // Without one, the state only has to be non-null, and the product's buttonInfo type picks
        // the icon and background; an unknown or null type leaves the button unchanged.
        observeInViewLifecycle(viewModel.actionButtonState) { state ->
            if (state != null) {
                val button = binding.btnAddToBasket
                if (viewModel.hasBasket()) {
                    button.setTitle(getString(state.title))
                    button.setIcon(state.icon)
                    button.setTitleTextColor(R.color.action_button_title)
                    button.isEnabled = state.enabled
                    button.visibility = if (!state.visible) View.GONE else View.VISIBLE
                } else {
                    val buttonTitle = viewModel.purchasableDetails.value?.details?.buttonInfo?.titleButton ?: ""
                    when (viewModel.purchasableDetails.value?.details?.buttonInfo?.buttonType) {
                        AddToBasketTypes.AddToBasket -> {
                            button.isEnabled = true
                            button.setTextAllCaps(false)
                            button.setIcon(R.drawable.ic_add_to_basket)
                            button.setTitle(buttonTitle)
                            button.setTitleTextColor(R.color.action_button_title)
                            button.setBackground(CommonR.drawable.bg_action_button)
                            button.visibleView()
                        }
                        AddToBasketTypes.SelectDate -> {
                            button.isEnabled = true
                            button.setTextAllCaps(false)
                            button.setIcon(R.drawable.ic_select_date)
                            button.setTitle(buttonTitle)
                            button.setTitleTextColor(R.color.action_button_title)
                            button.setBackground(CommonR.drawable.bg_action_button)
                            button.visibleView()
                        }
                        AddToBasketTypes.InStores -> {
                            button.isEnabled = true
                            button.setTextAllCaps(false)
                            button.setIcon(R.drawable.ic_in_stores)
                            button.setTitle(buttonTitle)
                            button.setTitleTextColor(R.color.action_button_title)
                            button.setBackground(CommonR.drawable.bg_action_button)
                            button.visibleView()
                        }
                        // The only branch that disables the button, and it uses the disabled
                        // background; the text comes from buttonInfo as in the other branches.
                        AddToBasketTypes.NotAvailable -> {
                            button.setTitle(buttonTitle)
                            button.setIcon(R.drawable.ic_not_available)
                            button.setTitleTextColor(R.color.action_button_title)
                            button.setBackground(CommonR.drawable.bg_action_button_disabled)
                            button.isEnabled = false
                            button.setTextAllCaps(false)
                            button.visibleView()
                        }
                        else -> Unit
                    }
                }
            }
        }
        // Price state and button text changes are applied by separate applier objects bound to the
        // same binding.
        observeInViewLifecycle(viewModel.priceState, PdbStateApplier(binding))
        observeInViewLifecycle(viewModel.buttonTextResId, PaddingApplier(binding, this))

        // Acts only on results from this screen's quantity dialog and only while the fragment is
        // not hidden. Example: oldQuantity 2 and quantity 3 adds to the basket and reports;
        // oldQuantity 0 adds without reporting here, since the button path reports before the
        // dialog opens.
        observeInViewLifecycle(selectionViewModel().selectedItems) {
            if (it != null && it.tag == "TAG_PRODUCT_DETAILS_QUANTITY_SELECTION" && !isHidden) {
                viewModel.addToBasket(it.quantity, it.isPack)
                if (it.oldQuantity != 0) {
                    trackProductView()
                }
            }
        }

        // Adds a second observer on the same selectedItems stream; the dialog tag decides which
        // observer acts.
        subscribeUpdateQuantity()

        observeInViewLifecycle(selectMethodViewModel().basket) { handleBasket(it) }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                collectWhileResumed()
            }
        }
    }

    /**
     * Activity-scoped, so the quantity dialogs and delivery sheets opened from here share these
     * instances with this fragment.
     */
    private fun selectionViewModel() =
        ViewModelProvider(requireActivity(), viewModelFactory)[SelectionViewModel::class.java]

    private fun selectMethodViewModel() =
        ViewModelProvider(requireActivity(), viewModelFactory)[SelectMethodViewModel::class.java]

    /**
     * Handles results from the carousel quantity dialog opened by showBasketQuantitySelection.
     * Only results tagged CAROUSEL_ADD_BASKET_TAG whose object is an IPurchasable reach
     * updateBasketItem, always with the Catalog point type.
     */
    fun subscribeUpdateQuantity() {
        observeInViewLifecycle(
            ViewModelProvider(
                requireActivity(),
                viewModelFactory
            )[SelectionViewModel::class.java].selectedItems
        ) {
            if (it != null) {
                if (it.tag == "CAROUSEL_ADD_BASKET_TAG" && it.obj is IPurchasable) {
                    viewModelBlocks.updateBasketItem(
                        it.obj,
                        it.quantity,
                        it.isPack,
                        PointTypeBasket.Catalog
                    )
                }
            }
        }
    }

    private fun setupClick() {
        val binding = binding ?: return

        // The price block's selection tap opens the same quantity dialog as a successful
        // action-button click.
        binding.pdbView.selectionClicked = {
            showQuantitySelection()
        }
        binding.btnAddToBasket.setOnClickListener { clickAddToBasket() }

        binding.swipeRefresh.setOnRefreshListener {
            // The swipe spinner is dropped at once, and reload progress is shown by the progress
            // view driven from itemsData.
            binding.swipeRefresh.isRefreshing = false
            reloadData()
        }
    }

    private fun setupRecycler() {
        val binding = binding ?: return
        // The injected adapter is attached once; later updates go through adapter.setItems.
        binding.recyclerView.adapter = adapter
        val manager = LinearLayoutManager(context)
        binding.recyclerView.layoutManager = manager
        binding.recyclerView.setWillNotDraw(false)
        (binding.recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        // Loads the next blocks when the list end is reached
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Fires when the last visible row is the last item. Example: itemCount 12 and last
                // visible position 11 requests blocks. Blocks are requested only while the blocks
                // value is null or in ERROR, so a loaded or loading state is not requested again
                // on each scroll.
                if (manager.findLastVisibleItemPosition() >= manager.itemCount - 1) {
                    val blocks = viewModelBlocks.blocks.value
                    if (blocks == null || blocks.state == DataState.ERROR) {
                        val details = viewModel.purchasableDetails.value?.details
                        viewModelBlocks.requestBlocks(productId, isBeam, details?.isAC, details?.name, details?.manufacturersAC)
                    }
                }
            }
        })
        // Once the page has loaded, each scroll recomputes the toolbar favourite button from
        // whether the in-list buy view is still on screen.
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (viewModel.itemsData.value?.state == DataState.SUCCESS) {
                    binding.toolbar.menu.findItem(R.id.favorite_btn).isVisible = isShareButtonVisible()
                }
            }
        })
    }

    /**
     * Resets all three sources together: the page is requested again, while blocks and reviews are
     * cleared so they reload on their own triggers.
     */
    private fun reloadData() {
        viewModel.requestData()
        viewModelBlocks.clearBlocks()
        viewModelReviews.reset()
    }

    private fun clickAddToBasket() {
        // The empty exception handler discards any exception thrown inside this block.
        lifecycleScope.launch(CoroutineExceptionHandler { _, _ -> }) {
            if (sharedPreferences.getBoolean("SHARED_PREFERENCES_UNAUTHORIZED_MODE", false)) {
                CatalogWithoutAuthorization
                    .buildAuthorizationDialog(requireContext())
                    .show(childFragmentManager, "ConfirmationDialog")
            } else if (viewModel.hasBasket()) {
                trackProductView()
                // Set before onActionButtonClicked runs.
                addProductInfo = AddProductInfo(productId, viewModel.purchasableDetails.value?.details?.isAlco)
                viewModel.onActionButtonClicked()
            } else {
                when (viewModel.purchasableDetails.value?.details?.buttonInfo?.buttonType) {
                    AddToBasketTypes.AddToBasket, AddToBasketTypes.SelectDate -> {
                        trackProductView()
                        addProductInfo = AddProductInfo(productId, viewModel.purchasableDetails.value?.details?.isAlco)
                        viewModel.onActionButtonClicked()
                    }
                    AddToBasketTypes.InStores -> {
                        // Falls back to empty id and measure strings when details are missing; the
                        // last argument is 1 here, while onRemainsClick passes 0.
                        fragmentNavigation.openRemainsScreen(
                            viewModel.purchasableDetails.value?.details?.id ?: "",
                            viewModel.purchasableDetails.value?.details?.dataPrice?.measure ?: "",
                            viewModel.purchasableDetails.value?.details?.dateRemains?.avgWeight,
                            analytics,
                            1
                        )
                    }
                    else -> Unit
                }
            }
        }
    }

    /**
     * Sends the same AddToCart event with the same place parameter to two analytics sinks.
     */
    private fun trackAddToCart2() {
        val params: MutableMap<String, Any> = HashMap()
        params[AnalyticParameters.Place.displayName] = AnalyticParameters.EsProduct.displayName
        val eventTrack = AnalyticEvent.AddToCart
        AppMetrica.reportEvent(
            eventTrack.toString(),
            params
        )
        EcommerceTracker.logEvent(
            requireContext(),
            eventTrack.toString(),
            Bundle().apply {
                putString(AnalyticParameters.Place.displayName, AnalyticParameters.EsProduct.displayName)
            }
        )
    }

    /**
     * Sends the ViewItem event with the same variant parameter to two sinks; onCreate calls it
     * only for SSG products.
     */
    private fun trackViewItem() {
        val params: MutableMap<String, Any> = HashMap()
        params[AnalyticParameters.ItemVariant.displayName] = AnalyticParameters.Es.displayName
        val eventTrack = AnalyticEvent.ViewItem
        AppMetrica.reportEvent(
            eventTrack.toString(),
            params
        )
        EcommerceTracker.logEvent(
            requireContext(),
            eventTrack.toString(),
            Bundle().apply {
                putString(AnalyticParameters.ItemVariant.displayName, AnalyticParameters.Es.displayName)
            }
        )
    }

    private fun onFavoriteClicked() = requireAuthorized {
        val details = viewModel.purchasableDetails.value
        // The Like events are sent only when the product is known to be outside favourites.
        // Removal, or details that are not loaded, skip the analytics, but checkFavorites still
        // runs.
        if (details?.details?.inFavorites == false) {
            val eventLike = AnalyticEvent.Like
            AppMetrica.reportEvent(eventLike.toString(), eventLike.buildParams(listOf(AnalyticParameters.DetailedCart.displayName)))
            analytics.trackEvent(
                AnalyticParameters.AddToFavorite.displayName,
                Bundle().apply {
                    putString(AnalyticParameters.Place.displayName, AnalyticParameters.Product.displayName)
                    putString(AnalyticParameters.ItemId.displayName, productId)
                }
            )
        }
        viewModel.checkFavorites(productId)
    }

    internal fun handleBasket(data: Data<Basket>?) {
        val binding = binding ?: return

        // A successful basket update requests the page again, so its buttons and quantities follow
        // the new basket; loading and error only toggle progress or show the failure.
        when (data?.state) {
            DataState.LOADING -> binding.progress.showView()
            DataState.SUCCESS -> {
                binding.progress.hideView()
                viewModel.requestData()
            }
            DataState.ERROR -> {
                binding.progress.hideView()
                showFailureMessage(data.error)
            }
            else -> Unit
        }
    }

    private fun handleProductList(data: Data<List<DiffItem>>?) {
        binding ?: return
        when (data?.state) {
            // Rebuilds productItems as viewModel.items followed by the blocks list, which also
            // drops the LoadingViewItem and any reviews preview. Example: 5 items, quantityLimit 5
            // and 3 blocks give 8 entries and stepSize 8.
            DataState.SUCCESS -> {
                data.data?.let { list ->
                    viewModel.productItems.clear()
                    viewModel.productItems.addAll(0, viewModel.items)
                    viewModel.productItems.addAll(viewModel.items.size, list)
                    viewModel.stepSize = viewModel.quantityLimit + list.size
                }
            }
            DataState.ERROR -> showMessageRes(CommonR.string.error_common)
            else -> Unit
        }
    }

    /**
     * First of the two itemsData observers. On success it logs a product view with the barcode, or
     * an empty string, every time the page succeeds.
     */
    internal fun handleProductListUpdate(data: Data<List<DiffItem>>?) {
        val binding = binding ?: return
        when (data?.state) {
            DataState.LOADING -> {
                binding.progress.showView()
                binding.errorLayout.goneView()
            }
            DataState.SUCCESS -> {
                data.data?.let { adapter.setItems(it) }
                binding.errorLayout.goneView()

                val barcode = viewModel.purchasableDetails.value?.details?.barcode.orEmpty()
                Galvenor.logProductView(requireContext(), barcode)
            }
            // An error hides the buy controls and both menu items and empties the list, leaving
            // only the error layout with the failure.
            DataState.ERROR -> {
                binding.progress.hideView()
                binding.btnAddToBasket.goneView()
                binding.pdbView.goneView()
                binding.toolbar.menu.findItem(R.id.share_btn).isVisible = false
                binding.toolbar.menu.findItem(R.id.favorite_btn).isVisible = false
                adapter.setItems(emptyList())
                binding.errorLayout.visibleView()
                binding.errorLayout.failure = data.error
            }
            else -> Unit
        }
    }

    /**
     * Second itemsData observer, whose list is the one the adapter ends up with. It splices the
     * page into productItems in front of any blocks.
     */
    internal fun handleProductsPage(data: Data<List<DiffItem>>?) {
        val binding = binding ?: return
        when (data?.state) {
            DataState.LOADING -> {
                binding.progress.showView()
                // A fresh load clears blocks and reviews, so they are requested again for the new
                // page rather than kept from the old one.
                viewModelBlocks.clearBlocks()
                viewModelReviews.reset()
                binding.errorLayout.goneView()
            }
            DataState.SUCCESS -> {
                binding.progress.hideView()
                binding.errorLayout.goneView()
                data.data?.let {
                    // Replace the previous product items at the top of the list
                    if (viewModel.quantityLimit != 0 && viewModel.productItems.size != 0) {
                        for (i in viewModel.quantityLimit - 1 downTo 0) {
                            viewModel.productItems.removeAt(i)
                        }
                    }

                    viewModel.productItems.addAll(0, it)
                    // Only the first load, with quantityLimit still 0, appends the LoadingViewItem
                    // after the page items as the blocks placeholder.
                    if (viewModel.quantityLimit == 0) {
                        viewModel.productItems.add(LoadingViewItem)
                    }
                    viewModel.quantityLimit = it.size
                }

                adapter.setItems(viewModel.productItems)
                updateToolbar()

                // The promotions sheet is skipped while a child fragment tagged PromoDialog
                // exists; otherwise each successful load with a template shows it.
                if (childFragmentManager.findFragmentByTag("PromoDialog") == null) {
                    viewModel.purchasableDetails.value?.promoDialogTemplate?.let {
                        fragmentNavigation.showPromotionsBottomSheet(
                            showPromotionsBottomSheetAction,
                            it,
                            viewModel.getCurrentTime()
                        )
                    }
                }
            }
            DataState.ERROR -> {
                binding.progress.hideView()
                binding.btnAddToBasket.goneView()
                binding.pdbView.goneView()
                binding.toolbar.menu.findItem(R.id.share_btn).isVisible = false
                binding.toolbar.menu.findItem(R.id.favorite_btn).isVisible = false
                adapter.setItems(emptyList())
                binding.errorLayout.visibleView()
                binding.errorLayout.failure = data.error
            }
            else -> Unit
        }
    }

    private fun handleReviews(state: DataState?) {
        // The preview is appended only after blocks succeed and only if it is not already last, so
        // repeated block successes do not add duplicates. Reviews are requested only if none are
        // loaded. The adapter is refreshed on every call, whatever the state.
        if (viewModel.productItems.lastOrNull() !is ReviewsPreviewViewItem && state == DataState.SUCCESS) {
            viewModel.productItems.add(
                ReviewsPreviewViewItem(viewModelReviews.uiState) { action ->
                    viewModelReviews.onAction(action)
                }
            )
            if (viewModelReviews.reviewsFlow.value == null) viewModelReviews.requestProductDetails(productId, isBeam)
        }
        adapter.setItems(viewModel.productItems)
    }

    /**
     * The retry callback re-runs the favourite path, including its authorization check.
     */
    override fun onRetry() {
        onFavoriteClicked()
    }

    /**
     * Reports a photo scroll action when the gallery reports a dismissal.
     */
    override fun onDismissed() {
        analytics.trackEvent(
            AnalyticEvent.Photo.toString(),
            Bundle().apply { putString(AnalyticParameters.Action.displayName, AnalyticParameters.Scroll.displayName) }
        )
    }

    /**
     * Does nothing until details are loaded. The dialog opens with the current quantity and pack
     * mode, and its tag matches the selectedItems observer in onViewCreated.
     */
    private fun showQuantitySelection() {
        val details = viewModel.purchasableDetails.value ?: return
        fragmentNavigation.showBottomSheet(
            ItemQuantitySelectionDialog.newInstance(
                "TAG_PRODUCT_DETAILS_QUANTITY_SELECTION",
                details,
                details.dateRemains,
                details.details.dataPrice.measure,
                details.isPackMode,
                details.quantity,
                details.details.dataPack,
                details.actionProducts
            )
        )
    }

    /**
     * Inflates the menu that updateToolbar, the error handlers and the scroll listener later look
     * up by id.
     */
    @Suppress("DEPRECATION")
    private fun setupToolbar() {
        val binding = binding ?: return

        binding.toolbar.setNavigationIcon(CommonR.drawable.ic_back)
        binding.toolbar.inflateMenu(R.menu.product_details)
        binding.toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }
        binding.toolbar.setOnMenuItemClickListener { onMenuItemSelected(it) }
    }

    /**
     * Returns true for every item, so no menu click is passed on to other handlers.
     */
    private fun onMenuItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.share_btn -> {
                AppMetrica.reportEvent(AnalyticEvent.ShareProduct.toString())
                viewModel.requestShare()
            }
            R.id.favorite_btn -> onFavoriteClicked()
            else -> Unit
        }
        return true
    }

    /**
     * The title stays null until details have loaded; share is always shown, while favourite
     * depends on the buy view's position.
     */
    private fun updateToolbar() {
        val binding = binding ?: return
        binding.toolbar.menu.findItem(R.id.favorite_btn).isVisible = isShareButtonVisible()
        binding.toolbar.menu.findItem(R.id.share_btn).isVisible = true

        binding.toolbar.title = viewModel.purchasableDetails.value?.details?.name
    }

    /**
     * Inspects the buy view inside the item at adapter position 1. getLocalVisibleRect overwrites
     * recyclerRect and returns false when the view is fully clipped, so the result is true when
     * that view is scrolled away or not yet bound, and false while any part of it shows.
     */
    private fun isShareButtonVisible(): Boolean {
        val buy =
            binding?.recyclerView?.findViewHolderForAdapterPosition(1)?.itemView?.findViewById<View>(
                R.id.buy
            )
        var localVisibleRect = true
        if (buy != null) {
            val recyclerRect = Rect()
            binding?.recyclerView?.getHitRect(recyclerRect)
            localVisibleRect = !buy.getLocalVisibleRect(recyclerRect)
        }
        return localVisibleRect
    }

    internal fun handleShare(data: Data<String>?) {
        val binding = binding ?: return
        // The share item is disabled while the link is loading, so repeated taps do not start
        // another request; success and error both re-enable it.
        when (data?.state) {
            DataState.LOADING -> {
                binding.progress.showView()
                binding.toolbar.menu.findItem(R.id.share_btn).isEnabled = false
            }
            DataState.SUCCESS -> {
                binding.toolbar.menu.findItem(R.id.share_btn).isEnabled = true
                binding.progress.hideView()
                analytics.trackEvent(AnalyticEvent.ElementClick.toString(), Bundle().apply {
                    putString(AnalyticParameters.Type.displayName, AnalyticParameters.ShareItem.displayName)
                })
                val intent = Intent()
                intent.action = Intent.ACTION_SEND
                // The loaded share text is sent as plain text through the system chooser.
                intent.putExtra(Intent.EXTRA_TEXT, data.data)
                intent.type = "text/plain"
                startActivity(Intent.createChooser(intent, resources.getText(R.string.share)))
            }
            DataState.ERROR -> {
                binding.progress.hideView()
                binding.toolbar.menu.findItem(R.id.share_btn).isEnabled = true
                showFailureMessage(data.error)
            }
            else -> Unit
        }
    }

    /**
     * Only a return to catalog search clears the catalog cache; returning false lets normal back
     * handling continue.
     */
    override fun handleBackPress(): Boolean {
        if (fromFragment == Fragments.CatalogSearch) catalogRepository.clearCache()
        return false
    }

    /**
     * A null params value is ignored; otherwise the product goes to addProductToBasket2.
     */
    override fun addToBasket(addProductToBasketParams: AddProductToBasketParams?) {
        addProductToBasketParams?.let { addProductToBasket2(it) }
    }

    override fun onIdClicked(id: Long) {
        val eventQuestion = AnalyticEvent.MoreStockItems
        AppMetrica.reportEvent(eventQuestion.toString())
        // brand is a lazy val, so the value checked here is the one passed to newBeamInstance;
        // without beam mode and a brand, the plain instance is pushed.
        if (isBeamMode() && brand != null) {
            fragmentNavigation.pushFragment(
                PromotionsOtherProductsFragment.newBeamInstance(
                    id,
                    brand!!
                )
            )
        } else {
            fragmentNavigation.pushFragment(
                PromotionsOtherProductsFragment.newInstance(
                    id
                )
            )
        }
    }

    override fun onRemainsClick(id: String?, units: String?, avgWeight: Double?) {
        // Null id or units are passed on as empty strings.
        fragmentNavigation.openRemainsScreen(id.orEmpty(), units.orEmpty(), avgWeight, analytics, 0)
    }

    /**
     * No position is ever kept as selected: setting is ignored and every query answers false.
     */
    override fun setPositionSelected(position: Int, selected: Boolean) {
    }

    override fun isPositionSelected(position: Int): Boolean {
        return false
    }

    override fun onInfoClicked(info: String?, title: String?, value: String?) {
        // The title itself is the analytics key and value is its value; a null title skips
        // analytics, but the info dialog still opens with the text or an empty string.
        title?.let {
            analytics.trackEvent(AnalyticEvent.InfoClick.toString(), Bundle().apply {
                putString(title, value)
            })
        }
        ConfirmDialogFragment.Builder()
            .setMessage(info.orEmpty())
            .setOkButtonRes(R.string.ok_button)
            .setCancelVisible(false)
            .build()
            .show(childFragmentManager, "ConfirmationDialog")
    }

    /**
     * Shows the promotion's title and message with a single close button.
     */
    override fun onPromotionInfoClicked(promotionInfoData: PromotionInfoData) {
        ConfirmDialogFragment.Builder()
            .setTitle(promotionInfoData.title)
            .setMessage(promotionInfoData.message)
            .setCancelVisible(false)
            .setOkButtonRes(R.string.close_button)
            .build()
            .show(childFragmentManager, "ConfirmationDialog")
    }

    /**
     * Reports the price prompt, then shows the fixed price information dialog; the anchor view is
     * not used for placement.
     */
    override fun showAnchorPopup(anchor: View?) {
        val eventPrompt = AnalyticEvent.Prompts
        AppMetrica.reportEvent(eventPrompt.toString(), eventPrompt.buildParams(listOf(AnalyticParameters.Price)))
        ConfirmDialogFragment.Builder()
            .setTitle(getString(R.string.info_title))
            .setMessage(getString(R.string.price_info))
            .setOkButtonRes(R.string.ok_button)
            .setCancelVisible(false)
            .build()
            .show(childFragmentManager, "ConfirmationDialog")
    }

    override fun showInfoPopup(info: String?, anchor: View?) {
        ConfirmDialogFragment.Builder()
            .setTitle(getString(R.string.info_title))
            .setMessage(info.orEmpty())
            .setOkButtonRes(R.string.ok_button)
            .setCancelVisible(false)
            .build()
            .show(childFragmentManager, "ConfirmationDialog")
    }

    /**
     * Pushes the recommended product's page with beam mode off and no brand; passing titlePrevious
     * makes the new screen log viewItem in its onViewCreated.
     */
    override fun openProduct(id: String?, titlePrevious: String?, isSSg: Boolean?) {
        analytics.trackEvent(AnalyticParameters.Block.displayName, Bundle().apply {
            putString(AnalyticParameters.Act.displayName, AnalyticParameters.ToProduct.displayName)
            putString(AnalyticParameters.Algorithm.displayName, AnalyticParameters.Recommendations.displayName)
            putString(AnalyticParameters.Place.displayName, AnalyticParameters.Product.displayName)
        })
        fragmentNavigation
            .pushFragment(
                newInstance(id.orEmpty(), false, null, titlePrevious = titlePrevious)
            )
    }

    override fun addToBasket(
        buttonType: AddToBasketTypes?,
        id: String,
        units: String,
        avgWeight: Double?,
        vintage: String
    ) {
        analytics.trackEvent(AnalyticParameters.Block.displayName, Bundle().apply {
            putString(AnalyticParameters.Algorithm.displayName, AnalyticParameters.Vintage.displayName)
        })
        // AddToBasket and SelectDate open that product's page instead of adding directly; InStores
        // opens its remains screen with the extra true flag; other types do nothing.
        when (buttonType) {
            AddToBasketTypes.AddToBasket, AddToBasketTypes.SelectDate -> {
                fragmentNavigation.pushFragment(newInstance(id, false, null))
            }
            AddToBasketTypes.InStores -> {
                fragmentNavigation.openRemainsScreen(id, units, avgWeight, analytics, 1, true)
            }
            else -> Unit
        }
    }

    override fun showDescription(title: String, description: String) {
        ConfirmDialogFragment.Builder()
            .setTitle(title)
            .setMessage(description)
            .setCancelVisible(false)
            .setOkButtonRes(R.string.close_button)
            .build()
            .show(childFragmentManager, "ConfirmationDialog")
    }

    /**
     * Reports the spoiler title, then shows the full text in a close-only dialog.
     */
    override fun onItemClick(item: ProductLongTextItem) {
        analytics.trackEvent(AnalyticEvent.Spoiler.toString(), Bundle().apply { putString(AnalyticParameters.Type.displayName, item.title) })
        showDescription(item.title, item.text)
    }

    override fun onTitleExpanded(block: Block?) {
        // A null block is ignored.
        block?.let { viewModelBlocks.toggleBlock(it) }
    }

    override fun onImageSelected(index: Int) {
        AppMetrica.reportEvent(AnalyticEvent.PhotoDetailedCart.toString())
        // Does nothing before details load or when there are no photos; the photo list is copied
        // into an ArrayList for the activity.
        val details = viewModel.purchasableDetails.value?.details ?: return
        val photos = details.photos
        if (photos != null && photos.isNotEmpty()) {
            PhotoSliderActivity.start(
                requireActivity(),
                ArrayList(photos),
                index
            )
        }
    }

    /**
     * Returns the isBeam argument; onIdClicked uses it to pick the beam variant.
     */
    fun isBeamMode(): Boolean = isBeam

    override fun showBasketQuantitySelection(addProductToBasketParams: AddProductToBasketParams) {
        val basketItem = viewModelBlocks.basket?.findBasketItem(
            addProductToBasketParams.idProduct,
            addProductToBasketParams.isSsgMode
        )
        // Pack quantity wins over the unit quantity. Example: quantityPack 2 gives quantity 2 with
        // pack true; quantityPack null with quantityExt 3 gives 3 with pack false; no basket item
        // gives 0 with pack false.
        val quantity =
            basketItem?.quantityPack ?: basketItem?.quantityExt ?: 0
        val pack = basketItem?.quantityPack != null
        fragmentNavigation.showBottomSheet(
            ItemQuantitySelectionDialog.newInstance(
                "CAROUSEL_ADD_BASKET_TAG",
                addProductToBasketParams,
                addProductToBasketParams.dateRemains,
                addProductToBasketParams.measure,
                pack,
                quantity,
                addProductToBasketParams.dataPack,
                addProductToBasketParams.actionList
            )
        )
    }

    /**
     * A null info opens the sheet with null title, description and icon.
     */
    override fun showIcInfo(info: IcInfo?) {
        fragmentNavigation.showBottomSheet(
            CarouselInfoBottomSheet.newInstance(
                info?.title,
                info?.description,
                info?.icon
            )
        )
    }

    /**
     * Exposes the page view model as its base type, which requireAuthorized uses for failureEvent.
     */
    fun getListViewModel(): BaseProductListViewModel = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs once when the fragment is created, not each time its view is rebuilt, so a return
        // from the back stack does not request the page again.
        if (isSsg) trackViewItem()
        // The view model is seeded with the id, pack mode, beam mode and brand before requestData,
        // so the first request uses them.
        viewModel.productId = productId
        viewModel.isPack = isSsg
        viewModel.isBeamMode = isBeam
        brand?.let { viewModel.setSelectedBrand(it) }
        analytics.trackEvent(
            AnalyticEvent.Photo.toString(),
            Bundle().apply {
                putString(
                    AnalyticParameters.Action.displayName,
                    AnalyticParameters.Open.displayName
                )
            }
        )
        viewModel.requestData()
        // This screen asks for the short review list shown in the preview item.
        viewModelReviews.setRequestType(ReviewsRequestType.REVIEWS_SHORT)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = ProductDetailsBinding.inflate(layoutInflater, container, false)
        // Stored in the base binding property, which the other methods read as nullable and return
        // early when it is absent.
        this.binding = binding
        return binding.root
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The blocks loading flag mirrors visibility: true while hidden or stopped, false while
        // shown and started.
        viewModelBlocks.loading.value = hidden
    }

    override fun onStart() {
        super.onStart()
        viewModelBlocks.loading.value = false
    }

    override fun onStop() {
        super.onStop()
        viewModelBlocks.loading.value = true
    }

    // Review actions coming from the reviews block
    private suspend fun collectWhileStarted() {
        // Maps review-block effects to this fragment's handlers; other effects are ignored.
        viewModelReviews.actions.collect { action ->
            when (action) {
                is ReviewsFragmentEffect.OnAddReviewClicked -> onAddReviewClicked()
                is ReviewsFragmentEffect.OnAllReviewsClicked -> openReviews()
                is ReviewsFragmentEffect.OnClickReplay -> handleReviewClick(action.item)
                else -> Unit
            }
        }
    }

    private suspend fun collectWhileResumed() {
        // Each reviews emission resubmits the whole productItems list so the preview item redraws;
        // collection runs only while resumed.
        viewModelReviews.reviewsFlow.collect {
            adapter.setItems(viewModel.productItems)
        }
    }
}
