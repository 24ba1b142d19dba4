/*
 * Shows the user's purchase history as a paged RecyclerView list, with filters, pull-to-refresh,
 * order repeat and gift card resend. onCreate subscribes to an activity-scoped filters subject.
 * Each PurchasesFilters it emits goes to the repository and the view model, resets pagination and
 * marks a pending refresh. onViewCreated sets up the list, two rounded-group decorations, the
 * endless scroll listener and observers for the purchases data, the loading state, confirm dialog
 * results and gift card resends. Repeating an order takes two steps: onRepeatOrder stores the
 * token and shows a dialog tagged REPEAT_ORDER_TAG, and only that dialog's OK result calls
 * viewModel.repeatOrder.
 */
package ru.renrevo.app.ui.history.purchases

import app.adapter.DiffItem
import app.analytics2.AnalyticsTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.api.PurchasesApi
import databinding.FragmentPurchasesBinding
import decor.RoundedGroupDecoration
import app.dialog.ConfirmDialogFragment
import app.dialog.ConfirmViewModel
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.launch
import pagination.EndlessScrollListener
import res.Strings
import res.ViewTypeIds
import ru.renrevo.app.core.extension.gone
import ru.renrevo.app.core.extension.hide
import ru.renrevo.app.core.extension.observeInViewLifecycle
import ru.renrevo.app.core.extension.show
import ru.renrevo.app.core.extension.showFailureMessage
import ru.renrevo.app.core.extension.visible
import ru.renrevo.app.core.platform.BindingFragment
import ru.renrevo.app.domain.model.ChequeUIO
import ru.renrevo.app.domain.model.Data
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.app.ui.common.adapter.delegates.LoadingViewItem
import ru.renrevo.app.ui.common.dialogs.DialogButton
import ru.renrevo.app.ui.history.purchases.adapters.ChequeClickListener
import ru.renrevo.app.ui.history.purchases.adapters.ExpandListener
import ru.renrevo.app.ui.history.purchases.adapters.GiftCardListener
import ru.renrevo.app.ui.history.purchases.adapters.PurchaseItemsAdapter
import ru.renrevo.app.ui.history.purchases.adapters.RepeatOrderClickListener
import ru.renrevo.app.ui.history.purchases.details.ChequeDetailsFragment
import ru.renrevo.app.ui.history.purchases.filters.list.FiltersSubjectViewModel
import ru.renrevo.app.ui.history.purchases.filters.list.HistoryFiltersFragment
import ru.renrevo.app.ui.root.RootActivity
import ru.renrevo.app.utils.enums.AnalyticEvent
import ru.renrevo.app.utils.enums.AnalyticParameters
import ru.renrevo.core.model.filter.PurchasesFilters

/**
 * Implements the four list callback interfaces itself, forwarding each callback to the view model
 * or to fragment navigation.
 */
class PurchasesFragment : BindingFragment<FragmentPurchasesBinding>(),
    ChequeClickListener, ExpandListener, RepeatOrderClickListener, GiftCardListener {

    /**
     * Held as a fragment field, so the same adapter instance is reattached to a new RecyclerView
     * when the view is recreated.
     */
    @Inject
    lateinit var adapter: PurchaseItemsAdapter
    /**
     * Receives each new purchases filter before the view model reloads.
     */
    @Inject
    lateinit var historyRepository: PurchasesApi

    /**
     * Lazy and scoped to this fragment; the first access happens in onCreate, before any view
     * exists, and needs viewModelFactory to be ready by then.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory)
            .get(PurchasesViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container.
        val binding = FragmentPurchasesBinding.inflate(inflater, container, false)
        // Stored so other methods can reach views; they treat binding as nullable and skip work
        // when it is absent.
        this.binding = binding
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every onCreate, so a newly created fragment instance starts again from the first
        // page.
        viewModel.resetPagination()

        // Scoped to the activity so the separately pushed filters screen and this fragment share
        // one subject.
        val filtersSubjectViewModel: FiltersSubjectViewModel = ViewModelProvider(
            requireActivity(),
            viewModelFactory
        )
            .get(FiltersSubjectViewModel::class.java)
        // Emissions that are not PurchasesFilters are ignored, and the empty error handler drops
        // errors.
        val subscription = filtersSubjectViewModel.filtersSubject
            .subscribe(
                { filters ->
                    if (filters is PurchasesFilters) {
                        // Order matters: repository and filters are set before the reset, and
                        // pendingRefresh is raised so the next successful load scrolls to the top.
                        historyRepository.setPurchasesFilters(filters)
                        viewModel.filters = filters
                        viewModel.resetPagination()
                        viewModel.pendingRefresh = true
                    }
                },
                {})
        // Disposed with the fragment rather than its view, so filter changes are still received
        // while the view is destroyed.
        destroyDisposables.add(subscription)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val layoutManager = LinearLayoutManager(context)

        binding?.run {
            recyclerView.layoutManager = layoutManager
            recyclerView.adapter = adapter
            (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations =
                false

            // A null total count shows as a badge of 0.
            observeInViewLifecycle(viewModel.totalCount) {
                btnFilterHistoryPurhcases.badge = it ?: 0
            }

            // Group conditions get the current view type as the second and the next one
            // as the third argument (-1 after the last item).
            var s = setOf(
                ViewTypeIds.item_purchase_header,
                ViewTypeIds.item_purchase_row,
                ViewTypeIds.item_purchase_detail,
                ViewTypeIds.item_purchase_footer,
            )
            // Groups purchase cells. A group starts at a header and continues through rows and
            // details. It ends at a footer followed by a header, section title, single card, list
            // footer or the end of the list (-1). For header, row, detail, row, footer, header,
            // the group closes at the footer and a new one opens.
            recyclerView.addItemDecoration(
                RoundedGroupDecoration(
                    requireContext(),
                    s,
                    { _, current, _ ->
                        current == ViewTypeIds.item_purchase_header
                    },
                    { _, current, next ->
                        (current == ViewTypeIds.item_purchase_row && next == ViewTypeIds.item_purchase_row)
                                || (current == ViewTypeIds.item_purchase_detail && next == ViewTypeIds.item_purchase_detail)
                                || (current == ViewTypeIds.item_purchase_detail && next == ViewTypeIds.item_purchase_row)
                                || (current == ViewTypeIds.item_purchase_row && next == ViewTypeIds.item_purchase_detail)
                                || (current == ViewTypeIds.item_purchase_row && next == ViewTypeIds.item_purchase_footer)
                    },
                    { _, current, next ->
                        (current == ViewTypeIds.item_purchase_footer && next == ViewTypeIds.item_purchase_header)
                                || (current == ViewTypeIds.item_purchase_footer && next == ViewTypeIds.item_section_title)
                                || (current == ViewTypeIds.item_purchase_footer && next == ViewTypeIds.item_single_card)
                                || (current == ViewTypeIds.item_purchase_footer && next == -1)
                                || (current == ViewTypeIds.item_purchase_footer && next == ViewTypeIds.item_list_footer)
                    },
                    8,
                )
            )
            // Each single card forms its own group: it both starts and ends on the card and never
            // continues into the next item.
            s = setOf(
                ViewTypeIds.item_single_card,
            )
            recyclerView.addItemDecoration(
                RoundedGroupDecoration(
                    requireContext(),
                    s,
                    { _, current, _ ->
                        current == ViewTypeIds.item_single_card
                    },
                    { _, _, _ -> false },
                    { _, current, _ ->
                        current == ViewTypeIds.item_single_card
                    },
                    8,
                )
            )
            // Takes the layout manager so it can work out the scroll position; it asks for the
            // next page through the fragment's view model.
            val scrollListener = PurchasesScrollListener(layoutManager, this@PurchasesFragment)
            recyclerView.addOnScrollListener(scrollListener)
            refreshLayout.setOnRefreshListener {
                // The swipe spinner is dismissed at once; for a first-page load the progress view
                // shown by handleViewItems replaces it.
                refreshLayout.isRefreshing = false
                viewModel.resetPagination()
            }
            // Passes the current filters and date range so the filters screen opens with them
            // preselected.
            btnFilterHistoryPurhcases.setOnClickListener {
                fragmentNavigation.pushFragment(
                    HistoryFiltersFragment.newInstance(
                        viewModel.filters,
                        viewModel.startDate.value,
                        viewModel.endDate.value
                    )
                )
            }

            observeInViewLifecycle(viewModel.purchasesData, ::handleViewItems)
            // Collects only while RESUMED and restarts on each resume; the coroutine is cancelled
            // when the view is destroyed.
            viewLifecycleOwner.lifecycleScope.launch {
                this@PurchasesFragment.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    viewModel.loadingState.collect { handleBooleanData(it) }
                }
            }
        }
        // The activity-scoped ConfirmViewModel carries results from the dialogs. Only an OK on
        // REPEAT_ORDER_TAG acts; RESEND_GIFTCARD_TAG results are ignored.
        observeInViewLifecycle(
            ViewModelProvider(requireActivity(), viewModelFactory).get(ConfirmViewModel::class.java).result
        ) {
            if (it?.tag == "REPEAT_ORDER_TAG" && it.button == DialogButton.OK) {
                viewModel.repeatOrder()
            }
        }
        // Shows an information-only dialog each time giftCardResent becomes true.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.giftCardResent.collect {
                    if (it) {
                        ConfirmDialogFragment.Builder()
                            .setTitle(getString(Strings.gift_card_resent_title))
                            .setMessage(getString(Strings.gift_card_resent_message))
                            .setOkButtonRes(Strings.ok)
                            .setCancelVisible(false)
                            .setTag("RESEND_GIFTCARD_TAG")
                            .build()
                            .show(childFragmentManager, "ConfirmationDialog")
                        // Reset so the dialog does not reappear when collection restarts on the
                        // next resume.
                        viewModel.giftCardResent.value = false
                    }
                }
            }
        }
    }

    /**
     * Handles loadingState. LOADING shows progress, SUCCESS hides it and opens the basket, ERROR
     * hides it and shows the failure; null or any other state does nothing.
     */
    private fun handleBooleanData(handleLoading: Data<Boolean>?) {
        when (handleLoading?.state) {
            DataState.LOADING -> {
                binding?.progress?.show()
            }
            DataState.SUCCESS -> {
                binding?.progress?.hide()
                RootActivity.openBasket(requireContext())
            }
            DataState.ERROR -> {
                binding?.progress?.hide()
                showFailureMessage(handleLoading?.error)
            }
            else -> {}
        }
    }

    /**
     * Returns early when the view is gone, since every branch touches views.
     */
    private fun handleViewItems(viewItems: Data<List<DiffItem>>?) {
        val binding = binding ?: return
        viewItems?.let {
            when (it.state) {
                DataState.LOADING -> {
                    // Any page other than 1 appends a loading cell to the list; page 1 shows the
                    // full-screen progress instead.
                    if (viewModel.currentPage != 1) {
                        adapter.add2(LoadingViewItem)
                    } else {
                        binding.progress.show()
                    }
                }
                DataState.SUCCESS -> {
                    binding.progress.hide()
                    binding.errorLayout.gone()
                    // Null data counts as an empty list, so the empty view is shown.
                    val items = it.data ?: listOf()
                    adapter.setItems(items)

                    binding.btnFilterHistoryPurhcases.visible()
                    binding.empty.isVisible = items.isEmpty()
                    // Back to the top once the list was reloaded for new filters
                    if (viewModel.pendingRefresh) {
                        binding.recyclerView.scrollToPosition(0)
                        viewModel.pendingRefresh = false
                    }
                }
                DataState.ERROR -> {
                    // On error, the list, filter button and empty view are cleared or hidden so
                    // that only the error layout, which gets the failure, is visible.
                    adapter.setItems(emptyList())
                    binding.btnFilterHistoryPurhcases.gone()
                    binding.empty.gone()
                    binding.progress.hide()
                    binding.errorLayout.visible()
                    binding.errorLayout.failure = it.error
                }
                else -> {}
            }
        }
    }

    /**
     * Opens the details screen using only the cheque id.
     */
    override fun onChequeClick(item: ChequeUIO) {
        fragmentNavigation.pushFragment(ChequeDetailsFragment.create(item.id))
    }

    /**
     * Logs the repeat-order click to analytics before asking for confirmation.
     */
    override fun onRepeatOrder(offlineOrder: String) {
        AnalyticsTracker.EcommerceTracker.logEvent(
            requireContext(),
            AnalyticEvent.ElementClick.toString(),
            Bundle().apply {
                putString(
                    AnalyticParameters.Type.displayName,
                    AnalyticParameters.OrderRepeat.displayName
                )
            }
        )
        // Stored in the view model now because the dialog result comes back later through
        // ConfirmViewModel and carries only the tag and button.
        viewModel.token = offlineOrder
        ConfirmDialogFragment.Builder()
            .setTitle(getString(Strings.repeat_order_title))
            .setMessage(getString(Strings.repeat_order_message))
            .setOkButtonRes(Strings.repeat_order_confirm)
            .setCancelButtonRes(Strings.cancel)
            .setTag("REPEAT_ORDER_TAG")
            .build()
            .show(childFragmentManager, "ConfirmationDialog")
    }

    /**
     * Starts a resend of the selected card; success comes back through giftCardResent.
     */
    override fun onCardIdSelected(id: Int) {
        viewModel.resendGiftCard(id)
    }

    /**
     * Passes the expanded flag on to the view model.
     */
    override fun onExpandChanged(expanded: Boolean) {
        viewModel.setExpanded(expanded)
    }

    /**
     * EndlessScrollListener calls onLoadMore as the scroll nears the end. The listener holds the
     * fragment to reach its view model.
     */
    class PurchasesScrollListener(
        layoutManager: LinearLayoutManager,
        private val fragment: PurchasesFragment
    ) : EndlessScrollListener(layoutManager) {

        /**
         * Reaches the view model through the fragment, so it must run only while the fragment is
         * attached.
         */
        override fun onLoadMore() {
            fragment.viewModel.loadNextPage()
        }
    }

    companion object {

        /**
         * Takes no arguments; filters arrive later through the shared filters subject.
         */
        fun newInstance() = PurchasesFragment()
    }
}
