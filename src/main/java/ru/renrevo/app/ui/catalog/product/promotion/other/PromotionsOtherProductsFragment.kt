/*
 * Shows a promotion's products in a two-column staggered grid, with an optional mode that also
 * tracks how full a brand draft is. The factory methods put the promotion id, and in that mode a
 * flag and a brand, into arguments that lazy properties read back. onCreate passes these to the
 * view model and starts the first load. onViewCreated then wires the list, observers and toolbar.
 * In the draft mode, onStart subscribes to the brand's draft state, and each emission updates the
 * counter and progress bar and reloads the view model.
 */
package ru.renrevo.app.ui.catalog.product.promotion.other

import app.adapter.AdapterDelegate
import app.adapter.DelegateAdapter
import app.adapter.DiffItem
import app.analytics2.AnalyticsTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.collection.SparseArrayCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.api.BeamApi
import databinding.ListScreenBinding
import decor.GridSpacingDecoration
import drawables.AppDrawables
import app.dialog.ConfirmDialogFragment
import javax.inject.Inject
import app.res.MainResourceIds
import app.res.StringIds
import ru.renrevo.app.core.extension.gone
import ru.renrevo.app.core.extension.hide
import ru.renrevo.app.core.extension.observeInViewLifecycle
import ru.renrevo.app.core.extension.show
import ru.renrevo.app.core.extension.showFailureMessage
import ru.renrevo.app.core.extension.visible
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.app.ui.catalog.BaseProductListFragment
import ru.renrevo.app.ui.common.adapter.delegates.PromotionInfoData
import ru.renrevo.app.utils.enums.AnalyticParameters
import ru.renrevo.core.model.shop.Brand
import io.reactivex.android.schedulers.AndroidSchedulers

class PromotionsOtherProductsFragment : BaseProductListFragment<ListScreenBinding>() {

    /**
     * Built on first access, which is in onCreate, and scoped to this fragment through
     * ViewModelProvider so it survives configuration changes.
     */
    override val viewModel: PromotionsOtherProductsViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(PromotionsOtherProductsViewModel::class.java)
    }

    /**
     * Falls back to 0 when arguments are absent; both factory methods always store it.
     */
    private val promoId: Long by lazy {
        arguments?.getLong(EXTRA_PROMO_ID) ?: 0L
    }

    private val isBeam: Boolean by lazy {
        arguments?.getBoolean(EXTRA_BEAM) ?: false
    }

    private val brand: Brand? by lazy {
        // The safe cast yields null when the key is missing or holds something other than a Brand;
        // only newBeamInstance stores one.
        arguments?.getSerializable(EXTRA_BRAND) as? Brand
    }

    @Inject
    lateinit var delegates: SparseArrayCompat<AdapterDelegate<DiffItem>>

    @Inject
    lateinit var beamRepository: BeamApi

    /**
     * Assigned in onCreate, which runs before onViewCreated, so setupRecyclerView and the
     * observers can use it.
     */
    lateinit var adapter: DelegateAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // promotionId and loading are set before reload so the first request already sees them.
        with(viewModel) {
            promotionId = promoId
            loading = isBeam
            reload()
        }

        adapter = DelegateAdapter(delegates)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val listBinding = ListScreenBinding.inflate(inflater, container, false)
        binding = listBinding
        return listBinding.root
    }

    override fun onStart() {
        super.onStart()

        // Copied to a local so the null check smart-casts.
        val brandInstance = brand

        if (isBeam && brandInstance != null) {
            // The subscription goes into stopDisposables, which the base class owns.
            stopDisposables
                .add(
                    beamRepository.observeDraftState(brandInstance)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { beamDraft ->
                            val maxItemsCount = beamDraft.maxItems
                            val filledItemsCount = beamDraft.filledItems
                            val text = "$filledItemsCount / $maxItemsCount"
                            binding?.includedContent?.subtitle?.text = text
                            // Both counts become doubles so integer division does not truncate: 3
                            // filled of 12 gives 3.0 / 12.0 * 100 = 25.0, shown as progress 25,
                            // where Int division would give 0.
                            val percent = filledItemsCount
                                .toDouble() / maxItemsCount
                                .toDouble() * 100

                            binding?.includedContent?.progress?.progress = percent.toInt()
                            // brand cannot be null here because the subscription is only made
                            // after the null check above; every draft change re-selects the brand
                            // and refetches the list.
                            viewModel.run { setSelectedBrand(brand!!); reload() }
                        }
                )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.setupRecyclerView()
        setupObservers()
        // Sets the default title; a successful load later replaces it with viewModel.title.
        binding?.setupToolbar()
    }

    private fun ListScreenBinding.setupRecyclerView() {
        // Two columns, scrolling vertically.
        val gridLayoutManager =
            StaggeredGridLayoutManager(
                2,
                StaggeredGridLayoutManager.VERTICAL
            )
        val spacingDecorator =
            GridSpacingDecoration(
                requireContext(),
                4,
                16,
                StringIds.productsGrid
            )

        with(rvProducts) {
            adapter = this@PromotionsOtherProductsFragment.adapter
            layoutManager = gridLayoutManager
            addItemDecoration(spacingDecorator)
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            addOnScrollListener(ScrollListener(this@setupRecyclerView))
        }

        // A pull-to-refresh only triggers a reload; loading is then shown by progressBar.
        swipeRefresh.setOnRefreshListener {
            refreshData(this)
        }
    }

    private fun refreshData(listBinding: ListScreenBinding) {
        with(listBinding) {
            // The swipe spinner is cleared at once so it does not run alongside progressBar.
            swipeRefresh.isRefreshing = false
            viewModel.reload()
        }
    }

    private fun ListScreenBinding.setupToolbar() {
        toolbar.title = getString(MainResourceIds.promotionProductsTitle)
        toolbar.setNavigationIcon(AppDrawables.icBack)
        // The method reference fits the listener's View parameter, which navigateBack ignores.
        toolbar.setNavigationOnClickListener(::navigateBack)
    }

    private fun navigateBack(view: View) {
        requireActivity().onBackPressed()
    }

    private fun setupObservers() {
        observeInViewLifecycle(viewModel.itemsData) {
            binding?.apply {
                // A null value or state falls through to the else branch and changes nothing.
                when (it?.state) {
                    DataState.LOADING -> {
                        progressBar.show()
                    }

                    DataState.SUCCESS -> {
                        progressBar.hide()
                        // Null data clears the grid by submitting an empty list.
                        adapter.setItems(it.data.orEmpty())

                        // Reports the promotion view with at most the first ten product ids.
                        AnalyticsTracker.EcommerceTracker.viewPromotion(
                            requireContext(),
                            viewModel.productIds.take(10),
                            promoId.toString(),
                            viewModel.description,
                            AnalyticParameters.Ticket.displayName,
                            AnalyticParameters.Home.displayName
                        )

                        val size = it.data?.size ?: 0

                        toolbar.title = viewModel.title
                        // With no items, the not-found text is shown and the grid is removed from
                        // layout with gone.
                        if (size > 0) {
                            tvProductsNotFound.hide()
                            rvProducts.visible()
                        } else {
                            tvProductsNotFound.show()
                            rvProducts.gone()
                        }
                    }

                    DataState.ERROR -> {
                        progressBar.hide()
                        // The list keeps whatever items it showed before the error.
                        showFailureMessage(it.error)
                    }

                    else -> {
                        // ignore
                    }
                }
            }
        }

        if (isBeam) {
            // The draft progress block appears only in the draft mode; it is not hidden otherwise.
            binding?.includedContent?.container?.visible()
        }
    }

    /**
     * Staggered grids can move items between columns after scrolling, so item decorations are
     * recomputed whenever scrolling settles.
     */
    private class ScrollListener(private val listBinding: ListScreenBinding) :
        RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                listBinding.rvProducts.invalidateItemDecorations()
            }
        }
    }

    /**
     * Shows the promotion text in a dialog with only an OK button.
     */
    override fun onPromotionInfoClicked(promotionInfoData: PromotionInfoData) {
        ConfirmDialogFragment.Builder()
            .setTitle(promotionInfoData.title)
            .setMessage(promotionInfoData.message)
            .setCancelVisible(false)
            .setOkButtonRes(MainResourceIds.okButton)
            .build()
            .show(childFragmentManager, "ConfirmationDialog")
    }

    companion object {
        private const val EXTRA_PROMO_ID = "PROMO_ID"
        private const val EXTRA_BEAM = "EXTRA_BEAM"
        private const val EXTRA_BRAND = "EXTRA_BRAND"

        /**
         * No flag or brand is stored, so isBeam reads false and brand reads null.
         */
        fun newInstance(promoId: Long): PromotionsOtherProductsFragment {
            return PromotionsOtherProductsFragment().apply {
                arguments = Bundle().apply {
                    putLong(EXTRA_PROMO_ID, promoId)
                }
            }
        }

        /**
         * Stores the flag and the brand that onStart needs before it subscribes to draft state.
         */
        fun newBeamInstance(promoId: Long, brand: Brand): PromotionsOtherProductsFragment {
            return PromotionsOtherProductsFragment().apply {
                arguments = Bundle().apply {
                    putLong(EXTRA_PROMO_ID, promoId)
                    putBoolean(EXTRA_BEAM, true)
                    putSerializable(EXTRA_BRAND, brand)
                }
            }
        }
    }
}
