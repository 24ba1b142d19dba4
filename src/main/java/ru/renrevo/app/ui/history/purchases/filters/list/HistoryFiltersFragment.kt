/*
 * Lets the user edit purchase-history or ratings filters on a Compose screen hosted in a fragment.
 * It keeps three holders in step: the view model's filters object, the Compose state filtersState,
 * and the filters stored in the view model's historyRepository. The starting filters and optional
 * dates arrive as arguments from newInstance, and the dates go into the activity-scoped
 * DatePickerViewModel. That view model's observers fold picked dates into filtersState and call
 * openRangeSelector, which posts the range on the activity-scoped RangeSubmitViewModel, and the
 * onCreate subscription copies it into viewModel.filters and publishes. The onStart subscription
 * to filtersSubject writes filtersState back and recomputes the clear icon.
 */
package ru.renrevo.app.ui.history.purchases.filters.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModelProvider
import app.ui.binding.ComposeHostBinding as ChangeProtectCodeFragmentBinding
import app.dialog.DatePickerFragment
import app.dialog.DatePickerViewModel
import java.util.Calendar
import java.util.Date
import javax.inject.Inject
import app.res.DrawableIds
import ru.renrevo.app.core.extension.deepCopy
import ru.renrevo.app.core.extension.observeInViewLifecycle
import ru.renrevo.app.core.platform.BackPressHandler
import ru.renrevo.app.core.platform.BindingFragment
import ru.renrevo.app.data.service.DateFormatter
import ru.renrevo.app.ui.common.adapter.delegates.CheckedItemListener
import ru.renrevo.app.ui.common.adapter.delegates.ItemClickListener
import ru.renrevo.app.ui.history.purchases.filters.adapters.FilterType
import ru.renrevo.app.ui.history.purchases.filters.selectable.FilterSelectionViewModel
import ru.renrevo.app.ui.history.purchases.filters.selectable.SelectableFilterFragment
import ru.renrevo.app.ui.history.range.RangeSelectionFragment
import ru.renrevo.app.ui.history.range.RangeSubmitViewModel
import ru.renrevo.common.ui.core.RenreVoTheme
import ru.renrevo.core.model.filter.BaseFilters
import ru.renrevo.core.model.filter.BrandsFilters
import ru.renrevo.core.model.filter.DateRange
import ru.renrevo.core.model.filter.Filters
import ru.renrevo.core.model.filter.HistoryFilterShop
import ru.renrevo.core.model.filter.KpiFilter
import ru.renrevo.core.model.filter.MiasnovFilter
import ru.renrevo.core.model.filter.OtdohniFilter
import ru.renrevo.core.model.filter.PurchasesFilters
import ru.renrevo.core.model.filter.RatingsFilters
import ru.renrevo.core.model.shop.Brand

/**
 * PurchasesFilters and RatingsFilters are handled in parallel branches throughout; any other
 * BaseFilters type passes through most handlers unchanged and gives a clear-icon count of 0.
 */
class HistoryFiltersFragment : BindingFragment<ChangeProtectCodeFragmentBinding>(),
    ItemClickListener<FilterType>,
    BackPressHandler,
    CheckedItemListener<Filters> {

    @Inject
    lateinit var formattingService: DateFormatter

    /**
     * Starts as an empty BaseFilters, which matches neither branch, until the onStart
     * subscription, a date observer or a brand toggle assigns it. Each of those replaces the whole
     * value; only the brand filter objects inside are shared between old and new values.
     */
    internal val filtersState = mutableStateOf<BaseFilters>(BaseFilters())

    /**
     * Present only when newInstance got a non-null start date; read on first use in
     * pushDatesToPicker.
     */
    private val dateStart by lazy {
        arguments?.getSerializable("TAG_DATE_START") as Date?
    }

    /**
     * Present only when newInstance got a non-null end date.
     */
    private val dateEnd by lazy {
        arguments?.getSerializable("TAG_DATE_END") as Date?
    }

    /**
     * Scoped to this fragment, unlike the date picker, filter selection and range view models,
     * which come from the activity and are therefore shared with every fragment of that activity
     * that asks for them.
     */
    internal val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(HistoryFiltersViewModel::class.java)
    }


    override fun handleBackPress(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The cast is to a non-null type, so arguments without EXTRA_FILTERS make this throw; the
        // fragment must be built through newInstance. It runs on every onCreate, replacing
        // whatever filters the view model held.
        viewModel.filters = arguments?.getSerializable("EXTRA_FILTERS") as BaseFilters

        // Runs before onViewCreated registers the minDate and maxDate observers; those observers
        // are what read the values written here.
        pushDatesToPicker()

        val filterSelectionViewModel =
            ViewModelProvider(requireActivity(), viewModelFactory).get(FilterSelectionViewModel::class.java)
        // A shop value is written into viewModel.filters only when it is PurchasesFilters; for
        // other types publishFilters still runs with the filters unchanged.
        destroyDisposables.add(
            filterSelectionViewModel.shopSubject.subscribe {
                val filters = viewModel.filters

                if (filters is PurchasesFilters) {
                    filters.shop = it
                }

                viewModel.publishFilters()
            }
        )

        // Transaction text is handled the same way as the shop: stored only on PurchasesFilters,
        // published in every case.
        destroyDisposables.add(
            filterSelectionViewModel.textSubject.subscribe {
                val filters = viewModel.filters

                if (filters is PurchasesFilters) {
                    filters.transaction = it
                }

                viewModel.publishFilters()
            }
        )

        val rangeSubmitViewModel = ViewModelProvider(requireActivity(), viewModelFactory)
            .get(RangeSubmitViewModel::class.java)

        // Only submissions tagged TAG_PURCHASES are applied, and openRangeSelector posts with that
        // tag, so a range it posts comes back through here into viewModel.filters. A null
        // submission fails the tag check and is ignored.
        destroyDisposables.add(
            rangeSubmitViewModel.rangeSubject.subscribe {
                if (it?.tag == "TAG_PURCHASES") {
                    val filters = viewModel.filters

                    if (filters is PurchasesFilters) {
                        filters.range = it.range
                    }
                    if (filters is RatingsFilters) {
                        filters.range = it.range
                    }

                    viewModel.publishFilters()
                }
            }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root itself; the
        // binding is kept so onViewCreated can reach composeView.
        val binding = ChangeProtectCodeFragmentBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Subscribed on every onStart and held in stopDisposables. Each emission replaces
        // filtersState, redrawing the Compose content, and recomputes the clear icon from the
        // repository count. Example: if getRatingsFilters().countSelectedFilters() returns 2,
        // CLEAR_ICON is shown even with no shop or transaction; with 0 and both states null it is
        // hidden.
        stopDisposables.add(
            viewModel.filtersSubject.subscribe {
                filtersState.value = it

                val count = when (it) {
                    is RatingsFilters -> {
                        viewModel.historyRepository.getRatingsFilters().countSelectedFilters()
                    }
                    is PurchasesFilters -> {
                        viewModel.historyRepository.getPurchasesFilters().countSelectedFilters()
                    }
                    else -> 0
                }

                // The clear icon is shown while any filter, shop or transaction is selected
                if (
                    count <= 0 &&
                    shopState.value == null &&
                    transactionState.value == null
                ) {
                    clearIconState.value = null
                } else {
                    clearIconState.value = DrawableIds.CLEAR_ICON
                }
            }
        )

        // Called after the subscription exists, so what publishFilters emits can reach it.
        viewModel.publishFilters()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When filtersState holds PurchasesFilters, the repository's stored shop and transaction
        // are replayed with isCheck true, which sets their Compose state and writes them into
        // viewModel.filters.
        if (filtersState.value is PurchasesFilters) {
            viewModel.historyRepository.getPurchasesFilters().shop?.let {
                selectShop(it, true)
            }

            viewModel.historyRepository.getPurchasesFilters().transaction?.let {
                selectTransaction(it, true)
            }
        }

        val datePickerViewModel = ViewModelProvider(requireActivity(), viewModelFactory)
            .get(DatePickerViewModel::class.java)

        // For RatingsFilters the date becomes the range end and minDate is reset to null; for
        // PurchasesFilters it becomes the range start and minDate keeps its value. Either way only
        // the range and the same three brand filter instances go into the new filters object. A
        // null date, including the reset value, does nothing.
        observeInViewLifecycle(datePickerViewModel.minDate) { date ->
            if (date != null) {
                val filters = (filtersState.value)

                if (filters is RatingsFilters) {
                    filtersState.value = RatingsFilters(
                        DateRange(filters.range?.from, date),
                        BrandsFilters(
                            filters.brands.miasnovFilter,
                            filters.brands.otdohniFilter,
                            filters.brands.kpiFilter,
                        )
                    )

                    datePickerViewModel.minDate.value = null
                } else if (filters is PurchasesFilters) {
                    filtersState.value = PurchasesFilters(
                        DateRange(date, filters.range?.to),
                        BrandsFilters(
                            filters.brands.miasnovFilter,
                            filters.brands.otdohniFilter,
                            filters.brands.kpiFilter,
                        )
                    )
                }

                openRangeSelector()
            }
        }

        // Mirrors the minDate observer with the ends swapped: ratings take the date as range start
        // and clear maxDate, while purchases take it as range end.
        observeInViewLifecycle(datePickerViewModel.maxDate) { date ->
            if (date != null) {
                val filters = (filtersState.value)

                if (filters is RatingsFilters) {
                    filtersState.value = RatingsFilters(
                        DateRange(date, filters.range?.to),
                        BrandsFilters(
                            filters.brands.miasnovFilter,
                            filters.brands.otdohniFilter,
                            filters.brands.kpiFilter,
                        )
                    )

                    datePickerViewModel.maxDate.value = null
                } else if (filters is PurchasesFilters) {
                    filtersState.value = PurchasesFilters(
                        DateRange(filters.range?.from, date),
                        BrandsFilters(
                            filters.brands.miasnovFilter,
                            filters.brands.otdohniFilter,
                            filters.brands.kpiFilter,
                        )
                    )
                }

                openRangeSelector()
            }
        }

        // A START_TAG result replaces the range start and an END_TAG result the range end, keeping
        // the other end; showDatePicker supplies these tags. Example: range F to T with an END_TAG
        // result D gives DateRange(F, D). openRangeSelector runs after every emission, even a null
        // result or an unknown filters type.
        observeInViewLifecycle(datePickerViewModel.result) { result ->
            val filters = (filtersState.value)

            if (filters is RatingsFilters) {
                if (result != null) {
                    if ("START_TAG" == result.tag) {
                        val currentFilters = (filtersState.value as RatingsFilters)

                        filtersState.value = RatingsFilters(
                            DateRange(result.date, currentFilters.range?.to),
                            BrandsFilters(
                                currentFilters.brands.miasnovFilter,
                                currentFilters.brands.otdohniFilter,
                                currentFilters.brands.kpiFilter,
                            )
                        )
                    }

                    if ("END_TAG" == result.tag) {
                        val currentFilters = (filtersState.value as RatingsFilters)

                        filtersState.value = RatingsFilters(
                            DateRange(currentFilters.range?.from, result.date),
                            BrandsFilters(
                                currentFilters.brands.miasnovFilter,
                                currentFilters.brands.otdohniFilter,
                                currentFilters.brands.kpiFilter,
                            )
                        )
                    }
                }
            } else if (filters is PurchasesFilters) {
                if (result != null) {
                    if ("START_TAG" == result.tag) {
                        val currentFilters = (filtersState.value as PurchasesFilters)

                        filtersState.value = PurchasesFilters(
                            DateRange(result.date, currentFilters.range?.to),
                            BrandsFilters(
                                currentFilters.brands.miasnovFilter,
                                currentFilters.brands.otdohniFilter,
                                currentFilters.brands.kpiFilter,
                            )
                        )
                    }

                    if ("END_TAG" == result.tag) {
                        val currentFilters = (filtersState.value as PurchasesFilters)

                        filtersState.value = PurchasesFilters(
                            DateRange(currentFilters.range?.from, result.date),
                            BrandsFilters(
                                currentFilters.brands.miasnovFilter,
                                currentFilters.brands.otdohniFilter,
                                currentFilters.brands.kpiFilter,
                            )
                        )
                    }
                }
            }

            openRangeSelector()
        }

        // The screen content is built by ScaffoldContent, which receives this fragment; the
        // internal states and handlers declared here are visible to it because it is in the same
        // module.
        binding?.composeView?.setContent {
            RenreVoTheme {
                ScaffoldContent(
                    this@HistoryFiltersFragment
                )()
            }
        }
    }

    /**
     * Flips one brand for whichever filters type filtersState holds, then pushes the result three
     * ways: onNext on filtersSubject, assignment to viewModel.filters, and publishFilters. The
     * viewModel parameter shadows the fragment's property. Only one of the two lets can match,
     * because the first update keeps filtersState's type.
     */
    internal fun toggleBrand(
        brand: Brand,
        viewModel: HistoryFiltersViewModel
    ) {
        (filtersState.value).let { filters ->
            if (filters is RatingsFilters) {
                updateRatingsBrand(brand, filters)
            }
        }

        (filtersState.value).let { filters ->
            if (filters is PurchasesFilters) {
                updatePurchasesBrand(brand, filters)
            }
        }

        viewModel.filtersSubject.onNext(filtersState.value)

        // viewModel.filters now becomes the copy built by the update method; data-class copy keeps
        // the other constructor properties, so values set earlier on the old object carry over
        // only if they are constructor properties.
        viewModel.filters = filtersState.value

        viewModel.publishFilters()
    }

    /**
     * Example: a false miasnovFilter.active becomes true, and filtersState gets filters.copy with
     * a new BrandsFilters holding the same three instances. A Brand other than MIASNOV, OTDOHNI or
     * KP leaves filtersState unchanged, yet the repository is still written with it.
     */
    private fun updatePurchasesBrand(
        brand: Brand,
        filters: PurchasesFilters
    ) {
        val viewModel = viewModel

        when (brand) {
            Brand.MIASNOV -> {
                // apply flips active on the existing filter instance, so every holder of that
                // instance sees the change, including the old filters object. The copy with a new
                // BrandsFilters only gives filtersState a new top-level value.
                val miasnovFilter = filters.brands.miasnovFilter.apply {
                    active = !active
                }
                val otdohniFilter = filters.brands.otdohniFilter
                val kpiFilter = filters.brands.kpiFilter
                filtersState.value = filters.copy(
                    brands = BrandsFilters(
                        miasnovFilter = miasnovFilter,
                        otdohniFilter = otdohniFilter,
                        kpiFilter = kpiFilter
                    )
                )
            }
            Brand.OTDOHNI -> {
                val otdohniFilter = filters.brands.otdohniFilter.apply {
                    active = !active
                }
                val kpiFilter = filters.brands.kpiFilter
                val miasnovFilter = filters.brands.miasnovFilter
                filtersState.value = filters.copy(
                    brands = BrandsFilters(
                        miasnovFilter = miasnovFilter,
                        otdohniFilter = otdohniFilter,
                        kpiFilter = kpiFilter
                    )
                )
            }
            Brand.KP -> {
                val kpiFilter = filters.brands.kpiFilter.apply {
                    active = !active
                }
                val otdohniFilter = filters.brands.otdohniFilter
                val miasnovFilter = filters.brands.miasnovFilter
                filtersState.value = filters.copy(
                    brands = BrandsFilters(
                        miasnovFilter = miasnovFilter,
                        otdohniFilter = otdohniFilter,
                        kpiFilter = kpiFilter
                    )
                )
            }
            else -> {}
        }

        (filtersState.value).let { f ->
            if (f is PurchasesFilters) {
                // The clear-icon count in onStart and openRangeSelector reads
                // historyRepository.getPurchasesFilters(), not filtersState.
                viewModel.historyRepository.setPurchasesFilters(f)
            }
        }
    }

    /**
     * Same steps as updatePurchasesBrand, applied to RatingsFilters and ending with
     * setRatingsFilters.
     */
    private fun updateRatingsBrand(
        brand: Brand,
        filters: RatingsFilters
    ) {
        val viewModel = viewModel

        when (brand) {
            Brand.MIASNOV -> {
                val miasnovFilter = filters.brands.miasnovFilter.apply {
                    active = !active
                }
                val otdohniFilter = filters.brands.otdohniFilter
                val kpiFilter = filters.brands.kpiFilter
                filtersState.value = filters.copy(
                    brands = BrandsFilters(
                        miasnovFilter = miasnovFilter,
                        otdohniFilter = otdohniFilter,
                        kpiFilter = kpiFilter
                    )
                )
            }
            Brand.OTDOHNI -> {
                val otdohniFilter = filters.brands.otdohniFilter.apply {
                    active = !active
                }
                val kpiFilter = filters.brands.kpiFilter
                val miasnovFilter = filters.brands.miasnovFilter
                filtersState.value = filters.copy(
                    brands = BrandsFilters(
                        miasnovFilter = miasnovFilter,
                        otdohniFilter = otdohniFilter,
                        kpiFilter = kpiFilter
                    )
                )
            }
            Brand.KP -> {
                val kpiFilter = filters.brands.kpiFilter.apply {
                    active = !active
                }
                val otdohniFilter = filters.brands.otdohniFilter
                val miasnovFilter = filters.brands.miasnovFilter
                filtersState.value = filters.copy(
                    brands = BrandsFilters(
                        miasnovFilter = miasnovFilter,
                        otdohniFilter = otdohniFilter,
                        kpiFilter = kpiFilter
                    )
                )
            }
            else -> {}
        }

        (filtersState.value).let { f ->
            if (f is RatingsFilters) {
                // The clear-icon count for ratings reads historyRepository.getRatingsFilters(), not
                // filtersState.
                viewModel.historyRepository.setRatingsFilters(f)
            }
        }
    }

    private var now: Date? = null

    private var monthStart: Date? = null

    /**
     * Reads the current range from filtersState and opens one DatePickerFragment tagged START_TAG
     * or END_TAG, which the result observer matches to pick the end to set. For the start, a
     * missing start or end falls back to the current time; for the end, a missing end falls back
     * to now, the start goes in as is, possibly null, and the third date is always now. Example:
     * with no range the start picker gets now, null, now. Both dialogs share the tag
     * SelectDateDialog.
     */
    internal fun showDatePicker(history: ClickFilterHistory) {
        val calendar = Calendar.getInstance()
        now = calendar.time
        calendar.set(Calendar.DATE, 1)
        monthStart = calendar.time

        var currentFilters = (filtersState.value as BaseFilters?)
        var selectedStart: Date? = null
        var selectedEnd: Date? = null

        currentFilters.let {
            if (it is PurchasesFilters) {
                selectedStart = it.range?.from
                selectedEnd = it.range?.to
            }

            if (it is RatingsFilters) {
                selectedStart = it.range?.from
                selectedEnd = it.range?.to
            }
        }

        when (history) {
            ClickFilterHistory.START_DATE -> {
                DatePickerFragment.newInstance(
                    selectedStart ?: Date(),
                    null,
                    selectedEnd ?: Date(),
                    "START_TAG"
                )
                    .show(childFragmentManager, "SelectDateDialog")
            }
            ClickFilterHistory.END_DATE -> {
                DatePickerFragment.newInstance(
                    selectedEnd ?: Date(),
                    selectedStart,
                    Date(),
                    "END_TAG"
                )
                    .show(childFragmentManager, "SelectDateDialog")
            }
        }
    }

    /**
     * Posts filtersState's range on the activity-wide rangeSubject under TAG_PURCHASES; the
     * onCreate subscription then copies it into viewModel.filters and publishes. A filters type
     * other than ratings or purchases posts DateRange(null, null).
     */
    private fun openRangeSelector() {
        val rangeSubmitViewModel = ViewModelProvider(requireActivity(), viewModelFactory)
            .get(RangeSubmitViewModel::class.java)

        val dateRange: DateRange = when ((filtersState.value)) {
            is RatingsFilters -> {
                DateRange(
                    (filtersState.value as? RatingsFilters)?.range?.from,
                    (filtersState.value as? RatingsFilters)?.range?.to
                )
            }

            is PurchasesFilters -> {
                DateRange(
                    (filtersState.value as? PurchasesFilters)?.range?.from,
                    (filtersState.value as? PurchasesFilters)?.range?.to
                )
            }
            else -> DateRange(null, null)
        }


        val range = RangeSubmitViewModel.RangeSubmission(
            range = dateRange,
            "TAG_PURCHASES"
        )

        rangeSubmitViewModel.rangeSubject.onNext(range)

        val viewModel = viewModel

        // Same clear-icon rule as the onStart subscription, except that the branch follows the
        // type of filtersSubject's current value rather than filtersState.
        val count = when (viewModel.filtersSubject.value) {
            is RatingsFilters -> {
                viewModel.historyRepository.getRatingsFilters().countSelectedFilters()
            }
            is PurchasesFilters -> {
                viewModel.historyRepository.getPurchasesFilters().countSelectedFilters()
            }
            else -> 0
        }

        if (
            count <= 0 &&
            shopState.value == null &&
            transactionState.value == null
        ) {
            clearIconState.value = null
        } else {
            clearIconState.value = DrawableIds.CLEAR_ICON
        }
    }

    /**
     * An absent date argument writes null, which the minDate and maxDate observers ignore.
     */
    internal fun pushDatesToPicker() {
        val datePickerViewModel = ViewModelProvider(requireActivity(), viewModelFactory)
            .get(DatePickerViewModel::class.java)

        datePickerViewModel.minDate.value = dateStart
        datePickerViewModel.maxDate.value = dateEnd
    }

    /**
     * shopState always takes the shop, even when isCheck is false, while viewModel.filters gets
     * null in that case; for non-purchases filters only the state write and publish happen.
     */
    internal fun selectShop(shop: HistoryFilterShop, isCheck: Boolean) {
        shopState.value = shop

        val filters = viewModel.filters

        if (filters is PurchasesFilters) {
            filters.shop = if (isCheck) shop else null
        }

        viewModel.publishFilters()
    }

    /**
     * Same rule as selectShop, applied to the transaction string and transactionState.
     */
    internal fun selectTransaction(transaction: String, isCheck: Boolean) {
        transactionState.value = transaction

        val filters = viewModel.filters

        if (filters is PurchasesFilters) {
            filters.transaction = if (isCheck) transaction else null
        }

        viewModel.publishFilters()
    }

    /**
     * null hides the clear icon; otherwise it holds DrawableIds.CLEAR_ICON. Written only by the
     * onStart subscription and openRangeSelector.
     */
    internal val clearIconState = mutableStateOf<Int?>(null)

    /**
     * Last transaction passed to selectTransaction; no code in this class sets it back to null.
     */
    internal val transactionState = mutableStateOf<String?>(null)

    /**
     * Last shop passed to selectShop; no code in this class sets it back to null.
     */
    val shopState = mutableStateOf<HistoryFilterShop?>(null)

    /**
     * Sets active to the given state instead of toggling, so repeating an event with the same
     * value changes nothing.
     */
    override fun onItemChecked(item: Filters, checked: Boolean) {
        // Changes only the brand filter objects inside viewModel.filters; it neither publishes nor
        // touches filtersState or the repository. An item of any other Filters type changes
        // nothing.
        val filters = viewModel.filters

        if (filters is PurchasesFilters) {
            if (item is MiasnovFilter) {
                filters.brands.miasnovFilter.active = checked
            } else if (item is OtdohniFilter) {
                filters.brands.otdohniFilter.active = checked
            } else if (item is KpiFilter) {
                filters.brands.kpiFilter.active = checked
            }
        }

        if (filters is RatingsFilters) {
            if (item is MiasnovFilter) {
                filters.brands.miasnovFilter.active = checked
            } else if (item is OtdohniFilter) {
                filters.brands.otdohniFilter.active = checked
            } else if (item is KpiFilter) {
                filters.brands.kpiFilter.active = checked
            }
        }

        // Writes back the very object read above, whose brand flags were already changed in place.
        viewModel.filters = filters
    }

    /**
     * SHOPS and TRANSACTIONS open SelectableFilterFragment only for PurchasesFilters; for ratings
     * the click does nothing. TIME opens RangeSelectionFragment with the current range, either end
     * possibly null, and the tag TAG_PURCHASES that the onCreate range subscription accepts. Other
     * FilterType values are ignored.
     */
    override fun onItemClicked(item: FilterType) {
        val filters = viewModel.filters

        when (item) {
            FilterType.TRANSACTIONS,
            FilterType.SHOPS -> {
                if (filters is PurchasesFilters) {
                    fragmentNavigation.pushFragment(
                        SelectableFilterFragment.newInstance(
                            item,
                            filters
                        )
                    )
                }
            }
            FilterType.TIME -> {
                var range: DateRange? = null

                if (filters is PurchasesFilters) {
                    range = filters.range
                }

                if (filters is RatingsFilters) {
                    range = filters.range
                }

                val selectionFragment = RangeSelectionFragment.newInstance(
                    range?.from,
                    range?.to ?: null,
                    false,
                    tag = "TAG_PURCHASES"
                )
                fragmentNavigation.pushFragment(selectionFragment)
            }
            else -> {}
        }
    }

    companion object {

        /**
         * Date arguments are put only when non-null, so the lazy dateStart and dateEnd read null
         * otherwise; the filters are stored through deepCopy under EXTRA_FILTERS, which onCreate
         * requires.
         */
        fun newInstance(
            filters: BaseFilters,
            dateStart: Date?,
            dateEnd: Date?
        ): HistoryFiltersFragment {
            val fragment = HistoryFiltersFragment()
            val bundle = Bundle()
            bundle.putSerializable("EXTRA_FILTERS", filters.deepCopy())
            dateStart?.let { date -> bundle.putSerializable("TAG_DATE_START", date) }
            dateEnd?.let { date -> bundle.putSerializable("TAG_DATE_END", date) }
            fragment.arguments = bundle
            return fragment
        }
    }

}
