/*
 * Hosts an address-search screen in a Compose view inside a view-binding fragment, and hands the
 * chosen address back through a callback. Typed text goes to the view model's geocoding search.
 * The view model's state flow then selects what is drawn below the toolbar: suggestions, a
 * progress indicator, snackbars or bottom-sheet dialogs. A finished geo selection is turned into a
 * UserAddress, passed to onClose, and the fragment pops itself. The map library is initialized in
 * onCreate and started and stopped with the fragment's onStart and onStop.
 */
package ru.renrevo.app.ui.basket.newaddress

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModelProvider

import com.yandex.mapkit.MapKitFactory

import javax.inject.Inject

import app.analytics.AnalyticsTracker
import app.api.DeepLinkSubjects
import commonres.CommonStringRes
import app.ui.binding.ComposeSheetBinding
import app.res.DrawableIds
import app.res.MainResourceIds

import ru.renrevo.app.core.extension.hideKeyboard
import ru.renrevo.app.core.platform.BindingFragment
import ru.renrevo.app.ui.basket.newaddress.components.AutoCompleteContent
import ru.renrevo.app.ui.basket.newaddress.components.ProgressLoading
import ru.renrevo.app.ui.regions.DialogBottomSheetSelectedRegions
import ru.renrevo.app.utils.compose.DialogBottomSheet
import ru.renrevo.common.ui.UiState
import ru.renrevo.common.ui.basecompose.func.SearchViewToolbar
import ru.renrevo.common.ui.basecompose.func.SnackBarCompose
import ru.renrevo.common.ui.basecompose.func.SnackBarHostRenreVo
import ru.renrevo.common.ui.core.RenreVoTheme
import ru.renrevo.core.model.user.UserAddress

/**
 * The caller should assign onClose before the user can pick an address, because the selection
 * branch calls it exactly once and then leaves the screen.
 */
class AddNewAddressFragment : BindingFragment<ComposeSheetBinding>() {

    @Inject
    lateinit var analytics: AnalyticsTracker

    @Inject
    lateinit var navigator: DeepLinkSubjects

    /**
     * Created on first access and scoped to this fragment, so recompositions all read the same
     * view model and the same state flow.
     */
    private val viewModel: AddNewAddressViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[AddNewAddressViewModel::class.java]
    }

    /**
     * Kept on the fragment rather than in composition, so recompositions cannot reset it. Only the
     * region branch sets it, and nothing here clears it, so the region dialog appears at most once
     * per fragment instance.
     */
    private var regionDialogShown: Boolean = false

    /**
     * Never null: a missing arguments bundle or a missing key both give an empty string, which
     * skips the initial search.
     */
    private val address by lazy {
        arguments?.getString(FROM_BASKET_SETUP, "").orEmpty()
    }

    /**
     * Defaults to a no-op, so a selection made without a caller-supplied callback only closes the
     * screen.
     */
    var onClose: (UserAddress) -> Unit = {}

    companion object {

        private const val FROM_BASKET_SETUP = "from_basket_setup"

        /**
         * Putting the text in the arguments bundle, not a field, lets it be restored when the
         * system recreates the fragment.
         */
        fun newInstance(fullAddress: String): AddNewAddressFragment {
            val fragment = AddNewAddressFragment()

            val args = Bundle()
            args.putString(FROM_BASKET_SETUP, fullAddress)

            fragment.arguments = args

            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before onStart, which calls getInstance().onStart(); onCreate always
        // precedes onStart in the fragment lifecycle.
        MapKitFactory.initialize(requireContext().applicationContext)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = ComposeSheetBinding.inflate(inflater, container, false)
        // Stored on the base class so onViewCreated can reach composeView through binding.
        this.binding = binding
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        MapKitFactory.getInstance().onStart()
    }

    override fun onStop() {
        super.onStop()
        MapKitFactory.getInstance().onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.composeView?.setContent {
            RenreVoTheme {
                val focusRequester = remember { FocusRequester() }
                val localFocusManager = LocalFocusManager.current
                val scope = rememberCoroutineScope()
                val snackbarHostState = remember { SnackbarHostState() }

                // A plain local that is not remembered; within one run of this block it keeps the
                // GeoSelected branch from firing onClose and popBack twice.
                var ignoreCollect = false

                Scaffold(
                    snackbarHost = {
                        SnackBarHostRenreVo(hostState = snackbarHostState)
                    },
                    content = { paddingValues ->
                        Column(
                            modifier = Modifier.padding(paddingValues)
                        ) {
                            // The preset address is searched once, when the field state is first created
                            val value = remember {
                                if (address.isNotBlank()) {
                                    viewModel.searchYandexGeo(address)
                                }
                                // The cursor starts at the end of the preset text: an
                                // eight-character address gives TextRange(8).
                                mutableStateOf(TextFieldValue(address, TextRange(address.length)))
                            }

                            // Each new state recomposes this column, and the when block below
                            // picks the content to draw.
                            val state by viewModel.state.collectAsState()
                            SearchViewToolbar(
                                searchText = value,
                                hintText = stringResource(
                                    MainResourceIds.searchAddressHint
                                ),
                                onValueChange = {
                                    val textChanged = it.text != value.value.text
                                    value.value = it
                                    if (textChanged) {
                                        // Changes that keep the same text, such as a cursor move,
                                        // update the field but do not start a new search.
                                        viewModel.searchYandexGeo(value.value.text)
                                    }
                                },
                                onClickBack = {
                                    binding?.root?.let { requireContext().hideKeyboard(it) }
                                    fragmentNavigation.popBack()
                                },
                                focusRequester = focusRequester,
                                onFocusRequested = {},
                                onClearText = {
                                    value.value = TextFieldValue()
                                    viewModel.searchYandexGeo(value.value.text)
                                }
                            )

                            // Only one branch draws at a time. Unknown states fall to the empty
                            // else branch, leaving just the toolbar.
                            when (val uiState = state) {
                                is DismissEvent -> {
                                    // Keyed on Unit, so focus is requested once each time this
                                    // branch enters composition, not on every recomposition.
                                    LaunchedEffect(Unit) {
                                        focusRequester.requestFocus()
                                    }
                                }

                                is SuggestionsEvent -> AutoCompleteContent(
                                    listSuggest = uiState.list,
                                    isUpdating = uiState.isUpdating,
                                    onClickItem = {
                                        viewModel.checkNewAddress(it.displayText)
                                        value.value = TextFieldValue(
                                            it.displayText,
                                            TextRange(it.displayText.length),
                                            TextRange(it.displayText.length)
                                        )
                                    }
                                )

                                is GeoSelected -> {
                                    // The flag is set before the callback runs, so a recomposition
                                    // within the same pass cannot deliver the address twice. The
                                    // lambda's address parameter shadows the fragment's address
                                    // property. Street, locality and house are copied as they are,
                                    // and locality becomes city.
                                    if (!ignoreCollect) {
                                        ignoreCollect = true
                                        (state as? GeoSelected)?.data?.let { address ->
                                            onClose(
                                                UserAddress(
                                                    fullAddress = address.address,
                                                    lat = address.point.latitude,
                                                    lng = address.point.longitude,
                                                    street = address.street,
                                                    city = address.locality,
                                                    house = address.house
                                                )
                                            )
                                            // Popping after onClose means the caller gets the
                                            // address before this screen leaves the back stack.
                                            fragmentNavigation.popBack()
                                        }
                                    }
                                    // Focus and keyboard are cleared on every composition of this
                                    // branch, even after the flag has blocked a second delivery.
                                    localFocusManager.clearFocus(true)
                                    binding?.root?.let { requireContext().hideKeyboard(it) }
                                }

                                is UiState.ErrorState -> {
                                    // A failure with a null message falls back to the shared
                                    // default error text.
                                    SnackBarCompose(
                                        snackbarHostState = snackbarHostState,
                                        scope = scope,
                                        msg = uiState.failure.message
                                            ?: getString(CommonStringRes.defaultErrorMessage)
                                    )
                                }

                                is ConfirmEvent -> ProgressLoading()

                                is RegionSelected -> {
                                    // The dialog is shown from inside composition, so the field
                                    // flag is what stops each recomposition from opening another
                                    // copy.
                                    if (!regionDialogShown) {
                                        regionDialogShown = true
                                        DialogBottomSheet(
                                            titleBottomSheet = getString(MainResourceIds.addressDialogTitle),
                                            title = getString(
                                                when (uiState.currentRegion?.id) {
                                                    // A current region whose id is 52 gets its own title
                                                    // string; any other id, or a null region, uses the
                                                    // general one.
                                                    52 -> MainResourceIds.changeRegionTitleRegion52
                                                    else -> MainResourceIds.changeRegionTitle
                                                }
                                            ),
                                            description = getString(
                                                when (uiState.currentRegion?.id) {
                                                    // The same id test picks the description, so title
                                                    // and description always come from the same pair.
                                                    52 -> MainResourceIds.changeRegionDescriptionRegion52
                                                    else -> MainResourceIds.changeRegionDescription
                                                }
                                            ),
                                            drawableRes = DrawableIds.changeRegionImage,
                                            buttonText = getString(MainResourceIds.changeRegionButton),
                                            onClickButton = {
                                                DialogBottomSheetSelectedRegions()
                                                    .show(childFragmentManager, "CHANGE_REGION")
                                            }
                                        ).show(childFragmentManager, "CHANGE_REGION")
                                    }
                                }

                                is EmptyEvent -> {
                                    // Unlike the region dialog, this one has no guard, so it is
                                    // shown again each time this branch composes. A null strings
                                    // object gives an empty title and an empty description.
                                    DialogBottomSheet(
                                        titleBottomSheet = getString(MainResourceIds.addressDialogTitle),
                                        title = viewModel.getOutsideDeliveryZoneStrings()?.title.orEmpty(),
                                        description = viewModel.getOutsideDeliveryZoneStrings()?.description.orEmpty(),
                                        drawableRes = DrawableIds.outsideDeliveryZoneImage,
                                        buttonText = getString(CommonStringRes.dialogButton),
                                        onClickButton = {}
                                    ).show(childFragmentManager, "CHANGE_REGION")
                                }

                                is ClearEvent -> {
                                    // After the message, the current field text is searched again,
                                    // so suggestions match what is still in the field.
                                    SnackBarCompose(
                                        snackbarHostState = snackbarHostState,
                                        scope = scope,
                                        msg = getString(MainResourceIds.clearAddressMessage)
                                    )
                                    // This reuses the field state remembered above, so it searches
                                    // what the user sees, including text set by a suggestion
                                    // click.
                                    viewModel.searchYandexGeo(value.value.text)
                                }

                                else -> {}
                            }
                        }
                    }
                )
            }
        }
    }
}
