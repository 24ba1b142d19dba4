/*
 * Shows a horizontal carousel of products for a filter and category passed in through arguments,
 * with data loaded by ProductsFeedViewModel. onCreate sets the view model's filters and starts the
 * request before any view exists. onViewCreated builds the recycler, then observes screenTitle and
 * itemsData. handleProducts switches the progress bar, the retry footer and the list by DataState,
 * and reports whether the feed should be visible to an optional VisibilityListener. The "show all"
 * button opens ExpandedFeedFragment and a product tap opens ProductDetailsFragment, each after
 * analytics events are sent.
 */
package ru.renrevo.app.ui.catalog.product.feed

import actions.ShowPromotionsBottomSheetAction
import app.adapter.AdapterDelegate
import app.adapter.DelegateAdapter
import app.adapter.DiffItem
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.collection.SparseArrayCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.api.DeepLinkSubjects
import app.ui.binding.ListWithButtonBinding
import decor.ItemSizeDecoration
import decor.SpaceDecoration
import app.dialog.ConfirmDialogFragment
import io.appmetrica.analytics.AppMetrica
import javax.inject.Inject
import ru.renrevo.app.R
import ru.renrevo.app.core.extension.dpToPx
import ru.renrevo.app.core.extension.getRootParentFragment
import ru.renrevo.app.core.extension.getScreenSize
import ru.renrevo.app.core.extension.hide
import ru.renrevo.app.core.extension.observeInViewLifecycle
import ru.renrevo.app.core.extension.show
import ru.renrevo.app.core.extension.showPromotionsBottomSheet
import ru.renrevo.app.data.service.DateFormatter
import ru.renrevo.app.domain.model.Data
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.app.ui.catalog.BaseProductListFragment
import ru.renrevo.app.ui.catalog.product.details.ProductDetailsFragment
import ru.renrevo.app.ui.common.adapter.delegates.CatalogProductDelegateAdapter
import ru.renrevo.app.ui.common.adapter.delegates.ProductItem
import ru.renrevo.app.ui.common.adapter.delegates.PromotionInfoData
import ru.renrevo.app.utils.enums.AnalyticEvent
import ru.renrevo.app.utils.enums.AnalyticParameters
import ru.renrevo.core.model.filter.ProductFilterData

/**
 * Фрагмент - лента товаров (горизонтальная карусель)
 */
open class ProductsFeedFragment : BaseProductListFragment<ListWithButtonBinding>() {

    /**
     * Argument keys written by newInstance and read back by the lazy properties below.
     */
    companion object {
        private const val PARAM_FILTER = "PARAM_FILTER"
        private const val PARAM_CATEGORY = "PARAM_CATEGORY"
        private const val PARAM_IS_BEAM = "PARAM_IS_BEAM"
        private const val PARAM_TITLE_LIST = "PARAM_TITLE_LIST"

        /**
         * titleList may be null; the titleList property then falls back to an empty string, so
         * getTitle uses the view model's title instead.
         */
        fun newInstance(
            productFilterData: ProductFilterData,
            categoryId: Int,
            isBeam: Boolean,
            titleList: String?
        ) =
            ProductsFeedFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(PARAM_FILTER, productFilterData)
                    putInt(PARAM_CATEGORY, categoryId)
                    putBoolean(PARAM_IS_BEAM, isBeam)
                    putString(PARAM_TITLE_LIST, titleList)
                }
            }
    }

    /**
     * Lets a parent hide or show the whole feed: false while loading, and after success or error a
     * value that depends on the items and on isBeamMode.
     */
    interface VisibilityListener {
        fun onVisibilityChanged(visible: Boolean)
    }

    /**
     * Assigned in setupRecycler during onViewCreated; handleProducts uses it only from an observer
     * registered after that call.
     */
    private lateinit var adapter: DelegateAdapter

    override val viewModel: ProductsFeedViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[ProductsFeedViewModel::class.java]
    }
    /**
     * Lazy, so it is first read in onCreate and then fixed. Without a filter argument, it is the
     * default filter with availableToday = true.
     */
    private val productFilterData: ProductFilterData by lazy { arguments?.getSerializable(PARAM_FILTER) as? ProductFilterData ?: ProductFilterData.createDefault().copy(availableToday = true) }
    internal val isBeam: Boolean by lazy { arguments?.getBoolean(PARAM_IS_BEAM) ?: false }
    /**
     * A missing argument gives 0, which onShowAllClick treats as "no category".
     */
    val categoryId: Int by lazy { arguments?.getInt(PARAM_CATEGORY) ?: 0 }
    private val titleList: String by lazy { arguments?.getString(PARAM_TITLE_LIST) ?: "" }

    internal var listener: VisibilityListener? = null

    @Inject
    lateinit var formattingService: DateFormatter

    @Inject
    lateinit var configService: DeepLinkSubjects

    @Inject
    lateinit var showPromotionsBottomSheetAction: ShowPromotionsBottomSheetAction

    /**
     * Shows the promotion's title and description in a dialog that has only an OK button.
     */
    override fun onPromotionInfoClicked(promotionInfoData: PromotionInfoData) {
        ConfirmDialogFragment.Builder()
            .setTitle(promotionInfoData.title)
            .setMessage(promotionInfoData.description)
            .setCancelVisible(false)
            .setOkButtonRes(R.string.ok)
            .build().show(
                childFragmentManager,
                "ConfirmationDialog"
            )
    }

    /**
     * Registers a single delegate keyed by the item_catalog_product layout id, so every item
     * rendered with that layout is bound by CatalogProductDelegateAdapter.
     */
    private fun setupRecycler() {
        val delegate = CatalogProductDelegateAdapter(
            basketActions = this,
            formattingService = formattingService,
            commonActions = this
        )
        val delegatesManager = SparseArrayCompat<AdapterDelegate<DiffItem>>()
        delegatesManager.put(R.layout.item_catalog_product, delegate)
        adapter = DelegateAdapter(delegatesManager)

        val displaySize = requireActivity().getScreenSize()
        val screenWidth = displaySize.width()

        val byMargin: Float = requireContext().resources.getDimension(R.dimen.feed_item_horizontal_margin)
        // Each card is half the screen minus two margins. For example, a 1080 px screen with a 16
        // px margin gives 540 - 32 = 508 px. The height adds 247 dp to that width.
        val itemWidth: Int = screenWidth / 2 - byMargin.toInt() * 2

        val itemSizeDecoration = ItemSizeDecoration(
            itemWidth,
            itemWidth + resources.dpToPx(247).toInt(),
            R.layout.item_catalog_product
        )
        val spaceDecoration = SpaceDecoration.create()
        // When binding is null the whole setup is skipped. Nested scrolling is off so this
        // horizontal list does not take part in the parent's scrolling.
        binding?.recyclerView?.run {
            adapter = this@ProductsFeedFragment.adapter
            addItemDecoration(itemSizeDecoration)
            addItemDecoration(spaceDecoration)
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            // Change animations are off so an item updated in place is rebound without the default
            // cross-fade.
            val itemAnimator = itemAnimator
            if (itemAnimator is SimpleItemAnimator) {
                itemAnimator.supportsChangeAnimations = false
            }
        }
    }

    /**
     * Open for subclasses; it decides the visibility reported to the listener and the isBeam flag
     * passed to product details.
     */
    open fun isBeamMode(): Boolean {
        return isBeam
    }

    fun refreshProducts() {
        viewModel.requestData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The category argument overrides the filter's own categoryId, and it must be set before
        // requestData so the first request uses it.
        viewModel.filters = productFilterData.copy(categoryId = categoryId)
        viewModel.requestData()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Stored in the base class property; the other methods reach it through null-safe calls.
        val binding = ListWithButtonBinding.inflate(layoutInflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecycler()
        binding?.run {
            footerText.setOnClickListener { onRetryClick(it) }
            // The title argument shows at once, also when the feed fails to load and no screenTitle
            // comes. It is recomputed on every screenTitle emission, though a non-empty title
            // argument still takes precedence.
            titleText.text = getTitle()
            observeInViewLifecycle(viewModel.screenTitle) {
                titleText.text = getTitle()
            }
            button.setOnClickListener { onShowAllClick(it) }
        }
        // Registered after setupRecycler, so adapter is initialized before handleProducts runs.
        observeInViewLifecycle(viewModel.itemsData) { handleProducts(it) }
    }

    /**
     * A null value or any state other than LOADING, SUCCESS or ERROR changes nothing.
     */
    private fun handleProducts(data: Data<List<DiffItem>>?) {
        binding?.let {
            when (data?.state) {
                DataState.LOADING -> {
                    it.progressBar.show()
                    it.footerText.hide()
                    listener?.onVisibilityChanged(false)
                }
                DataState.SUCCESS -> {
                    it.progressBar.hide()
                    it.footerText.hide()
                    it.actionRow.visibility = View.VISIBLE
                    // A null list becomes an empty one, which clears the carousel.
                    adapter.setItems(data?.data.orEmpty())
                    // Visible only when there is at least one item and the fragment is not in beam
                    // mode. For example, zero items reports false.
                    listener?.onVisibilityChanged(!data?.data.isNullOrEmpty() && !isBeamMode())

                    //Показ промо баннера полученных во время запроса списка товаров (если фрагмент в исходном стеке)
                    if (childFragmentManager.findFragmentByTag("PromoDialog") == null &&
                        viewModel.productsLoaded.value == true &&
                        fragmentNavigation.getCurrentFragment()?.javaClass?.name == getRootParentFragment()?.javaClass?.name
                    ) {
                        viewModel.promoDialogTemplate.value?.let { promotionTemplate ->
                            fragmentNavigation.showPromotionsBottomSheet(
                                showPromotionsBottomSheetAction = showPromotionsBottomSheetAction,
                                model = promotionTemplate,
                                dateNowFromServer = viewModel.currentDateTime
                            )
                        }
                        // The flag is reset even when no template was present, so later SUCCESS
                        // emissions do not show the sheet again.
                        viewModel.productsLoaded.value = false
                    }
                }
                // The footer doubles as a retry button (onRetryClick). The feed stays visible
                // outside beam mode so the footer can be seen.
                DataState.ERROR -> {
                    it.progressBar.hide()
                    it.footerText.show()
                    listener?.onVisibilityChanged(!isBeamMode())
                }
                else -> {}
            }
        }
    }

    /**
     * Uses the argument filter only when it sets productListMainScreen or onlyNew and no category
     * is chosen. Otherwise it uses a default "new items available today" filter. For example,
     * categoryId 5 always gets the default filter.
     */
    private fun onShowAllClick(view: View) {
        //Если фильтр задан и категория не выбрана, используем его, иначе фильтр по новинкам
        val productFilterData = productFilterData
        val filterParams =
            if (
                (productFilterData.productListMainScreen != null || productFilterData.onlyNew != null) &&
                categoryId == 0
            ) {
                productFilterData
            } else {
                ProductFilterData.createDefault().copy(availableToday = true).apply {
                    onlyNew = true
                }
            }

        analytics.trackEvent(AnalyticParameters.Block.displayName, Bundle().apply {
            putString(AnalyticParameters.Act.displayName, AnalyticParameters.AllProduct.displayName)
            putString(AnalyticParameters.Algorithm.displayName, AnalyticParameters.New.displayName)
            putString(AnalyticParameters.Place.displayName, AnalyticParameters.Home.displayName)
        })

        //Выбираем тип события
        if (categoryId == 0) {
            // For the main-screen carousel, sortIndex 2 is reported as BestPrice and any other
            // value as New. Category carousels always report CarouselCatalog with New.
            when (viewModel.sortIndex) {
                2 -> {
                    AppMetrica.reportEvent(
                        AnalyticEvent.CarouselMain.toString(),
                        AnalyticEvent.CarouselMain.buildParams(listOf(AnalyticParameters.BestPrice))
                    )
                }
                else -> {
                    AppMetrica.reportEvent(
                        AnalyticEvent.CarouselMain.toString(),
                        AnalyticEvent.CarouselMain.buildParams(listOf(AnalyticParameters.New))
                    )
                }
            }
        } else {
            AppMetrica.reportEvent(
                AnalyticEvent.CarouselCatalog.toString(),
                AnalyticEvent.CarouselCatalog.buildParams(listOf(AnalyticParameters.New))
            )
        }

        // The expanded list receives the same title that the header shows.
        fragmentNavigation.pushFragment(
            ExpandedFeedFragment.newInstance(
                filterParams,
                categoryId = categoryId,
                title = getTitle()
            )
        )
    }

    /**
     * A non-empty title argument wins; otherwise the view model's current screenTitle is used, or
     * "" while it is null.
     */
    private fun getTitle(): String {
        return titleList.takeIf { it != "" } ?: viewModel.screenTitle.value.orEmpty()
    }

    private fun onRetryClick(view: View) {
        viewModel.requestData()
    }

    /**
     * Logs a ToProduct event and opens details for the item's product. Categories 1 and 2 are
     * tagged as ProductsFeedLevel1; every other category is tagged as ProductsFeedLevel2.
     */
    override fun onProductRemoved(item: ProductItem) {
        analytics.trackEvent(AnalyticParameters.Block.displayName, Bundle().apply {
            putString(AnalyticParameters.Act.displayName, AnalyticParameters.ToProduct.displayName)
            putString(AnalyticParameters.Algorithm.displayName, AnalyticParameters.New.displayName)
            putString(AnalyticParameters.Place.displayName, AnalyticParameters.Catalog.displayName)
        })
        fragmentNavigation.pushFragment(
            ProductDetailsFragment.newInstance(
                productId = item.product.id,
                isBeam = isBeamMode(),
                brand = viewModel.selectedBrand,
                fromFragment = if (categoryId == 1 || categoryId == 2) ProductDetailsFragment.Fragments.ProductsFeedLevel1 else ProductDetailsFragment.Fragments.ProductsFeedLevel2
            )
        )
    }

    /**
     * Same effect as assigning the internal listener property directly.
     */
    fun setListener(listenerProducts: VisibilityListener) {
        listener = listenerProducts
    }
}
