/*
 * Shows a paged, two-column staggered grid of products for one category and filter that arrive as
 * fragment arguments. newInstance packs the filter, category id and title into the arguments, and
 * the lazy properties read them back with fallbacks. onCreate configures ProductListViewModel and
 * starts the first load. onViewCreated then wires the toolbar, the grid, and an observer that maps
 * itemsData states onto the progress view and the adapter. Reaching the end of the list asks for
 * the next page, and pull-to-refresh reloads from scratch.
 */
package ru.renrevo.app.ui.catalog.product.feed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.collection.SparseArrayCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.adapter.AdapterDelegate
import app.adapter.DelegateAdapter
import app.adapter.DiffItem
import app.dialog.ConfirmDialogFragment
import drawables.AppDrawables
import app.res.MainResourceIds
import app.res.ResourceIds
import pagination.EndlessScrollListener
import app.ui.binding.ListScreenLayoutBinding
import decor.GridSpacingDecoration
import javax.inject.Inject
import ru.renrevo.app.core.extension.hide
import ru.renrevo.app.core.extension.observeInViewLifecycle
import ru.renrevo.app.core.extension.show
import ru.renrevo.app.core.extension.showFailureMessage
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.app.ui.catalog.BaseProductListFragment
import ru.renrevo.app.ui.catalog.product.list.ProductListViewModel
import ru.renrevo.app.ui.common.adapter.delegates.PromotionInfoData
import ru.renrevo.common.extensions.emptyString
import ru.renrevo.core.model.filter.ProductFilterData

class ExpandedFeedFragment : BaseProductListFragment<ListScreenLayoutBinding>() {

    /**
     * Delegates are keyed by view type. They must be injected before onCreate builds the adapter
     * from them, or the lateinit access throws.
     */
    @Inject
    lateinit var delegates: SparseArrayCompat<AdapterDelegate<DiffItem>>

    /**
     * Built through the base class's viewModelFactory and scoped to this fragment, so the same
     * instance and its loaded pages outlive view recreation.
     */
    override val viewModel: ProductListViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(ProductListViewModel::class.java)
    }
    private lateinit var adapter: DelegateAdapter

    /**
     * A missing argument, or one that is not a ProductFilterData, falls back to the default filter
     * narrowed to availableToday = true.
     */
    private val productFilterData: ProductFilterData by lazy<ProductFilterData> {
        (arguments?.getSerializable(PARAM_FILTER) as? ProductFilterData)
            ?: ProductFilterData.createDefault().copy(availableToday = true)
    }
    /**
     * Bundle.getInt already yields 0 for a missing key, so the id is 0 both when there are no
     * arguments and when no category was stored.
     */
    private val categoryId: Int by lazy { arguments?.getInt(PARAM_CATEGORY) ?: 0 }
    /**
     * newInstance may store a null title, which reads back as an empty toolbar title.
     */
    private val title: String by lazy {
        arguments?.getString(PARAM_TITLE) ?: String.emptyString()
    }

    /**
     * Shows the promotion's title and message in a dialog with only an OK button.
     */
    override fun onPromotionInfoClicked(promotionInfoData: PromotionInfoData) {
        ConfirmDialogFragment.Builder()
            .setTitle(promotionInfoData.title)
            .setMessage(promotionInfoData.message)
            .setCancelVisible(false)
            .setOkButtonRes(MainResourceIds.okButtonId)
            .build()
            .show(childFragmentManager, "ConfirmationDialog")
    }

    /**
     * The view model is configured with the paging category, filter and beam flag before
     * `reload()`, so the first load already uses them. The adapter is created here, not in
     * `onCreateView`, so it outlives view recreation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = DelegateAdapter(delegates)
        viewModel.beamOnly = false
        viewModel.pageIndex = categoryId
        viewModel.filterData = productFilterData
        viewModel.reload()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = ListScreenLayoutBinding.inflate(inflater, container!!, false)
        // Stored in the base-class field that the setup methods read through binding?.run, so they
        // do nothing when no view exists.
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setupRecyclerView()
        setupObservers()
    }

    private fun setupObservers() {
        binding?.run {
            refresh.setOnRefreshListener { onRefreshRequested(this) }
            this@ExpandedFeedFragment.observeInViewLifecycle(viewModel.itemsData) {
                // A null value, or any state other than these three, leaves the screen unchanged.
                when (it?.state) {
                    DataState.LOADING -> progress.show()
                    DataState.SUCCESS -> {
                        progress.hide()
                        // Null data becomes an empty list, which clears the grid.
                        adapter.setItems(it.data.orEmpty())
                    }
                    DataState.ERROR -> {
                        progress.hide()
                        showFailureMessage(it.error)
                    }
                    else -> Unit
                }
            }
        }
    }

    private fun setupRecyclerView() {
        val layoutManager = StaggeredGridLayoutManager(SPAN_COUNT, StaggeredGridLayoutManager.VERTICAL)
        val spacingDecoration = GridSpacingDecoration(
            requireContext(), 4, 16, ResourceIds.gridItemId
        )
        binding?.run {
            list.adapter = adapter
            list.layoutManager = layoutManager
            list.addItemDecoration(spacingDecoration)
            (list.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        }

        // Created per view, together with the layout manager it watches; its onLoadMore triggers
        // loadNextPage.
        val scrollListener = PagingScrollListener(layoutManager)
        binding?.list?.addOnScrollListener(scrollListener)
    }

    private fun setupToolbar() {
        binding?.run {
            includedBar.toolbar.title = title
            includedBar.toolbar.setNavigationIcon(AppDrawables.navigationIcon)
            includedBar.toolbar.setNavigationOnClickListener { onNavigationClick() }
        }
    }

    private fun onRefreshRequested(binding: ListScreenLayoutBinding) {
        // The swipe spinner is dismissed at once, and progress for the reload comes from the
        // LOADING state in the observer.
        binding.refresh.isRefreshing = false
        viewModel.reload()
    }

    private fun onNavigationClick() {
        requireActivity().onBackPressed()
    }

    /**
     * Declared inner so that onLoadMore can reach the fragment's viewModel.
     */
    inner class PagingScrollListener(
        layoutManager: StaggeredGridLayoutManager
    ): EndlessScrollListener(layoutManager) {
        override fun onLoadMore() {
            viewModel.loadNextPage()
        }
    }

    companion object {
        private const val PARAM_FILTER = "PARAM_FILTER"
        private const val PARAM_CATEGORY = "PARAM_CATEGORY"
        private const val PARAM_TITLE = "PARAM_TITLE"
        private const val SPAN_COUNT = 2
        /**
         * The arguments are read lazily, so the values set here take effect the first time
         * onCreate touches them.
         */
        fun newInstance(productFilterData: ProductFilterData, categoryId: Int, title: String?): ExpandedFeedFragment {
            return ExpandedFeedFragment().also { fragment ->
                fragment.arguments = Bundle().apply {
                    putSerializable(PARAM_FILTER, productFilterData)
                    putInt(PARAM_CATEGORY, categoryId)
                    putString(PARAM_TITLE, title)
                }
            }
        }
    }
}
