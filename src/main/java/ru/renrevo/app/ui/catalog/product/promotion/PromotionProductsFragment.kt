/*
 * Shows a paged two-column grid of promotion products, fed by a view model that is set up from the
 * fragment's arguments. The companion factories write those arguments, the lazy fields read them
 * back, and onCreate passes them to the view model and starts the first load before any view
 * exists. onViewCreated then attaches the list and observes item state to switch between progress,
 * empty message and list. When opened with a brand, onStart also subscribes to a draft-state
 * stream and shows its fill count and percentage in the empty-state panel.
 */
package ru.renrevo.app.ui.catalog.product.promotion

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.collection.SparseArrayCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.ui.binding.RefreshableListBinding
import decor.GridSpacingDecoration
import app.dialog.ConfirmDialogFragment
import javax.inject.Inject
import app.adapter.AdapterDelegate
import app.adapter.DelegateAdapter
import app.adapter.DiffItem
import pagination.EndlessScrollListener
import app.api.BeamApi
import app.res.MainResourceIds
import app.res.StringIds
import ru.renrevo.app.core.extension.observeInViewLifecycle
import ru.renrevo.app.core.extension.showFailureMessage
import ru.renrevo.app.core.extension.hide
import ru.renrevo.app.core.extension.show
import ru.renrevo.app.core.extension.visible
import ru.renrevo.app.core.extension.invisible
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.app.ui.catalog.BaseProductListFragment
import ru.renrevo.app.ui.common.adapter.delegates.PromotionInfoData
import ru.renrevo.core.model.shop.Brand

class PromotionProductsFragment : BaseProductListFragment<RefreshableListBinding>() {
    override val viewModel: PromotionProductsViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(PromotionProductsViewModel::class.java)
    }
    /**
     * Falls back to 0 when arguments are null, and getInt also returns 0 when the key is missing.
     */
    private val categoryId by lazy { arguments?.getInt("categoryId") ?: 0 }
    private val promoId by lazy { arguments?.getInt("promoId") ?: 0 }
    /**
     * Only newInstanceWithBrand sets this to true; newInstance leaves it false.
     */
    private val isBeam by lazy { arguments?.getBoolean("EXTRA_BEAM") ?: false }
    /**
     * The safe cast yields null when the key is absent or holds another type, and onStart checks
     * for that null.
     */
    private val brand by lazy { arguments?.getSerializable("EXTRA_BRAND") as? Brand }
    @Inject
    lateinit var delegates: SparseArrayCompat<AdapterDelegate<DiffItem>>
    @Inject
    lateinit var beamRepository: BeamApi
    /**
     * Created in onCreate and attached in setupRecyclerView, so it must exist before onViewCreated
     * runs; reading it earlier throws.
     */
    lateinit var adapter: DelegateAdapter

    companion object {
        fun newInstance(categoryId: Int, promoId: Int): PromotionProductsFragment {
            return PromotionProductsFragment().apply {
                arguments = Bundle().apply {
                    putInt("categoryId", categoryId)
                    putInt("promoId", promoId)
                }
            }
        }

        fun newInstanceWithBrand(
            categoryId: Int,
            promoId: Int,
            brand: Brand
        ): PromotionProductsFragment {
            return PromotionProductsFragment().apply {
                arguments = Bundle().apply {
                    putInt("categoryId", categoryId)
                    putInt("promoId", promoId)
                    putBoolean("EXTRA_BEAM", true)
                    putSerializable("EXTRA_BRAND", brand)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The promo id goes in as the filter and the category id as the sort id.
        viewModel.setFilterId(promoId)
        viewModel.setSortId(categoryId)
        viewModel.setPaging(isBeam)
        // reload runs last, after filter, sort and paging are set from the arguments.
        viewModel.reload()
        // Built once per fragment instance, so a recreated view gets the same adapter back in
        // setupRecyclerView.
        adapter = DelegateAdapter(delegates)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = RefreshableListBinding.inflate(inflater, container, false).also {
            // Stores the binding in the base class property, so later code reaches the views
            // through null-safe binding?. calls.
            this.binding = it
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        setupObservers()
    }

    override fun onStart() {
        super.onStart()
        // brand is a lazy val, so this null check still holds for the brand!! calls inside the
        // subscriber.
        if (isBeam && brand != null) {
            stopDisposables.add(
                beamRepository.observeDraftState(brand!!)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe { state ->
                        val text = "${state.filledItems} / ${state.maxItems}"
                        // For example, filledItems 3 and maxItems 12 give "3 / 12" and a progress
                        // of 25; the division is done in Double, so maxItems 0 throws nothing (0/0
                        // is NaN, which becomes 0, and n/0 becomes Int.MAX_VALUE).
                        binding?.emptyState?.subtitle?.text = text
                        // Filled share of the draft, in percent
                        binding?.emptyState?.progress?.progress =
                            (state.filledItems.toDouble() / state.maxItems * 100).toInt()
                        // Runs on every emission, so the view model gets the brand again each time
                        // the draft changes.
                        viewModel.setSelectedBrand(brand!!)
                    }
            )
        }
    }

    private fun setupObservers() {
        observeInViewLifecycle(viewModel.itemsData) { data ->
            binding?.apply {
                // A null value, or any state not listed here, falls into else and leaves the views
                // as they are.
                when (data?.state) {
                    DataState.LOADING -> progress.show()

                    DataState.SUCCESS -> {
                        progress.hide()
                        // A null list counts as empty, so the empty message shows instead of the
                        // list.
                        val result = data.data ?: emptyList()
                        adapter.setItems(result)
                        if (result.size > 0) {
                            messageText.hide()
                            recyclerView.visible()
                        } else {
                            messageText.show()
                            recyclerView.invisible()
                        }
                    }

                    DataState.ERROR -> {
                        progress.hide()
                        showFailureMessage(data.error)
                    }

                    else -> {}
                }
            }
        }

        // Runs once during view setup, outside the observer, so the panel stays visible whatever
        // the data state.
        if (isBeam) binding?.emptyState?.container?.visible()
    }

    private fun setupRecyclerView() {
        // The same manager goes to EndlessScrollListener, which reads scroll positions from it.
        val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        val spacingDecoration = GridSpacingDecoration(
            requireContext(), 4, 16, MainResourceIds.product_grid_decoration
        )
        binding?.apply {
            recyclerView.setAdapter(adapter)
            recyclerView.setLayoutManager(layoutManager)
            recyclerView.addItemDecoration(spacingDecoration)
            (recyclerView.itemAnimator as? SimpleItemAnimator)?.apply {
                // Turns off the change animation, so items updated by setItems are redrawn in
                // place without a cross-fade.
                supportsChangeAnimations = false
            }
            recyclerView.addOnScrollListener(object : EndlessScrollListener(layoutManager) {
                override fun onLoadMore() {
                    viewModel.requestNextPage()
                }
            })
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // Items in a staggered grid can move between columns, so decorations are
                        // recomputed once scrolling stops.
                        this@apply.recyclerView.invalidateItemDecorations()
                    }
                }
            })
            refreshLayout.setOnRefreshListener {
                // The swipe spinner is dropped at once; reload progress shows through progress
                // instead.
                refreshLayout.isRefreshing = false
                viewModel.reload()
            }
        }
    }

    /**
     * Shows the promotion's title and message in a dialog with one OK button and no cancel button.
     */
    override fun onPromotionInfoClicked(promotionInfoData: PromotionInfoData) {
        ConfirmDialogFragment.Builder()
            .setTitle(promotionInfoData.title)
            .setMessage(promotionInfoData.message)
            .setCancelVisible(false)
            .setOkButtonRes(StringIds.ok_button_text)
            .build().show(childFragmentManager, "ConfirmationDialog")
    }
}
