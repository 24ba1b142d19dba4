/*
 * Shows a single-choice list of either transaction types or shops, loaded through
 * SelectableFilterViewModel, and reports the picked value through the activity-scoped
 * FilterSelectionViewModel before leaving the screen. The arguments set by newInstance give the
 * filter kind and the current filters. Together they decide the toolbar title, which list is shown
 * and which row starts checked. onViewCreated wires the toolbar, the recycler and swipe refresh,
 * then observes the load state and requests filters. handleFilters turns each state into the
 * progress view, the list or an error message.
 */
package ru.renrevo.app.ui.history.purchases.filters.selectable

import app.adapter.DiffItem
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.RecyclerProgressBinding
import drawables.AppDrawables
import javax.inject.Inject
import app.adapter.DelegateAdapter
import app.res.MainResourceIds
import ru.renrevo.app.core.extension.hide
import ru.renrevo.app.core.extension.observeInViewLifecycle
import ru.renrevo.app.core.extension.show
import ru.renrevo.app.core.extension.showFailureMessage
import ru.renrevo.app.core.platform.BindingFragment
import ru.renrevo.app.domain.model.Data
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.app.ui.common.adapter.delegates.CheckedItemCallback
import ru.renrevo.app.ui.common.adapter.delegates.RadioViewItem
import ru.renrevo.app.ui.history.purchases.filters.adapters.FilterType
import ru.renrevo.core.model.filter.HistoryFilterShop
import ru.renrevo.core.model.filter.HistoryFilters
import ru.renrevo.core.model.filter.PurchasesFilters

class SelectableFilterFragment : BindingFragment<RecyclerProgressBinding>() {

    /**
     * newInstance must have stored this; a missing bundle gives null, and the non-null cast then
     * throws on first use.
     */
    private val filterType by lazy { arguments?.getSerializable(EXTRA_FILTER_TYPE) as FilterType }
    /**
     * Its transaction and shop are compared with each loaded row to decide which row starts
     * checked.
     */
    private val filters by lazy { arguments?.getSerializable(EXTRA_FILTERS) as PurchasesFilters }

    @Inject
    lateinit var adapter: DelegateAdapter

    /**
     * Only a check publishes; an uncheck is ignored, so picking a row sends its string once and
     * closes the screen.
     */
    val textDelegate = object : CheckedItemCallback<String> {
        override fun onCheckedChanged(item: String, checked: Boolean) {
            if (checked) {
                // Uses the activity as owner so the instance is shared beyond this fragment.
                // PublishSubject keeps no history, so only observers already subscribed receive
                // the value.
                ViewModelProvider(requireActivity(), viewModelFactory)
                    .get(FilterSelectionViewModel::class.java)
                    .textSubject
                    .onNext(item)
                // Runs after onNext, so the value is delivered before the screen is popped.
                fragmentNavigation.popBack()
            }
        }
    }

    /**
     * Same flow as textDelegate, but it publishes the whole shop on shopSubject.
     */
    val shopDelegate = object : CheckedItemCallback<HistoryFilterShop> {
        override fun onCheckedChanged(item: HistoryFilterShop, checked: Boolean) {
            if (checked) {
                ViewModelProvider(requireActivity(), viewModelFactory)
                    .get(FilterSelectionViewModel::class.java)
                    .shopSubject
                    .onNext(item)
                fragmentNavigation.popBack()
            }
        }
    }

    /**
     * Keeps the binding so onViewCreated and handleFilters can reach its views.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return RecyclerProgressBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.let {
            it.content.toolbar.setNavigationIcon(AppDrawables.backArrow)
            it.content.toolbar.setNavigationOnClickListener { v -> onNavigateBack(v) }
            // Any other FilterType gets an empty title.
            it.content.toolbar.title = when (filterType) {
                FilterType.TRANSACTIONS -> getString(MainResourceIds.transactionFilterTitle)
                FilterType.SHOPS -> getString(MainResourceIds.shopFilterTitle)
                else -> String()
            }

            it.recyclerView.layoutManager = LinearLayoutManager(context)
            it.recyclerView.setWillNotDraw(false)
            it.recyclerView.adapter = adapter

            // Pull-to-refresh reruns the request. refreshFilters clears the spinner at once,
            // leaving the progress view to signal loading.
            it.swipeRefresh.setOnRefreshListener { refreshFilters(it) }

            // Owned by this fragment, unlike FilterSelectionViewModel. refreshFilters passes the
            // same owner, so it reaches this same instance.
            ViewModelProvider(this, viewModelFactory)
                .get(SelectableFilterViewModel::class.java).apply {
                    observeInViewLifecycle(
                        this@SelectableFilterFragment,
                        filtersLiveData,
                        this@SelectableFilterFragment::handleFilters
                    )
                    // Each view creation issues a fresh request, adding another subscription to
                    // the view model.
                    requestFilters()
                }
        }
    }

    /**
     * A null data or state falls to the else branch and leaves the UI as it is. For example, with
     * transaction types A and B and filters.transaction equal to B, two rows are built and only B
     * is checked.
     */
    private fun handleFilters(data: Data<HistoryFilters>?) {
        val progressView = binding?.progress
        when (data?.state) {
            DataState.LOADING -> {
                progressView?.show()
            }
            DataState.SUCCESS -> {
                progressView?.hide()
                data.data?.let { historyFilters ->
                    adapter.setItems(
                        when (filterType) {
                            // The type string serves as both the row label and the value passed
                            // back to textDelegate.
                            FilterType.TRANSACTIONS -> historyFilters.transactionTypes.map {
                                RadioViewItem(
                                    it,
                                    it == filters.transaction,
                                    it
                                )
                            }
                            // Rows show the shop's address but carry the whole shop, so
                            // shopDelegate receives the full object.
                            FilterType.SHOPS -> historyFilters.shops.map {
                                RadioViewItem(
                                    it.address,
                                    it == filters.shop,
                                    it
                                )
                            }
                            else -> emptyList()
                        }
                    )
                }
            }
            DataState.ERROR -> {
                progressView?.hide()
                // The error may be null, because the view model turns non-Failure errors into
                // null.
                showFailureMessage(data.error)
            }
            else -> Unit
        }
    }

    companion object {
        private const val EXTRA_FILTER_TYPE = "EXTRA_FILTER_TYPE"
        private const val EXTRA_FILTERS = "EXTRA_FILTERS"
        /**
         * Both values go into the bundle as Serializable extras under the keys above.
         */
        fun newInstance(type: FilterType, filters: PurchasesFilters): SelectableFilterFragment {
            return SelectableFilterFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(EXTRA_FILTER_TYPE, type)
                    putSerializable(EXTRA_FILTERS, filters)
                }
            }
        }

        /**
         * Stops the swipe indicator at once and asks the fragment-scoped view model to reload.
         */
        private fun SelectableFilterFragment.refreshFilters(binding: RecyclerProgressBinding) {
            binding.swipeRefresh.isRefreshing = false

            ViewModelProvider(this, viewModelFactory)
                .get(SelectableFilterViewModel::class.java)
                .requestFilters()
        }

        /**
         * The toolbar arrow acts like the system back button.
         */
        private fun SelectableFilterFragment.onNavigateBack(v: View?) = requireActivity().onBackPressed()
    }
}
