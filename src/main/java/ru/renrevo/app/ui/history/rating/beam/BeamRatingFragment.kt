/*
 * Shows a paged two-column grid of products for one brand, filtered by a date range. onCreate
 * stores the brand in the view model, resets paging and listens on an activity-scoped range
 * subject for results tagged for this screen. Each accepted range replaces the view model's
 * dateRange and resets paging. onViewCreated maps each itemsData state to the progress view,
 * adapter contents or error view. Scrolling to the end requests the next page, and pull-to-refresh
 * starts over from the first page.
 */
package ru.renrevo.app.ui.history.rating.beam

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.ui.binding.ProductsListBinding
import beam.PromoCallback
import decor.GridSpacingDecoration
import app.dialog.ConfirmDialogFragment
import javax.inject.Inject
import beamdate.BeamDateClickListener
import app.res.AppResources
import app.res.MainResourceIds
import ru.renrevo.app.core.extension.gone
import ru.renrevo.app.core.extension.hide
import ru.renrevo.app.core.extension.observeInViewLifecycle
import ru.renrevo.app.core.extension.show
import ru.renrevo.app.core.extension.visible
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.app.ui.catalog.BaseProductListFragment
import ru.renrevo.app.ui.catalog.BaseProductListViewModel
import ru.renrevo.app.ui.catalog.product.details.ProductDetailsFragment
import ru.renrevo.app.ui.common.adapter.delegates.LoadingViewItem
import ru.renrevo.app.ui.common.adapter.delegates.ProductItem
import ru.renrevo.app.ui.common.adapter.delegates.PromotionInfoData
import ru.renrevo.app.ui.history.range.RangeSelectionFragment
import ru.renrevo.app.ui.history.range.RangeSubmitViewModel
import ru.renrevo.core.model.shop.Brand
import pagination.EndlessScrollListener
import drawables.AppDrawables

class BeamRatingFragment : BaseProductListFragment<ProductsListBinding>(), 
	PromoCallback, 
	BeamDateClickListener {
	
	companion object {
		fun newInstance(brand: Brand): BeamRatingFragment {
			return BeamRatingFragment().apply {
				arguments = Bundle().apply { putSerializable("EXTRA_BRAND", brand) }
			}
		}
	}

	/**
	 * Read lazily from the arguments that newInstance sets, so the fragment must be built through
	 * newInstance; without the argument the cast fails on first access.
	 */
	private val brand: Brand by lazy { arguments?.getSerializable("EXTRA_BRAND") as Brand }

	/**
	 * Scoped to this fragment; the viewModel override hands this same instance to the base list
	 * fragment.
	 */
	private val ratingViewModel: BeamRatingViewModel by lazy {
		ViewModelProvider(this, viewModelFactory).get(BeamRatingViewModel::class.java)
	}

	@Inject
	lateinit var adapter: BeamRatingAdapter
	
	override val viewModel: BaseProductListViewModel
		get() = ratingViewModel

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// The brand is set before the paging reset, so the reset already sees it.
		ratingViewModel.setSelectedBrand(brand)
		ratingViewModel.resetPaging()
		// Activity scope lets RangeSelectionFragment, pushed as a separate fragment, publish into
		// this same subject.
		val rangeSenderViewModel = ViewModelProvider(requireActivity(), viewModelFactory)
			.get(RangeSubmitViewModel::class.java)
		val disposable = rangeSenderViewModel.rangeSubject.subscribe {
			// Only results carrying the tag passed in openRangeSelection are taken, so ranges
			// chosen for other screens on the shared subject are ignored; a null emission is
			// skipped by the safe call.
			if (it?.tag == "BeamRatingFragment+RANGE_TAG") {
				ratingViewModel.dateRange = it.range
				ratingViewModel.resetPaging()
			}
		}
		// The subscription is made in onCreate, not per view, so it persists while the view is
		// recreated and is held in destroyDisposables.
		destroyDisposables.add(disposable)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		val inflated = ProductsListBinding.inflate(inflater, container, false)
		binding = inflated
		return inflated.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		setupToolbar()
		setupRecyclerView()
		binding?.apply {
			observeInViewLifecycle(this@BeamRatingFragment, ratingViewModel.itemsData) { data ->
				when (data?.state) {
					DataState.LOADING -> {
						// The first page shows the full-screen progress, later pages append a loading item
						if (ratingViewModel.currentPage == 1) {
							progressView.show()
						} else {
							adapter.add2(LoadingViewItem)
						}
					}
					DataState.SUCCESS -> {
						progressView.hide()
						errorView.gone()
						// A SUCCESS with null data clears the adapter instead of keeping the old
						// rows.
						adapter.setItems(data.data ?: listOf())
					}
					DataState.ERROR -> {
						progressView.hide()
						// Rows are cleared on error, so only the error view remains visible.
						adapter.setItems(listOf())
						errorView.visible()
						errorView.failure = data.error
					}
					else -> {}
				}
			}
			// The title shows only when the value is exactly true; null hides it.
			observeInViewLifecycle(this@BeamRatingFragment, ratingViewModel.emptyStateLiveData) { empty ->
				titleView.isVisible = empty == true
			}
			refreshLayout.setOnRefreshListener {
				// The swipe spinner stops at once; loading is then shown through the LOADING state
				// of itemsData.
				refreshLayout.isRefreshing = false
				ratingViewModel.resetPaging()
			}
		}
	}

	override fun onActive() {
		binding?.recyclerView?.scheduleDelayedUpdate()
	}

	private fun setupRecyclerView() {
		// Two vertical columns; item heights may differ per column.
		val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
		val offset = AppResources.productGridDecoration
		val edge = GridSpacingDecoration(requireContext(), 4, 16, offset)
		binding?.apply {
			recyclerView.addItemDecoration(edge)
			recyclerView.setWillNotDraw(false)
			(recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
			recyclerView.layoutManager = layoutManager
			recyclerView.adapter = adapter
			// Each load-more asks for the next page, whose LOADING state then appends a loading
			// item instead of the full-screen progress.
			recyclerView.addOnScrollListener(
				object : EndlessScrollListener(layoutManager) {
					override fun onLoadMore() {
						ratingViewModel.requestNextPage()
					}
				}
			)
		}
	}
	
	private fun setupToolbar() {
		binding?.let {
			with(it.includedBlock) {
				toolbar.setNavigationIcon(AppDrawables.icNavigation)
				toolbar.setTitle(MainResourceIds.beamRatingTitle)
				toolbar.setNavigationOnClickListener {
					requireActivity().onBackPressed()
				}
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
			.setOkButtonRes(MainResourceIds.dialogOk)
			.build()
			.show(childFragmentManager, "ConfirmationDialog")
	}
	
	/**
	 * Returns true in every case.
	 */
	fun shouldShowDiscount(): Boolean = true
	
	override fun openRangeSelection() {
		val range = ratingViewModel.dateRange
		fragmentNavigation.pushFragment(
			RangeSelectionFragment.newInstance(
				range.from,
				range.to,
				true,
				tag = "BeamRatingFragment+RANGE_TAG"
			)
		)
	}
	
	override fun onAction() {
		fragmentNavigation.popBack()
	}
	
	/**
	 * Opens product details for the item, passing this screen's brand and title so the details
	 * screen can show them.
	 */
	override fun onProductRemoved(item: ProductItem) {
		fragmentNavigation.pushFragment(
			ProductDetailsFragment.newInstance(
				productId = item.product.id,
				isBeam = true,
				brand = brand,
				titlePrevious = getString(MainResourceIds.beamRatingTitle),
			)
		)
	}

}
