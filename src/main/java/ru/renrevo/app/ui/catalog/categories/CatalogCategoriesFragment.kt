/*
 * Shows one catalog page as a RecyclerView of categories or promotions, backed by an
 * activity-scoped catalog view model whose class depends on beam mode. onViewCreated picks the
 * page state, then subscribes to load state, failures, the selected stack, promo dialog templates
 * and beam draft progress. Each handler writes into the shared adapter and either rebuilds it or
 * toggles the empty and error views. List clicks, back presses and swipe refresh go to the view
 * model. Outside beam mode, each new stack also puts a child feed of new products into the empty
 * frame.
 */
package ru.renrevo.app.ui.catalog.categories

import analytics.trackCategoryView
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import java.time.LocalDateTime
import androidx.recyclerview.widget.LinearLayoutManager
import beam.BeamCatalogFilter
import beam.PromoCallback
import categories.AllProductItem
import categories.CategoryItem
import categories.CategoryItemsController
import categories.CategoryListener
import cloud.galvenor.mobile_sdk.Galvenor
import app.ui.binding.RefreshListBinding
import app.api.DeepLinkSubjects
import javax.inject.Inject
import actions.ShowPromotionsBottomSheetAction
import resources.R
import ru.renrevo.app.core.extension.hide
import ru.renrevo.app.core.extension.observeInViewLifecycle
import ru.renrevo.app.core.extension.show
import ru.renrevo.app.core.extension.showPromotionsBottomSheet
import ru.renrevo.app.core.platform.BackPressHandler
import ru.renrevo.app.core.platform.BindingFragment
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.app.ui.catalog.BaseCatalogViewModel
import ru.renrevo.app.ui.catalog.CatalogListViewModel
import ru.renrevo.app.ui.catalog.CatalogStackItem
import ru.renrevo.app.ui.catalog.CatalogViewModel
import ru.renrevo.app.ui.catalog.product.feed.ProductsFeedFragment
import ru.renrevo.core.common.OpenDeepLink
import ru.renrevo.core.model.error.Failure
import ru.renrevo.core.model.filter.ProductFilterData
import ru.renrevo.core.model.promotionsdialog.PromoDialogTemplate
import ru.renrevo.core.model.shop.Brand

class CatalogCategoriesFragment : BindingFragment<RefreshListBinding>(),
    BackPressHandler,
    CategoryListener,
    PromoCallback,
    ProductsFeedFragment.VisibilityListener {

    @Inject lateinit var adapterCategories: CategoryItemsController

    @Inject
    lateinit var deeplinkRepository: DeepLinkSubjects

    @Inject
    lateinit var showPromotionsBottomSheetAction: ShowPromotionsBottomSheetAction

    /**
     * Falls back to 0 when there are no arguments or no page extra.
     */
    private val pageNumber by lazy { arguments?.getInt(EXTRA_PAGE_NUMBER, 0) ?: 0 }
    /**
     * True only for instances built with newInstanceForBrand.
     */
    private val isBeamMode by lazy { arguments?.getBoolean(EXTRA_BEAM) ?: false }
    /**
     * Read only on beam-mode paths, because newInstance stores no brand and the cast needs one.
     */
    private val brand by lazy { arguments?.getSerializable(EXTRA_BRAND) as Brand }
    /**
     * Scoped to the activity, so every page fragment of the same mode shares one view model
     * instance.
     */
    private val catalogViewModel: BaseCatalogViewModel by lazy {
        if (isBeamMode) {
            ViewModelProvider(requireActivity(), viewModelFactory)[CatalogViewModel::class.java]
        } else ViewModelProvider(requireActivity(), viewModelFactory)[CatalogListViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Kept in destroyDisposables rather than tied to the view, so profile changes refresh the
        // child feed, found by its tag, whenever one is attached.
        destroyDisposables.add(
            profileRepository.observeProfileChanges().subscribe {
                (childFragmentManager.findFragmentByTag("ProductsFeedFragment") as? ProductsFeedFragment)
                    ?.refreshProducts()
            },
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = RefreshListBinding.inflate(layoutInflater, container, false).also { binding = it }.root

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        // Beam status is requested before any observer is attached.
        if (isBeamMode) catalogViewModel.requestBeamStatus(brand)
        val pageState =
            if (isBeamMode) {
                // In beam mode pageNumber is ignored and the page index comes from the brand: 0
                // for that one brand constant, 1 for any other.
                catalogViewModel.getPageState(if (brand == Brand.MIASNOV) 0 else 1)
            } else {
                catalogViewModel.getPageState(pageNumber)
            }
        observeInViewLifecycle(catalogViewModel.dataState, ::handleCatalogUpdate)
        observeInViewLifecycle(catalogViewModel.failure, ::handleCategoriesFailure)
        // Only this page's selected stack drives the list, so other pages in the shared view model
        // do not affect it.
        observeInViewLifecycle(pageState.selectedStack, ::handleCatalogStack)
        observeInViewLifecycle(catalogViewModel.promoDialogTemplate, ::handlePromotionDialog)
        // Null draft states are skipped; otherwise the header is replaced, for example with 3
        // filled of 10 max for the state's brand.
        observeInViewLifecycle(catalogViewModel.beamDraftState) { state ->
            state?.let {
                val maxItems = state.maxItems
                val filledItems = state.filledItems
                val brand = state.brand
                adapterCategories.header =
                    BeamCatalogFilter(
                        filledItems,
                        maxItems,
                        brand = brand
                    )
            }
        }

        // Setting the listener here means a refresh always runs with a binding present as
        // receiver.
        binding?.apply { refresh.setOnRefreshListener { onSwipeRefresh() } }
    }

    override fun onAllPromotionsClick() {
        catalogViewModel.selectPromotionsFromCurrentCategory()
    }

    override fun onCategoryPromotionClick(promoId: Int) {
        catalogViewModel.selectPromotion(promoId)
    }

    override fun onAllProductClick() {
        catalogViewModel.pushSameCategory()
    }

    /**
     * The view model and an already attached feed both switch category. The empty frame stays
     * hidden until the next SUCCESS state shows it again.
     */
    override fun onCategoryItemClick(category: CategoryItem) {
        catalogViewModel.openCategory(category.id)
        val f = (childFragmentManager.findFragmentByTag("ProductsFeedFragment") as? ProductsFeedFragment)
        f?.viewModel?.selectCategory(category.id)
        binding?.emptyFrame?.hide()
    }

    /**
     * Called by the child feed so the frame holding it follows its visibility.
     */
    override fun onVisibilityChanged(visible: Boolean) {
        binding?.emptyFrame?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun onAction() {
        fragmentNavigation.popBack()
    }

    /**
     * Back handling is delegated to the view model, which decides whether the press is consumed.
     */
    override fun handleBackPress(): Boolean = catalogViewModel.goBack()

    private fun setupRecyclerView() {
        binding?.list?.adapter = adapterCategories
        binding?.list?.layoutManager = LinearLayoutManager(context)
    }

    private fun openProductsFeed() {
        // Uses this page's selected stack and falls back to category 0 when none is selected yet.
        val catalogId = catalogViewModel.getPageState(pageNumber).selectedStack.value?.categoryId ?: 0
        val baseFilter = ProductFilterData.createDefault().apply {
            onlyNew = true
        }
        ProductsFeedFragment.newInstance(baseFilter, catalogId, isBeamMode, getString(R.string.new_products)).apply {
            listener = this@CatalogCategoriesFragment
        }.also {
            // Replacing under a fixed tag keeps at most one feed in the frame, and other methods
            // look it up by that tag.
            childFragmentManager.beginTransaction()
                .replace(R.id.empty_frame, it, "ProductsFeedFragment")
                .commit()
        }
    }

    private fun handleCatalogStack(stack: CatalogStackItem?) {
        // A null stack leaves the current list untouched.
        stack ?: return

        // Categories take precedence, and promotions are shown only when the stack has no category
        // list.
        if (stack.categories != null) {
            adapterCategories.items2 = stack.categories
        } else {
            adapterCategories.items2 = stack.promotions
        }

        if (stack.optionAllProducts)
            adapterCategories.productItem = AllProductItem(getString(R.string.all_products), catalogViewModel.getBrandForPage(pageNumber))
        else adapterCategories.productItem = null

        adapterCategories.showPromotions = stack.optionPromotions
        adapterCategories.rebuild()

        // Views are tracked only when not loading, so stacks that arrive during a load are not
        // reported.
        if (!adapterCategories.loading)
            trackCategoryView(Galvenor, requireContext(), stack.categoryId)

        // Each new stack starts at the top of the scroll container.
        binding?.scroll?.scrollTo(0, 0)

        if (!isBeamMode) {
            openProductsFeed()
        }
        // A deep link still in LOADING is marked READ once a stack has been displayed.
        if (deeplinkRepository.linkEvents().value == OpenDeepLink.LOADING)
            deeplinkRepository.linkEvents().onNext(OpenDeepLink.READ)
    }

    private fun handleCatalogUpdate(data: DataState?) {
        val currentBinding = binding
        // Nothing happens for a null state or after the view binding is gone.
        if (currentBinding != null && data != null) {
            with(currentBinding) {
                when (data) {
                    DataState.LOADING -> {
                        adapterCategories.loading = true
                        emptyFrame.hide()
                        errorView.hide()
                    }
                    DataState.SUCCESS -> {
                        adapterCategories.loading = false
                        emptyFrame.show()
                        errorView.hide()
                    }
                    // With 5 items already shown the error view stays GONE, and with 0 items it
                    // becomes VISIBLE.
                    DataState.ERROR -> {
                        adapterCategories.loading = false
                        emptyFrame.hide()
                        // The error view is shown only when the list has nothing to display
                        errorView.visibility = if (adapterCategories.itemCount > 0) View.GONE else View.VISIBLE
                    }
                    else -> Unit
                }
                // This runs for every non-null state, including ones the when ignores.
                scroll.scrollTo(0, 0)
            }
        }
    }

    private fun handleCategoriesFailure(failure: Failure?) {
        binding?.errorView?.failure = failure
    }

    private fun handlePromotionDialog(promoDialogTemplate: PromoDialogTemplate?) {
        // A null template leaves categoriesReady unchanged.
        promoDialogTemplate ?: return

        // The sheet opens only if no PromoDialog is attached yet, the categories are ready, and
        // the navigation's current fragment has the same class as this fragment's outermost
        // ancestor, found by following parentFragment until it is null.
        if (childFragmentManager.findFragmentByTag("PromoDialog") == null &&
            catalogViewModel.categoriesReady.value == true &&
            fragmentNavigation.getCurrentFragment()?.javaClass?.name == generateSequence<Fragment>(this) { it.parentFragment }.last().javaClass.name
        )
            fragmentNavigation.showPromotionsBottomSheet(
                showPromotionsBottomSheetAction,
                promoDialogTemplate,
                catalogViewModel.getLocalTime() ?: LocalDateTime.now()
            )
        // Reset even when the sheet was not shown, so a later template waits until categoriesReady
        // is set true again.
        catalogViewModel.categoriesReady.value = false
    }

    private fun RefreshListBinding.onSwipeRefresh() {
        // The swipe spinner stops at once, and load progress is then shown through dataState.
        refresh.isRefreshing = false
        catalogViewModel.loadCategories(true)
        // Beam status is requested again so the draft header is refreshed along with the
        // categories.
        if (isBeamMode) catalogViewModel.requestBeamStatus(brand)
    }

    companion object {

        private const val EXTRA_PAGE_NUMBER = "page_number"
        private const val EXTRA_BEAM = "EXTRA_BEAM"
        private const val EXTRA_BRAND = "EXTRA_BRAND"

        /**
         * Builds a non-beam page, with no brand in its arguments.
         */
        fun newInstance(pageNumber: Int) = CatalogCategoriesFragment().apply {
            arguments = Bundle().apply {
                putInt(EXTRA_PAGE_NUMBER, pageNumber)
            }
        }

        /**
         * Sets the beam flag and the brand, both of which beam-mode paths rely on.
         */
        fun newInstanceForBrand(pageNumber: Int, brand: Brand) = CatalogCategoriesFragment().apply {
            arguments = Bundle().apply {
                putInt(EXTRA_PAGE_NUMBER, pageNumber)
                putSerializable(EXTRA_BEAM, true)
                putSerializable(EXTRA_BRAND, brand)
            }
        }
    }
}
