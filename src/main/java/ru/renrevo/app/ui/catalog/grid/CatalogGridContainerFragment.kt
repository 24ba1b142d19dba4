/*
 * Shows the catalog screen as a stack of CatalogStates held in currentState, where the last entry
 * is the visible screen. containerFragmentsSetup passes every new list to handleCatalogStates.
 * Filter sheets, voice search, back presses, deep-link subjects, profile changes and the view
 * model's filterData push, pop or replace entries by assigning a new list. Compose toolbars share
 * the search text, focus, hint and page offset states. The stack, search text and page offset are
 * saved to the Bundle and restored in onCreate before collection starts.
 */
package ru.renrevo.app.ui.catalog.grid

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.speech.RecognizerIntent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.analytics2.AnalyticsTracker
import app.api.AppCache
import app.api.DeepLinkSubjects
import app.ui.binding.ComposeToolbarBinding
import androidx.activity.result.contract.ActivityResultContracts
import com.google.android.material.appbar.AppBarLayout
import com.yandex.mapkit.geometry.Point
import io.appmetrica.analytics.AppMetrica
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ru.renrevo.app.core.extension.observeInViewLifecycle
import ru.renrevo.app.core.platform.BackPressHandler
import ru.renrevo.app.core.platform.BindingFragment
import ru.renrevo.app.data.service.DateFormatter
import ru.renrevo.app.ui.basket.setup.BasketSetupBottomSheet
import ru.renrevo.app.ui.basket.setup.BasketSetupBottomSheetStates
import ru.renrevo.app.ui.catalog.grid.search.CatalogGridSearchFragment
import ru.renrevo.app.ui.catalog.newfilter.ProductFilterBottomSheet
import ru.renrevo.app.ui.catalog.product.subsectionswithproducts.ProductListWithSubSectionsFragment
import ru.renrevo.app.ui.delivery.dialog.MethodPageContainer
import ru.renrevo.app.ui.delivery.dialog.SelectMethodViewModel
import ru.renrevo.app.ui.delivery.dialog.SelectedParameters
import ru.renrevo.app.ui.delivery.dialog.ShopsState
import ru.renrevo.app.ui.promotions.PromotionsState
import ru.renrevo.app.utils.enums.AnalyticEvent
import ru.renrevo.app.utils.enums.AnalyticParameters
import ru.renrevo.common.extensions.formatRelativeDate
import ru.renrevo.common.ui.HintSearch
import ru.renrevo.common.ui.core.RenreVoTheme
import ru.renrevo.core.common.OpenDeepLink
import ru.renrevo.core.model.filter.ProductFilterData

/**
 * currentState, searchQuery, isSearchFocused and clearSearch are overrides, so code holding this
 * fragment through those types reads and writes the same stack and search field as the methods
 * below.
 */
class CatalogGridContainerFragment : BindingFragment<ComposeToolbarBinding>(), BackPressHandler, PromotionsState {

    companion object {
        fun newInstance(): CatalogGridContainerFragment {
            return CatalogGridContainerFragment()
        }
    }

    @Inject
    lateinit var deepLink: DeepLinkSubjects

    @Inject
    lateinit var catalogRepository: AppCache

    @Inject
    lateinit var shopService: DateFormatter

    /**
     * In this class only handleBackPress writes it, setting it to true just before popping the
     * child back stack.
     */
    internal var popping: Boolean = false

    /**
     * The provider is keyed to this fragment, so the instance outlives configuration changes and
     * is created on first access.
     */
    internal val viewModel: CatalogGridContainerViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[CatalogGridContainerViewModel::class.java]
    }

    /**
     * Registration happens in a property initializer, so it runs during construction, before the
     * fragment is created, as the Activity Result API requires; results are routed to
     * handleSpeechResult.
     */
    private val speechLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        handleSpeechResult(result)
    }

    /**
     * Holds one MyasnovSections entry until something pushes. Callers always assign a new list
     * instead of mutating, so the flow sees a changed value and emits. Every call to last() here
     * relies on the list not being empty.
     */
    override val currentState: MutableStateFlow<List<CatalogStates>> =
        MutableStateFlow(listOf(CatalogStates.MyasnovSections()))

    /**
     * Three states: null is set on save and on view-state restore, true when search should take
     * focus, false after backing out of a Search screen.
     */
    private val searchActive = mutableStateOf<Boolean?>(null)
    /**
     * Set to null when backing out of a non-search screen; saved under "COUNT" only while
     * non-null.
     */
    internal val pageOffset = mutableStateOf<Int?>(null)
    private val searchText = mutableStateOf(TextFieldValue(""))
    internal val searchHint = mutableStateOf(HintSearch.MIASNOV)

    /**
     * Both overrides return the private states themselves, so writes through searchQuery or
     * isSearchFocused change the same objects the toolbar reads.
     */
    override val searchQuery: MutableState<TextFieldValue>
        get() = searchText

    override val isSearchFocused: MutableState<Boolean?>
        get() = searchActive

    /**
     * Sends the same event name twice, to AppMetrica with parameters built from an empty list and
     * to the ecommerce tracker with a Type entry for the catalog delivery button; called last in
     * showDeliverySetupSheet.
     */
    private fun reportDeliveryButtonClick() {
        val analyticEvent = AnalyticEvent.ElementClickNew
        AppMetrica.reportEvent(analyticEvent.toString(), analyticEvent.buildParams(emptyList()))
        AnalyticsTracker.EcommerceTracker.logEvent(
            requireContext(),
            analyticEvent.toString(),
            Bundle().also { it.putString(AnalyticParameters.Type.displayName, AnalyticParameters.DeliveryButtonInCatalog.displayName) }
        )
    }

    /**
     * Same two-sink pattern with an ElementGroup entry set to Personal; only the intLinkSuccess
     * handler calls it.
     */
    private fun reportPersonalClick() {
        val analyticEvent = AnalyticEvent.ElementClickNewPersonal
        AppMetrica.reportEvent(analyticEvent.toString(), analyticEvent.buildParams(emptyList()))
        AnalyticsTracker.EcommerceTracker.logEvent(
            requireContext(),
            analyticEvent.toString(),
            Bundle().also { it.putString(AnalyticParameters.ElementGroup.displayName, AnalyticParameters.Personal.displayName) }
        )
    }

    /**
     * Sends two AppMetrica events (AllFiltersNew, and ClickScreenCatalog with the sort-and-filter
     * parameter) plus one tracker event; openFilter calls it before checking the stack, so the
     * events fire even when no sheet opens.
     */
    private fun reportFiltersClick() {
        AppMetrica.reportEvent(AnalyticEvent.AllFiltersNew.toString())

        AppMetrica.reportEvent(
            AnalyticEvent.ClickScreenCatalog.toString(),
            AnalyticEvent.ClickScreenCatalog.buildParams(
                listOf(AnalyticParameters.SortAndFilterTop)
            )
        )

        AnalyticsTracker.EcommerceTracker.logEvent(
            requireContext(),
            AnalyticEvent.AllFiltersNew.toString()
        )
    }

    /**
     * The top entry picks the branch. A SubSectionsWithProductList top opens the sheet prefilled
     * with its filterData and the title from the child fragment tagged
     * "ProductListWithSubSectionsFragment" (null if that child is missing); apply replaces the
     * top. A Sections top opens an empty sheet; apply pushes. Any other top only sends analytics.
     * A null filterData from the sheet changes nothing. Example: [sections, list A] after apply
     * becomes [sections, filtered A], still size 2.
     */
    internal fun openFilter(categoryIdFilter: Int?, gridIdFilter: Int?) {
        reportFiltersClick()
        val state = currentState.value.last()
        if (state is CatalogStates.SubSectionsWithProductList) {
            currentState.value.last().let {
                if (it !is CatalogStates.SubSectionsWithProductList) return
                fragmentNavigation.showBottomSheet(
                    ProductFilterBottomSheet.newInstance(
                        categoryIdFilter, gridIdFilter, it.filterData,
                        (childFragmentManager
                            .findFragmentByTag(
                                "ProductListWithSubSectionsFragment"
                            ) as? ProductListWithSubSectionsFragment)?.getFilterTitle()
                    ).apply {
                        // The listener runs when the sheet is applied, and subList then drops
                        // whatever entry is on top at that moment. The new entry's count comes
                        // from countSelectedFilters and isSsgMode is false.
                        setOnApplyListener { filterData ->
                            if (filterData != null) {
                                // Replace the top screen with one that applies the chosen filter
                                currentState.value =
                                    currentState.value.subList(
                                        0,
                                        currentState.value.size - 1
                                    ) +
                                            CatalogStates.SubSectionsWithProductList(
                                                categoryIdFilter,
                                                filterData = filterData,
                                                count = filterData.countSelectedFilters,
                                                gridId = gridIdFilter,
                                                isSsgMode = false
                                            )
                            }
                        }
                    }
                )
            }
        } else if (state is CatalogStates.Sections) {
            fragmentNavigation.showBottomSheet(
                ProductFilterBottomSheet.newInstance(categoryIdFilter, gridIdFilter).apply {
                    setOnApplyListener { filterData ->
                        if (filterData != null) {
                            // Appends instead of replacing, so the sections screen stays below and
                            // back returns to it.
                            currentState.value =
                                currentState.value +
                                        CatalogStates.SubSectionsWithProductList(
                                            categoryIdFilter,
                                            filterData = filterData,
                                            count = filterData.countSelectedFilters,
                                            gridId = gridIdFilter,
                                            isSsgMode = false
                                        )
                        }
                    }
                }
            )
        }
    }

    /**
     * Asks for free-form recognition in Russian, using the tag built from Locale("ru", "RU"); the
     * recognizer's reply comes back through speechLauncher.
     */
    internal fun launchVoiceSearch() {
        val speakIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
        speakIntent.putExtra(
            RecognizerIntent.EXTRA_LANGUAGE_MODEL,
            RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
        )
        speakIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale("ru", "RU").toLanguageTag())

        speechLauncher.launch(speakIntent)
    }

    /**
     * Acts only on RESULT_OK with a non-null result list whose first entry is non-empty; cancelled
     * or empty results leave everything unchanged. Only the first hypothesis is used. It goes into
     * the top Search entry if there is one, into the text field, and to the child tagged
     * "CatalogGridSearchFragment". Example: "milk" gives TextRange(4), a collapsed selection that
     * puts the cursor after the last character.
     */
    private fun handleSpeechResult(result: ActivityResult) {
        val data = result.data
        val res = data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
        if (result.resultCode == Activity.RESULT_OK && res != null) {
            if (res.firstOrNull()?.isNotEmpty() == true) {
                (
                        (currentState.value.last() as?
                                CatalogStates.Search)
                            ?.apply {
                                query = res[0] ?: ""
                            }
                        )
                searchQuery.value = TextFieldValue(
                    res[0] ?: "",
                    TextRange(res[0]?.length ?: 0)
                )
                // Search focus is forced on, so the toolbar shows the search field for the spoken
                // query.
                if (isSearchFocused.value != true) {
                    isSearchFocused.value = true
                }
                (
                        childFragmentManager.findFragmentByTag(
                            "CatalogGridSearchFragment"
                        ) as?
                                CatalogGridSearchFragment
                        )?.applyQuery(res[0] ?: "")
            }
        }
    }

    /**
     * Binding is nullable, so this does nothing until onCreateView has set it; onViewCreated calls
     * it after that.
     */
    private fun toolbarSetup() {
        binding?.composeBottom?.setContent {
            RenreVoTheme {
                ToolbarContent(this@CatalogGridContainerFragment)
            }
        }
    }

    /**
     * The app bar is fully collapsed when the absolute offset equals totalScrollRange. Example:
     * with a range of 200, an offset of -200 dismisses the address info, and -150 does not.
     * Dismissal also requires isShow to be true.
     */
    private fun collapsedToolbarSetup() {
        // Hide the address info once the app bar is fully collapsed
        binding?.appBar?.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            if (viewModel.state.value.isShow &&
                appBarLayout != null &&
                Math.abs(verticalOffset) == appBarLayout.totalScrollRange
            ) {
                viewModel.dismissAddressInfo()
            }
        })
        // The trailing () invokes what CollapsedToolbarContent returns, inside the theme.
        binding?.composeTop?.setContent {
            RenreVoTheme {
                CollapsedToolbarContent(this@CatalogGridContainerFragment)()
            }
        }
    }

    /**
     * Configures the activity-scoped SelectMethodViewModel, so any fragment in this activity that
     * asks for it with the same factory gets this instance. Then it pushes BasketSetupBottomSheet
     * and reports the click. All shared state is written before the sheet is pushed.
     */
    fun showDeliverySetupSheet() {
        val basketSetupInfoState = viewModel.basketSetupState.value
        // A null value becomes false when the container is built.
        val alcoInfoShow = (basketSetupInfoState.data?.alcoInfoText)
        val methodPageContainer = MethodPageContainer(
            alcoInfoShow = alcoInfoShow ?: false,
            isEditAddrId = false
        )
        // A non-null masterId marks an existing setup and locks editing. Delivery disables pickup
        // editing, otherwise delivery editing is disabled, and shop, address and date edits are
        // always disabled. Example: masterId set and isDelivery true gives isEditPickUp,
        // isEditShopId, isEditAddrId and isEditOrderDate false, leaving isEditDelivery at its
        // default.
        if (basketSetupInfoState.data?.masterId != null) {
            if (basketSetupInfoState.data.isDelivery == true) {
                methodPageContainer.isEditPickUp = false
            } else {
                methodPageContainer.isEditDelivery = false
            }
            methodPageContainer.isEditShopId = false
            methodPageContainer.isEditAddrId = false
            methodPageContainer.isEditOrderDate = false
        }

        // requireActivity() scopes the instance to the host activity, not this fragment.
        val sharedViewModel =
            ViewModelProvider(
                requireActivity(),
                viewModelFactory
            )[SelectMethodViewModel::class.java]

        // Delivery parameters are prefilled only for an existing delivery setup with no time slot
        // chosen yet. Otherwise selections start from an empty SelectedParameters. Missing address
        // parts fall back to 0, 0.0 and "". The same condition sets isLockReplaceTime below.
        if (basketSetupInfoState.data?.masterId != null &&
            basketSetupInfoState.data.isDelivery == true &&
            basketSetupInfoState.data.slotId == null
        ) {
            sharedViewModel.selectedParameters.value.selectedParametersDelivery =
                SelectedParameters.SelectedParametersDelivery(
                    basketSetupInfoState.data.deliveryInfo?.deliveryParameters?.destinationUserAddress?.addrId
                        ?: 0,
                    Point(
                        basketSetupInfoState.data.deliveryInfo?.deliveryParameters?.destinationUserAddress?.lat
                            ?: 0.0,
                        basketSetupInfoState.data.deliveryInfo?.deliveryParameters?.destinationUserAddress?.lng
                            ?: 0.0
                    ),
                    basketSetupInfoState.data.deliveryInfo?.deliveryParameters?.destinationUserAddress?.fullAddress
                        ?: "",
                    basketSetupInfoState.data.orderDate,
                    selectedShopId = basketSetupInfoState.data.deliveryInfo?.deliveryParameters?.destinationUserAddress?.deliveryShopNum
                        ?: 0,
                    addressShop = basketSetupInfoState.data.shop?.address,
                    isExpress = basketSetupInfoState.data.isExpress
                )
            // The display text is built only when an order date exists, formatted relative to
            // dateNow from the same data.
            val selectedDate = basketSetupInfoState.data.orderDate
            if (selectedDate != null) {
                (sharedViewModel.selectedParameters.value.selectedParametersDelivery)?.displayDate =
                    selectedDate.formatRelativeDate(
                        true,
                        basketSetupInfoState.data.dateNow
                    )
            }
            // The prefill branch mutates fields of the existing selectedParameters value in place,
            // so its other fields keep their previous contents.
            sharedViewModel.selectedParameters.value.masterId =
                basketSetupInfoState.data.masterId
        } else {
            // Unlike the prefill branch, this swaps in a new object, discarding every earlier
            // selection.
            sharedViewModel.selectedParameters.value = SelectedParameters()
        }
        // isDelivery is always true here. orderSetupMode needs isDelivery to be true.
        // showAlcoWarning needs only a masterId. Example: masterId set with pickup (isDelivery
        // false) gives orderSetupMode false, lockReplaceTime false and showAlcoWarning true.
        sharedViewModel.setBasketSetupState(
            BasketSetupBottomSheetStates.ShowBasketSetup(
                orderSetupMode = basketSetupInfoState.data?.isDelivery == true,
                methodPageContainer = methodPageContainer,
                isDelivery = true,
                lockReplaceTime = basketSetupInfoState.data?.masterId != null &&
                        basketSetupInfoState.data.isDelivery == true &&
                        basketSetupInfoState.data.slotId == null,
                showAlcoWarning = basketSetupInfoState.data?.masterId != null
            )
        )
        // For an existing setup that has a shop, the pickup list becomes just that shop, copied
        // with isDefault = true; with no shop the list is left as it was.
        if (basketSetupInfoState.data?.masterId != null) {
            basketSetupInfoState.data.shop?.let {
                sharedViewModel.pickupShops.value =
                    ShopsState(listOf(it.copy(isDefault = true)))
            }
        }
        fragmentNavigation.pushFragment(BasketSetupBottomSheet.createInstance())
        reportDeliveryButtonClick()
    }

    /**
     * Empties the text and appends a ResetStack wrapping MyasnovSections for handleCatalogStates
     * to act on; focus is left unchanged.
     */
    override fun clearSearch() {
        searchQuery.value = TextFieldValue()
        currentState.value += CatalogStates.ResetStack(CatalogStates.MyasnovSections())
    }

    /**
     * Returns true, consuming the press, only when the child back stack has more than one entry;
     * otherwise false lets the caller handle it. The pop is mirrored by dropping the last state
     * when more than one exists. Example: states [sections, Search] become [sections], with text
     * cleared and focus false. Leaving a non-search screen clears pageOffset instead.
     */
    override fun handleBackPress(): Boolean {
        return when {
            childFragmentManager.backStackEntryCount > 1 -> {
                popping = true
                childFragmentManager.popBackStack()
                if (currentState.value.size > 1) {
                    if (currentState.value.last() is CatalogStates.Search) {
                        searchQuery.value = TextFieldValue()
                        isSearchFocused.value = false
                    } else {
                        pageOffset.value = null
                    }
                    currentState.value =
                        currentState.value.subList(
                            0,
                            currentState.value.size - 1
                        )
                }
                true
            }
            else -> false
        }
    }

    /**
     * Restoring happens before containerFragmentsSetup, so the collector's first value is the
     * restored stack and not the default one. Without a saved Bundle the stack stays at its
     * initial single entry.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            val list: List<CatalogStates>? =
                savedInstanceState.getSerializable("CURRENT_STATE") as? List<CatalogStates>
            // A saved list that cannot be cast gives null, so l stays empty and becomes the stack.
            val l = arrayListOf<CatalogStates>()
            if (list != null) {
                // Section screens are recreated from their category id
                for (i in list) {
                    // A Sections entry whose categoryId matches MyasnovSections becomes a fresh
                    // MyasnovSections; any other Sections becomes OtdohniSections. Non-section
                    // entries are kept as deserialized.
                    if (i is CatalogStates.Sections) {
                        if (i.categoryId == CatalogStates.MyasnovSections().categoryId)
                            l.add(CatalogStates.MyasnovSections())
                        else
                            l.add(CatalogStates.OtdohniSections())
                    } else
                        l.add(i)
                }
            }
            currentState.value =
                l
            // The restored query gets its cursor at the end, as in handleSpeechResult; pageOffset
            // is set only if "COUNT" was saved.
            val query = savedInstanceState.getString("SEARCH")
            if (savedInstanceState.containsKey("COUNT"))
                pageOffset.value = savedInstanceState.getInt("COUNT")
            searchQuery.value = TextFieldValue(
                query ?: "",
                TextRange(query?.length ?: 0)
            )
        }
        containerFragmentsSetup()

        // Work is subscribed on the io scheduler and observed on the main thread, so the handlers
        // change currentState on the main thread. A NEW value pushes a ResetStack and emits
        // LOADING with the same payload. A LOADING value pushes a product list built from
        // filterShort and emits READ, which no branch handles. The two pushes therefore happen on
        // separate emissions.
        destroyDisposables.add(
            deepLink.stringLinkCancels()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe {
                    when {
                        it.first == OpenDeepLink.NEW -> {
                            currentState.value =
                                currentState.value +
                                        CatalogStates.ResetStack(CatalogStates.MyasnovSections())
                            deepLink.stringLinkCancels().onNext(
                                Pair(
                                    OpenDeepLink.LOADING,
                                    it.second
                                )
                            )
                        }
                        it.first == OpenDeepLink.LOADING -> {
                            currentState.value =
                                currentState.value +
                                        CatalogStates.SubSectionsWithProductList(
                                            filterShort = it.second,
                                            isSsgMode = false
                                        )
                            deepLink.stringLinkCancels().onNext(
                                Pair(
                                    OpenDeepLink.READ,
                                    it.second
                                )
                            )
                        }
                    }
                }
        )
        // NEW resets the stack and re-emits as LOADING, keeping both payload parts. LOADING hands
        // the inner string and the outer pair's first string to parseDeeplink. toIntOrNull turns
        // "12" into 12 and "abc" or "" into null. READ is emitted later by the filterData observer
        // in onViewCreated.
        destroyDisposables.add(
            deepLink.nestedLinkPairs()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe {
                    when {
                        it.first.first == OpenDeepLink.NEW -> {
                            currentState.value =
                                currentState.value +
                                        CatalogStates.ResetStack(CatalogStates.MyasnovSections())
                            deepLink.nestedLinkPairs().onNext(
                                Pair(
                                    Pair(
                                        OpenDeepLink.LOADING,
                                        it.first.second
                                    ), it.second
                                )
                            )
                        }
                        it.first.first == OpenDeepLink.LOADING -> {
                            viewModel.parseDeeplink(
                                it.first.second,
                                it.second.first.toIntOrNull()
                            )
                        }
                    }
                }
        )
        // Any profile change resets the catalog to MyasnovSections by appending a ResetStack.
        destroyDisposables.add(
            profileRepository.observeProfileChanges()
                .subscribe {
                    currentState.value =
                        currentState.value +
                                CatalogStates.ResetStack(CatalogStates.MyasnovSections())
                }
        )
        // Two separate launches let both collectors run at once; in one block the second would
        // start only after the first returned. repeatOnLifecycle cancels each on stop and restarts
        // it on start.
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                observeDeepLinks()
            }
        }
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                observeDeepLinksWithTitle()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToParent is false because the fragment manager adds the returned root itself.
        val b = ComposeToolbarBinding.inflate(inflater, container, false)
        binding = b
        return b.root
    }

    /**
     * Only the transition to visible does anything: search focus returns if Search is on top, and
     * the address info is dismissed.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            if (currentState.value.last() is CatalogStates.Search) {
                isSearchFocused.value = true
            }
            viewModel.dismissAddressInfo()
        }
    }

    /**
     * The stack is copied into an ArrayList because putSerializable needs a Serializable, which
     * the List interface is not; every entry must also be Serializable to be written. "COUNT" is
     * written only for a non-null offset, matching the containsKey check in onCreate.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val list = arrayListOf<CatalogStates>()
        list.addAll(currentState.value)
        outState.putSerializable("CURRENT_STATE", list)
        isSearchFocused.value = null
        outState.putString("SEARCH", searchQuery.value.text)
        pageOffset.value?.let {
            outState.putInt(
                "COUNT",
                it
            )
        }
    }

    /**
     * These subscriptions go into stopDisposables. Unlike the onCreate ones, each handler emits
     * READ first and then changes the stack.
     */
    override fun onStart() {
        super.onStart()
        stopDisposables.add(
            deepLink.stringLinkLogs()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe {
                    when {
                        // Only NEW values equal to "MYASNOV_ALL" or "OTDOKHNI_ALL" are handled;
                        // other payloads are ignored. Example: "OTDOKHNI_ALL" resets to
                        // OtdohniSections.
                        it.first == OpenDeepLink.NEW && (it.second == "MYASNOV_ALL" || it.second == "OTDOKHNI_ALL") -> {
                            deepLink.stringLinkLogs().onNext(
                                Pair(
                                    OpenDeepLink.READ,
                                    it.second
                                )
                            )
                            currentState.value =
                                currentState.value +
                                        CatalogStates.ResetStack(
                                            if (it.second.equals(
                                                    "MYASNOV_ALL", true
                                                )
                                            )
                                                CatalogStates.MyasnovSections()
                                            else
                                                CatalogStates.OtdohniSections()
                                        )
                        }
                    }
                }
        )
        // A NEW category id is marked READ, then pushed as a product list with isSsgMode false, on
        // top of the current stack without a reset.
        stopDisposables.add(
            deepLink.intLinkHistory()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe {
                    when {
                        it.first == OpenDeepLink.NEW -> {
                            deepLink.intLinkHistory()
                                .onNext(Pair(OpenDeepLink.READ, it.second))
                            currentState.value =
                                currentState.value +
                                        CatalogStates.SubSectionsWithProductList(
                                            categoryId = it.second,
                                            isSsgMode = false
                                        )
                        }
                    }
                }
        )
        // Same as the history handler, but it also reports the personal click and sets isSsgMode
        // to true.
        stopDisposables.add(
            deepLink.intLinkSuccess()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe {
                    when {
                        it.first == OpenDeepLink.NEW -> {
                            deepLink.intLinkSuccess()
                                .onNext(Pair(OpenDeepLink.READ, it.second))
                            reportPersonalClick()
                            currentState.value =
                                currentState.value +
                                        CatalogStates.SubSectionsWithProductList(
                                            categoryId = it.second,
                                            isSsgMode = true
                                        )
                        }
                    }
                }
        )
        // Any value other than READ is handled, not just NEW. "rest", in any case, resets to
        // MyasnovSections; every other payload resets to OtdohniSections. Example: "REST" gives
        // MyasnovSections and "x" gives OtdohniSections.
        stopDisposables.add(
            deepLink.stringLinkClicks()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe {
                    when {
                        it.first != OpenDeepLink.READ -> {
                            deepLink.stringLinkClicks()
                                .onNext(Pair(OpenDeepLink.READ, it.second))
                            currentState.value =
                                currentState.value +
                                        CatalogStates.ResetStack(
                                            if (it.second.equals(
                                                    "rest", true
                                                )
                                            )
                                                CatalogStates.MyasnovSections()
                                            else
                                                CatalogStates.OtdohniSections()
                                        )
                        }
                    }
                }
        )
        // Two assignments run in one main-thread callback: a reset chosen by category id, then a
        // product list for that id with it.third as the second positional argument. Because
        // StateFlow conflates, the collector may see only the final list, which holds both
        // entries.
        stopDisposables.add(
            deepLink.tripleLinkEvents()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe {
                    when {
                        it.first == OpenDeepLink.NEW -> {
                            deepLink.tripleLinkEvents()
                                .onNext(Triple(OpenDeepLink.READ, it.second, it.third))
                            currentState.value =
                                currentState.value +
                                        CatalogStates.ResetStack(
                                            if (it.second == CatalogStates.OtdohniSections().categoryId)
                                                CatalogStates.OtdohniSections()
                                            else CatalogStates.MyasnovSections()
                                        )
                            currentState.value =
                                currentState.value +
                                        CatalogStates.SubSectionsWithProductList(
                                            categoryId = it.second,
                                            it.third,
                                            isSsgMode = false
                                        )
                        }
                    }
                }
        )
    }

    override fun onStop() {
        super.onStop()
        // Also called when the fragment becomes visible again, so the address info is dismissed on
        // both stop and show.
        viewModel.dismissAddressInfo()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Acts only when both filters and categoryId are set, pushing a filtered product list.
        // filterData is then reset to createDefault(), so a later observation receives the default
        // and not this value. The nested link is marked READ with its payload kept, using "" and
        // Pair("", "") if the subject has no value.
        observeInViewLifecycle(viewModel.filterData) {
            it?.let {
                if (it.filters != null && it.categoryId != null) {
                    val categoryId: Int = it.categoryId!!
                    currentState.value =
                        currentState.value + CatalogStates.SubSectionsWithProductList(
                            categoryId,
                            filterData = it,
                            count = it.countSelectedFilters,
                            isSsgMode = false
                        )
                    viewModel.filterData.setValue(ProductFilterData.createDefault())
                    deepLink.nestedLinkPairs().onNext(
                        Pair(
                            Pair(
                                OpenDeepLink.READ,
                                deepLink.nestedLinkPairs().value?.first?.second ?: ""
                            ),
                            deepLink.nestedLinkPairs().value?.second ?: Pair("", "")
                        )
                    )
                }
            }
        }
        // The toolbars are set up here because binding only exists after onCreateView.
        toolbarSetup()
        collapsedToolbarSetup()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Cleared so a focus value left over from before recreation does not carry into the
        // restored view.
        isSearchFocused.value = null
    }

    /**
     * The collector runs in the fragment's lifecycleScope, not the view's, so it starts in
     * onCreate and keeps running across view recreation. collectLatest cancels a
     * handleCatalogStates call that is still suspended when a newer list arrives.
     */
    fun containerFragmentsSetup() {
        // Shows the child screen for every change of the navigation stack
        lifecycleScope.launch {
            currentState.collectLatest { states ->
                handleCatalogStates(states)
            }
        }
    }
}
