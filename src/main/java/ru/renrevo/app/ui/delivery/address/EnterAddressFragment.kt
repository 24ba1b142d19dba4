/*
 * Lets the user add a new delivery address, or edit or delete one passed in through the arguments,
 * using Yandex MapKit address suggestions and a map picker. Typing in the full-address field
 * pushes the text to the view model and sends a suggest request limited to the view model's
 * bounding box. `onResponse` fills the dropdown adapter. Picking a suggestion or a map result
 * stores the address in the view model and starts a house lookup. The view model's observed states
 * then drive the progress view, the error view and whether the action button is enabled. A
 * `ChangeRegion` failure can open a region-change sheet, which leads through a region dialog back
 * to a new house lookup. Confirm and selection dialogs answer through activity-scoped view models,
 * and each answer is matched by its tag.
 */
package ru.renrevo.app.ui.delivery.address

import app.analytics.AnalyticsTracker
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.yandex.mapkit.MapKitFactory
import com.yandex.mapkit.search.SearchFactory
import com.yandex.mapkit.search.SearchManagerType
import com.yandex.mapkit.search.SuggestOptions
import com.yandex.mapkit.search.SuggestResponse
import com.yandex.mapkit.search.SuggestSession
import com.yandex.mapkit.search.SuggestType
import com.yandex.runtime.Error
import com.yandex.runtime.network.NetworkError
import com.yandex.runtime.network.RemoteError
import commonres.CommonStringRes
import app.ui.binding.FormScreenBinding
import app.dialog.ConfirmDialogFragment
import app.dialog.ConfirmViewModel
import javax.inject.Inject
import app.res.ColorIds
import app.res.DrawableIds
import app.res.LayoutIds
import app.res.MainResourceIds
import app.res.StringIds
import ru.renrevo.app.core.extension.gone
import ru.renrevo.app.core.extension.hide
import ru.renrevo.app.core.extension.hideKeyboard
import ru.renrevo.app.core.extension.observeInViewLifecycle
import ru.renrevo.app.core.extension.show
import ru.renrevo.app.core.extension.showFailureMessage
import ru.renrevo.app.core.extension.showMessage
import ru.renrevo.app.core.extension.visible
import ru.renrevo.app.core.platform.BindingFragment
import ru.renrevo.app.domain.model.Data
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.app.domain.model.EnterAddressScreenFailure
import ru.renrevo.app.ui.common.dialogs.DialogButton
import app.selection.SelectionDialogFragment
import app.selection.SelectionResult
import app.selection.SelectionViewModel
import ru.renrevo.app.ui.root.RootActivity
import ru.renrevo.app.utils.compose.DialogBottomSheet
import ru.renrevo.common.extensions.emptyString
import ru.renrevo.core.model.region.Region
import ru.renrevo.core.model.user.User
import ru.renrevo.core.model.user.UserAddress
import ru.renrevo.core.model.yandex.Suggestion

/**
 * Экран ввода и редактирования адреса пользователя.
 */
class EnterAddressFragment : BindingFragment<FormScreenBinding>(), SuggestSession.SuggestListener {

    @Inject
    lateinit var analytics: AnalyticsTracker

    /**
     * Created in `setupSuggestionAdapter` before the text watchers are attached. `onResponse`
     * results come only from requests made by those watchers, so the adapter is initialised by the
     * time they arrive.
     */
    private lateinit var suggestionAddressAdapter: SuggestionAddressAdapter
    /**
     * Created once in `onCreate` and kept when the view is recreated. `requestSuggestions`
     * dereferences it with `!!`.
     */
    private var suggestSession: SuggestSession? = null
    /**
     * Makes the "no delivery in city" sheet open at most once. `handleGeoRequests` sets it to true
     * when it shows the sheet. It is sent to the map screen on launch, and the map result's second
     * value overwrites it, or resets it to false when the result is null.
     */
    private var changeRegionShown = false

    /**
     * Scoped to this fragment through `ViewModelProvider(this, ...)`, so it outlives configuration
     * changes but is not shared with other screens.
     */
    private val viewModel: EnterAddressViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[EnterAddressViewModel::class.java]
    }

    /**
     * Null means create mode and non-null means edit mode. This one value picks the toolbar title,
     * the look of the title row, the initial enabled state of the action button and the flag
     * passed to `addOrUpdateAddress`.
     */
    private val address: UserAddress? by lazy {
        arguments?.getSerializable(ADDRESS) as? UserAddress
    }

    /**
     * Лончер контракта [SelectAddressMapContract], отвечает за выбор адреса
     */
    private val addressLauncher = registerForActivityResult(SelectAddressMapContract()) { result ->
        val currentBinding = binding ?: return@registerForActivityResult
        // The result pair holds the picked address and the updated region-sheet flag, and either
        // may be missing.
        val address = result?.first
        // The flag is updated before the null check, so a result without an address still resets
        // it.
        changeRegionShown = result?.second ?: false
        if (address == null) return@registerForActivityResult

        currentBinding.actionButton.isEnabled = address != null
        // If the picked full address differs from the stored one, the flat, floor, intercom and
        // porch fields are cleared, and their watchers push empty values into the view model. If
        // it is the same, the stored details are copied onto the returned address so
        // `setUserAddress` below does not drop them.
        if (address?.fullAddress != viewModel.getFullAddress()) {
            with(currentBinding) {
                flatText.setText(String.emptyString())
                floorText.setText(String.emptyString())
                intercomText.setText(String.emptyString())
                porchText.setText(String.emptyString())
            }
        } else {
            address?.flat = viewModel.getFlat()
            address?.floor = viewModel.getFloor()
            address?.intercom = viewModel.getIntercom()
            address?.porch = viewModel.getEntrance()
        }
        // The title is carried over from the view model in both branches.
        address?.title = viewModel.getTitle()

        result?.first?.fullAddress?.let { addressText ->
            with(currentBinding.fullAddressText) {
                // Passing false stops the dropdown from filtering, but the text watcher still
                // fires. That watcher calls `setRegionSelected(false)` and sends a suggest
                // request, which is why `setRegionSelected(true)` must come last in this callback.
                setText(addressText, false)
                // Moves the cursor to the end of the new text.
                setSelection(addressText.length)
            }
            viewModel.setUserAddress(result.first)
        }
        viewModel.setRegionSelected(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // MapKit is initialised with the application context before `SearchFactory` is used just
        // below.
        MapKitFactory.initialize(requireContext().applicationContext)
        val searchManager = SearchFactory.getInstance()
            .createSearchManager(SearchManagerType.COMBINED)
        // The null check keeps an existing session if `onCreate` runs again on the same instance.
        if (suggestSession == null) suggestSession = searchManager.createSuggestSession()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val inflatedBinding = FormScreenBinding.inflate(inflater, container, false)
        // Stored in the base class field. Every handler reads `binding` and returns early when it
        // is null, so late state emissions after the view is gone do nothing.
        binding = inflatedBinding
        return inflatedBinding.root
    }

    /**
     * Shows again the bottom navigation that `onViewCreated` hid. This runs only when the fragment
     * is destroyed, not when just its view is.
     */
    override fun onDestroy() {
        super.onDestroy()
        (activity as? RootActivity)?.bottomNavigationView()?.visibility = View.VISIBLE // показываем нижнюю навигацию
    }
    /**
     * Suggest-session failure callback. Remote and network errors get their own messages, and
     * anything else gets the common error text.
     */
    override fun onError(error: Error) {
        val errorMessage = when (error) {
            is RemoteError -> getString(StringIds.error_map_remote_error)
            is NetworkError -> getString(StringIds.error_map_no_internet_connection)
            else -> getString(CommonStringRes.error_common)
        }
        showMessage(errorMessage)
    }

    override fun onResponse(suggests: SuggestResponse) {
        // Each suggest item becomes a `Suggestion`. When `displayText` is null it is built by
        // joining subtitle and title with no separator, so subtitle "A" and title "B" give "AB",
        // and a missing subtitle gives just "B".
        val suggestions = suggests.items.map { item ->
            Suggestion(
                item.title.text,
                item.subtitle?.text,
                item.displayText ?: (item.subtitle?.text.orEmpty() + item.title.text),
            )
        }
        // Replaces the dropdown contents with the latest response rather than adding to them.
        suggestionAddressAdapter.updateItems(suggestions)
        suggestionAddressAdapter.notifyDataSetChanged()
    }

    override fun onStart() {
        super.onStart()
        // Forwards the fragment's start and stop to MapKit, as MapKit requires.
        MapKitFactory.getInstance().onStart()
    }

    override fun onStop() {
        super.onStop()
        MapKitFactory.getInstance().onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setup order matters below. The view model gets the address before `populateFields` reads
        // it, and the text watchers are attached last, so filling the fields does not echo back
        // into the view model or send a suggest request.
        binding?.run {
            (activity as? RootActivity)?.bottomNavigationView()?.visibility = View.GONE // убираем нижнюю навигацию

            footerInclude.toolbar.setNavigationIcon(DrawableIds.ic_back_arrow_footer_1)
            footerInclude.toolbar.title =
                if (address == null) {
                    getString(StringIds.title_add_street)
                } else {
                    getString(StringIds.title_street_edit)
                }
            footerInclude.toolbar.setNavigationOnClickListener {
                // The back arrow leaves the screen by the same `refresh` call used after a save.
                fragmentNavigation.refresh() // Назад
            }

            optionsRow.setOnClickListener {
                // Opens the map picker with the current view-model address and the region-sheet
                // flag, and the result returns through `addressLauncher`.
                addressLauncher.launch(
                    Pair(
                        viewModel.getAddress(),
                        changeRegionShown,
                    ),
                )
            }

            // In create mode the title row is a plain grey label. In edit mode it gets a button
            // background and darker text and acts as the delete trigger.
            if (address == null) {
                titleText.text = getString(StringIds.title_add_address)
                titleText.background = null
                titleText.setTextColor(
                    ContextCompat.getColor(
                        titleText.context,
                        ColorIds.grey_500,
                    ),
                )
            } else {
                titleText.text = getString(StringIds.title_remove_address)
                titleText.background = ContextCompat.getDrawable(
                    titleText.context,
                    DrawableIds.header_button_bg,
                )
                titleText.setTextColor(
                    ContextCompat.getColor(
                        titleText.context,
                        ColorIds.grey_900,
                    ),
                )
            }

            titleText.setOnClickListener {
                // The tag lookup stops repeated taps from stacking several confirmation dialogs.
                if (childFragmentManager.findFragmentByTag("ConfirmationDialog") == null) {
                    val title = getString(StringIds.title_delete_address)
                    val message = getString(StringIds.message_delete_address)

                    // The answer does not come back to this listener. It comes through the
                    // activity-scoped `ConfirmViewModel` and is matched by
                    // "DELETE_CONFIRM_TAG_ADDRESS" below.
                    val dialog =
                        ConfirmDialogFragment.Builder()
                            .setTitle(title)
                            .setMessage(message)
                            .setTag("DELETE_CONFIRM_TAG_ADDRESS")
                            .setOkButtonRes(StringIds.label_delete)
                            .setCancelButtonRes(StringIds.title_cancel_button)
                            .build()
                    dialog.show(childFragmentManager, "ConfirmationDialog")
                }
            }

            actionButton.setOnClickListener {
                // Сохраняем или создаём адрес
                viewModel.addOrUpdateAddress(address == null)
            }
            // In edit mode the button starts enabled. In create mode it waits for a map result or
            // for a successful house or delivery-cost state.
            actionButton.isEnabled = address != null
        }
        viewModel.getRegion()
        // Must run before `populateFields`, which reads every field back from the view model.
        viewModel.setUserAddress(address)
        populateFields()
        setupSuggestionAdapter()
        addTextWatchers()

        observeInViewLifecycle(this@EnterAddressFragment, viewModel.getCostState(), ::handleAvailableDelivery)
        observeInViewLifecycle(this@EnterAddressFragment, viewModel.getSaveState(), ::handleAddAddress)
        observeInViewLifecycle(this@EnterAddressFragment, viewModel.getHouseState(), ::handleGeoRequests)
        observeInViewLifecycle(this@EnterAddressFragment, viewModel.getUserState(), ::handleBoundingBox)
        // This view model belongs to the activity, so results from other confirmation dialogs can
        // arrive here. Only the delete tag with OK is acted on.
        observeInViewLifecycle(
            this,
            ViewModelProvider(requireActivity(), viewModelFactory)[ConfirmViewModel::class.java]
                .result,
        ) { result ->
            when (result?.tag) {
                "DELETE_CONFIRM_TAG_ADDRESS" ->
                    if (result.button == DialogButton.OK) {
                        // In edit mode this deletes by `addrId`. In create mode there is nothing
                        // to delete, so the screen just closes.
                        address?.let { viewModel.deleteAddress(it.addrId) }
                            ?: fragmentNavigation.refresh()
                    }
            }
        }
        observeInViewLifecycle(this@EnterAddressFragment, viewModel.getSelectRegionState(), ::handleSetRegion)
        observeInViewLifecycle(this@EnterAddressFragment, viewModel.getRegionsState(), ::handleRegionsSelection)

        // Region picks from `showRegionDialog` come back here through the activity-scoped
        // `SelectionViewModel`.
        observeInViewLifecycle(
            this@EnterAddressFragment,
            ViewModelProvider(requireActivity(), viewModelFactory)[SelectionViewModel::class.java]
                .results,
            ::handleSelection,
        )
    }

    /**
     * Обрабатывает состояние загрузки дома.
     */
    private fun handleGeoRequests(state: Data<Boolean>?) {
        // A successful house lookup enables saving, and a failed one disables it and shows the
        // error.
        val currentBinding = binding ?: return
        when (state?.state) {
            DataState.SUCCESS -> {
                currentBinding.progress.hide()
                currentBinding.actionButton.isEnabled = true
            }

            DataState.LOADING -> {
                currentBinding.progress.show()
                currentBinding.errorView.gone()
            }

            DataState.ERROR -> {
                currentBinding.progress.hide()
                currentBinding.actionButton.isEnabled = false
                currentBinding.errorView.visible()
                currentBinding.errorView.setError(state.error)

                // The flag is set before the sheet is shown, so repeated `ChangeRegion` errors in
                // the same round do not open it again.
                if ((state.error is EnterAddressScreenFailure.ChangeRegion) && changeRegionShown.not()) {
                    changeRegionShown = true

                    // A current region id equal to 52 selects the first message variant, and any
                    // other id selects the second.
                    val regionStringId = if (viewModel.region.id == 52) StringIds.message_region_change_1 else StringIds.message_region_change_2

                    DialogBottomSheet(
                        titleBottomSheet = getString(StringIds.title_no_delivery_in_city),
                        title = getString(regionStringId),
                        description = getString(StringIds.label_no_delivery_in_city),
                        drawableRes = DrawableIds.ic_map_pin_pound,
                        buttonText = getString(StringIds.label_change_city),
                        onClickButton = { viewModel.requestRegions() },
                    ).show(childFragmentManager, "CHANGE_REGION")
                }
            }

            else -> {}
        }
    }

    /**
     * Обрабатывает состояние загрузки bounding box.
     */
    private fun handleBoundingBox(state: Data<User>?) {
        val currentBinding = binding ?: return
        when (state?.state) {
            DataState.LOADING -> {
                currentBinding.progress.show()
                currentBinding.errorView.gone()
            }

            DataState.SUCCESS -> {
                currentBinding.progress.hide()
            }

            // On failure the button's own progress indicator is turned off as well as disabled,
            // along with the shared progress view.
            DataState.ERROR -> {
                currentBinding.progress.hide()
                currentBinding.errorView.visible()
                currentBinding.errorView.setError(state.error)
                currentBinding.actionButton.progress = false
                currentBinding.actionButton.isEnabled = false
            }

            else -> {}
        }
    }

    private fun handleSetRegion(state: Data<Unit>?) {
        val currentBinding = binding ?: return
        when (state?.state) {
            DataState.LOADING -> {
                currentBinding.progress.show()
                currentBinding.errorView.gone()
            }

            DataState.SUCCESS -> {
                // Once the new region is set, the house lookup runs again with the text currently
                // in the field, so the address is checked against that region.
                viewModel.getHouse(currentBinding.fullAddressText.text.toString())
            }

            DataState.ERROR -> {
                showFailureMessage(state.error)
            }

            else -> {}
        }
    }

    /**
     * Обрабатывает состояние выбора региона.
     */
    private fun handleRegionsSelection(state: Data<List<Region>>?) {
        // Only emissions carrying data open the dialog, and loading or error states without a list
        // are ignored.
        state?.data?.let(::showRegionDialog)
    }

    /**
     * Показывает диалог выбора региона.
     */
    private fun showRegionDialog(regions: List<Region>) {
        // Keeps a second selection dialog from opening while one is already showing.
        if (childFragmentManager.findFragmentByTag("SelectDialog") != null) {
            return
        }
        binding?.progress?.show()

        SelectionDialogFragment.Builder()
            .setTitle(getString(StringIds.title_select_region))
            .setMessage(getString(StringIds.message_select_region))
            .setItems(regions)
            .setOkButton(StringIds.ok)
            .setCancelButton(StringIds.title_cancel_dialog)
            .setTag("TAG_SELECT_REGION_ENTER")
            .build()
            .show(childFragmentManager, "SelectDialog")
    }

    private fun handleSelection(result: SelectionResult?) {
        when (result?.tag) {
            "TAG_SELECT_REGION_ENTER" -> {
                // Anything that is not a `Region` is ignored. `selectRegion` leads to
                // `handleSetRegion` through `getSelectRegionState`.
                val item = result.item as? Region ?: return
                viewModel.selectRegion(item)
            }
        }
    }

    /**
     * Обрабатывает результат добавления адреса.
     */
    private fun handleAddAddress(state: Data<Unit>?) {
        val currentBinding = binding ?: return
        when (state?.state) {
            DataState.LOADING -> {
                currentBinding.progress.show()
                currentBinding.errorView.gone()
            }

            DataState.SUCCESS -> {
                currentBinding.progress.hide()
                // Hides the keyboard before leaving the screen after a successful save or update.
                requireContext().hideKeyboard(currentBinding.coordinatorAddress)
                fragmentNavigation.refresh()
            }

            DataState.ERROR -> {
                currentBinding.progress.hide()
                currentBinding.errorView.visible()
                currentBinding.errorView.setError(state.error)
            }

            else -> {}
        }
    }

    /**
     * Обрабатывает состояние загрузки стоимости доставки.
     */
    private fun handleAvailableDelivery(state: Data<Unit>?) {
        val currentBinding = binding ?: return
        when (state?.state) {
            DataState.LOADING -> {
                currentBinding.progress.show()
                currentBinding.errorView.gone()
                // Saving is blocked while the delivery cost is loading and after it fails, and it
                // is allowed again on success.
                currentBinding.actionButton.isEnabled = false
            }

            DataState.SUCCESS -> {
                currentBinding.progress.hide()
                currentBinding.actionButton.isEnabled = true
            }

            DataState.ERROR -> {
                currentBinding.actionButton.isEnabled = false
                currentBinding.progress.hide()
                currentBinding.errorView.visible()
                currentBinding.errorView.setError(state.error)
            }

            else -> {}
        }
    }

    /**
     * Запрашивает подсказки по адресу.
     */
    private fun requestSuggestions(query: String) {
        // Without a bounding box no request is sent and the dropdown keeps its previous items.
        // Only geographic suggestions are asked for. Results come back to `onResponse` or
        // `onError` because this fragment is the listener.
        val boundingBox = viewModel.getBoundingBox() ?: return
        suggestSession!!.suggest(
            query,
            boundingBox,
            SuggestOptions().setSuggestTypes(
                SuggestType.GEO.value,
            ),
            this,
        )
    }

    /**
     * Инициализирует адаптер подсказок.
     */
    private fun setupSuggestionAdapter() {
        // Rebuilt on each view creation, so the new `AutoCompleteTextView` always gets its own
        // adapter.
        suggestionAddressAdapter = SuggestionAddressAdapter(requireContext(), LayoutIds.suggestionItem)
        binding?.fullAddressText?.setAdapter(suggestionAddressAdapter)
        binding?.fullAddressText?.setOnItemClickListener { parent, _, position, _ ->
            binding?.coordinatorAddress?.let { requireContext().hideKeyboard(it) }
            val selectedItem = parent.getItemAtPosition(position)
            // A tapped suggestion is stored, and its `displayText`, not the typed text, is used
            // for the house lookup.
            if (selectedItem is Suggestion) {
                viewModel.setSuggestion(selectedItem)
                viewModel.getHouse(selectedItem.displayText)
            }
        }
    }

    /**
     * Заполняет поля формы данными адреса из ViewModel.
     */
    private fun populateFields() {
        binding?.run {
            // All values come from the view model, which in edit mode was just filled from the
            // argument address.
            fullAddressText.setText(viewModel.getFullAddress())
            porchText.setText(viewModel.getEntrance())
            flatText.setText(viewModel.getFlat())
            floorText.setText(viewModel.getFloor())
            intercomText.setText(viewModel.getIntercom())
            nameAddressText.setText(viewModel.getTitle())
        }
    }

    private fun addTextWatchers() {
        binding?.run {
            fullAddressText.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {
                    // The raw text is sent to the suggest request, while the view model stores a
                    // trimmed copy.
                    val query = editable.toString()
                    viewModel.setAddressLine(query.trim())
                    requestSuggestions(query)
                    // Any edit of the full address clears the shown error and marks the region as
                    // not confirmed. This includes edits made in code by `addressLauncher`.
                    resetErrorView()
                    viewModel.setRegionSelected(false)
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) =
                    Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            })
            // The detail fields only store their trimmed text in the view model and send no
            // requests.
            porchText.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {
                    viewModel.setEntrance(editable.toString().trim())
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) =
                    Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            })
            flatText.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {
                    viewModel.setFlat(editable.toString().trim())
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) =
                    Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            })
            floorText.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {
                    viewModel.setFloor(editable.toString().trim())
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) =
                    Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            })
            intercomText.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {
                    viewModel.setIntercom(editable.toString().trim())
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) =
                    Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            })
            nameAddressText.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {
                    viewModel.setTitle(editable.toString().trim())
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) =
                    Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            })
        }
    }

    /**
     * Hides the error view and clears its error so stale text is not shown the next time it
     * becomes visible.
     */
    private fun resetErrorView() {
        binding?.run {
            errorView.gone()
            errorView.setError(null)
        }
    }

    /** The form's fields under the names this screen gives them. */
    private val FormScreenBinding.fullAddressText get() = firstDropdown
    private val FormScreenBinding.nameAddressText get() = secondDropdown
    private val FormScreenBinding.porchText get() = firstInput
    private val FormScreenBinding.flatText get() = secondInput
    private val FormScreenBinding.floorText get() = fourthInput
    private val FormScreenBinding.intercomText get() = sixthInput
    private val FormScreenBinding.coordinatorAddress get() = coordinator

    companion object {
        private const val ADDRESS = "ADDRESS"

        /**
         * Calling with no address opens the screen in create mode. The null is still put into the
         * bundle, and reading it back yields null.
         */
        fun newInstance(address: UserAddress? = null) =
            EnterAddressFragment().apply {
                arguments =
                    Bundle().apply {
                        putSerializable(ADDRESS, address)
                    }
            }
    }
}
