package ru.renrevo.app.ui.basket.setup

import app.analytics.AnalyticsTracker
import android.annotation.SuppressLint
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.yandex.mapkit.Animation
import com.yandex.mapkit.MapKitFactory
import com.yandex.mapkit.ScreenPoint
import com.yandex.mapkit.geometry.BoundingBox
import com.yandex.mapkit.geometry.Geometry
import com.yandex.mapkit.geometry.Point
import com.yandex.mapkit.map.CameraListener
import com.yandex.mapkit.map.CameraPosition
import com.yandex.mapkit.map.CameraUpdateReason
import com.yandex.mapkit.map.Cluster
import com.yandex.mapkit.map.ClusterListener
import com.yandex.mapkit.map.ClusterTapListener
import com.yandex.mapkit.map.ClusterizedPlacemarkCollection
import com.yandex.mapkit.map.Map
import com.yandex.mapkit.map.MapObject
import com.yandex.mapkit.map.MapObjectTapListener
import com.yandex.mapkit.map.PlacemarkMapObject
import com.yandex.mapkit.mapview.MapView
import com.yandex.runtime.image.ImageProvider
import commonres.CommonStringRes
import app.ui.binding.MapCardBinding
import app.dialog.ConfirmDialogFragment
import app.analytics.ErrorHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.api.AppCache
import app.api.DeepLinkSubjects
import app.res.DrawableIds
import app.res.MainResourceIds
import ru.renrevo.app.core.extension.extendBounds
import ru.renrevo.app.core.extension.hide
import ru.renrevo.app.core.extension.isSameDay
import ru.renrevo.app.core.extension.observe
import ru.renrevo.app.core.extension.showSnackbar
import ru.renrevo.app.core.platform.BackPressHandler
import ru.renrevo.app.core.platform.BindingFragment
import ru.renrevo.app.core.platform.TopPaddedBottomSheet
import ru.renrevo.app.data.service.CustomRenreVoLocation
import ru.renrevo.app.domain.model.Data
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.app.domain.model.EnterAddressScreenFailure
import ru.renrevo.app.ui.basket.additionalorder.ActionClick
import ru.renrevo.app.ui.basket.additionalorder.ShopsListInBasketSetupFragment
import ru.renrevo.app.ui.basket.modal.howitwork.HowItWorkViewModel
import ru.renrevo.app.ui.basket.modal.howitwork.ModalHowItWorkBottomSheet
import ru.renrevo.app.ui.basket.newaddress.AddNewAddressFragment
import ru.renrevo.app.ui.basket.time.TimeSlotSelectionBottomSheet
import ru.renrevo.app.ui.basket.time.TimeSlotViewModel
import ru.renrevo.app.ui.basket.time.slotModes.DaySlotMode
import ru.renrevo.app.ui.basket.time.slotModes.TimeDeliverySlotMode
import ru.renrevo.app.ui.delivery.address.SelectAddressMapViewModel
import ru.renrevo.app.ui.delivery.alcowarning.DeliveryAlcoWarningBottomSheet
import ru.renrevo.app.ui.delivery.dialog.BasketForUser
import ru.renrevo.app.ui.delivery.dialog.DeliveryShopsState
import ru.renrevo.app.ui.delivery.dialog.MethodPageContainer
import ru.renrevo.app.ui.delivery.dialog.SelectMethodViewModel
import ru.renrevo.app.ui.delivery.dialog.SelectedParameters
import ru.renrevo.app.ui.delivery.dialog.ShopsState
import ru.renrevo.app.ui.delivery.myaddresslist.MyAddressListDialog
import ru.renrevo.app.ui.regions.DialogBottomSheetSelectedRegions
import ru.renrevo.app.ui.root.RootActivity
import ru.renrevo.app.ui.shop.filter.ShopsFilterCacheViewModel
import ru.renrevo.app.utils.compose.DialogBottomSheet
import ru.renrevo.app.utils.enums.AnalyticEvent
import ru.renrevo.app.utils.enums.AnalyticParameters
import ru.renrevo.common.extensions.formatRelativeDate
import ru.renrevo.common.ui.ThemeManager
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.core.RenreVoTheme
import ru.renrevo.core.model.delivery.SlotItem
import ru.renrevo.core.model.error.ApiFailure
import ru.renrevo.core.model.helper.StringsResponse
import ru.renrevo.core.model.region.Coordinate
import ru.renrevo.core.model.region.Region
import ru.renrevo.core.model.shop.ShopLocation
import ru.renrevo.core.model.user.UserAddress
import java.time.LocalDate
import java.util.UUID
import javax.inject.Inject

/**
 * Serves as the map's camera listener, which hides the sheet during gestures and brings it back
 * afterwards. It is also the cluster listener that badges new clusters and the cluster tap
 * listener that zooms into them. selectMethodViewModel is resolved through requireActivity, so
 * every member that touches it needs an attached activity.
 */
class BasketSetupBottomSheet : BindingFragment<MapCardBinding>(), CameraListener, BackPressHandler,
    ClusterListener, ClusterTapListener {

    companion object {

        fun createInstance(): BasketSetupBottomSheet {
            return BasketSetupBottomSheet()
        }

        /**
         * Maps each filter icon resource to a filter key string, as pairs. Delivery gets two pairs
         * and pickup gets five. Both lists start with the cafe pair, so
         * createFilterParams(true)[0] equals createFilterParams(false)[0].
         */
        @JvmStatic
        fun createFilterParams(isDelivery: Boolean): List<Pair<Int, String>> {
            return if (isDelivery)
                listOf(
                    DrawableIds.ic_filter_cafe to "hasCcCafe",
                    DrawableIds.ic_filter_confect to "hasConfect"
                )
            else
                listOf(
                    DrawableIds.ic_filter_cafe to "hasCcCafe",
                    DrawableIds.ic_filter_alco to "hasAlcoPickup",
                    DrawableIds.ic_filter_parking to "hasParking",
                    DrawableIds.ic_filter_rest_zone to "hasRestZone",
                    DrawableIds.ic_filter_coffee to "hasCoffee"
                )
        }
    }

    /**
     * Set only by onLocationPermissionResult. It starts false, so the first requestCurrentLocation
     * always goes to the permission prompt, and each launcher result decides its value after that.
     */
    private var hasLocationPermission = false
    /**
     * Raised by the denial snackbar's action and consumed in onResume. onResume clears it before
     * launching the permission request again, so one tap on the action leads to at most one new
     * request.
     */
    internal var resumePermissionRequest = false

    @Inject
    lateinit var analytics: AnalyticsTracker

    @Inject
    lateinit var helperRepository: AppCache

    @Inject
    lateinit var preferences: DeepLinkSubjects

    /**
     * Keeps sheetExpandedState in step with the sheet behavior. Only the expanded and collapsed
     * states are handled. Dragging, settling and any other state change nothing, and nothing
     * happens at all once binding is gone.
     */
    inner class SheetCallback : TopPaddedBottomSheet.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            binding?.let {
                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        it.contentLayout.requestLayout()
                        sheetExpandedState.value = true
                    }
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        // Collapsing while filters are shown returns both the Compose state and
                        // the view model to the state the filters were opened from, so a collapsed
                        // sheet never stays on the filter screen. That old state may be null.
                        if (basketSetupState.value is BasketSetupBottomSheetStates.ShowFilters) {
                            (basketSetupState.value as? BasketSetupBottomSheetStates.ShowFilters)?.let { filters ->
                                basketSetupState.value = filters.oldState
                                selectMethodViewModel.currentState = filters.oldState
                            }
                        }
                        sheetExpandedState.value = false
                    }
                }
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
        }
    }

    /**
     * Assigned from the binding in setupMap and cleared in onDestroyView. Every map call goes
     * through a null check, so calls that arrive without a view do nothing.
     */
    internal var mapView: MapView? = null
    /**
     * Created in setupBottomSheet. While it is null, expandSheet and collapseSheet still flip
     * sheetExpandedState but move no sheet.
     */
    internal var topBottomSheet: TopPaddedBottomSheet<CoordinatorLayout>? = null
    /**
     * Rebuilt by each placeShopMarkers call. Shops other than the selected one are added here so
     * that they can group into clusters. replaceShopPlacemark adds its new placemarks to whichever
     * collection is current.
     */
    private var clusterCollection: ClusterizedPlacemarkCollection? = null

    @Inject
    lateinit var errorHandler: ErrorHandler

    /**
     * Built in setupMap. Placemarks added while it is still null get no tap listener, because both
     * places that add it skip a null listener.
     */
    private var mapObjectTapListener: MapObjectTapListener? = null
    /**
     * The delivery address pin from placeDeliveryPlacemark. Switching to pickup removes it from
     * the map, and a failure of that removal is ignored.
     */
    private var selectedPlacemark: PlacemarkMapObject? = null

    /**
     * Activity-scoped, so the selection and currentState outlive this fragment and are shared with
     * other screens of the same activity. selectAddressMapViewModel below is scoped to this
     * fragment instead.
     */
    internal val selectMethodViewModel: SelectMethodViewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory)[SelectMethodViewModel::class.java]
    }

    internal val selectAddressMapViewModel: SelectAddressMapViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[SelectAddressMapViewModel::class.java]
    }

    /**
     * Shared through the activity like selectMethodViewModel. refreshAll pushes the computed
     * how-it-works type into it, and composeMiddle reads its uiState.
     */
    private val howItWorkViewModel: HowItWorkViewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory)[HowItWorkViewModel::class.java]
    }

    /**
     * Pair of (delivery mode with a delivery shop chosen, delivery address text). It is rewritten
     * only by updateFullAddressState.
     */
    internal val addressState = mutableStateOf(false to "")
    /**
     * Written only by updateActionButton. It stays Disabled until the first refresh.
     */
    internal val actionButtonState = mutableStateOf<ActionButtonStates>(ActionButtonStates.Disabled)
    /**
     * Starts true. Besides the sheet calls, moveCameraToPoint reads it to choose the vertical
     * offset, so it has to match the sheet before a camera move.
     */
    internal val sheetExpandedState = mutableStateOf(true)
    /**
     * Compose copy of selectMethodViewModel.currentState, read by the sheet content. Most places
     * set the two together, so a change to one usually needs the other.
     */
    internal val basketSetupState = mutableStateOf<BasketSetupBottomSheetStates?>(null)
    internal val isDelivery = mutableStateOf(true)
    /**
     * False only when delivery mode has no address yet. refreshDeliveryState sets it. It decides
     * whether map gestures stay on for OLD_USER and whether taps on shop placemarks do anything.
     */
    private val showDeliveryPanel = mutableStateOf(false)

    private var sessionId: String = UUID.randomUUID().toString()

    /**
     * Index from each shop placemark on the map to its shop, used to resolve taps.
     * placeShopMarkers clears and refills it. replaceShopPlacemark moves an entry from the old
     * object to its replacement, and onDestroy empties it.
     */
    private val shopPlacemarks = HashMap<PlacemarkMapObject, ShopLocation>()

    /**
     * Registered as a field initializer because AndroidX requires registration before the fragment
     * is created. The granted or denied flag goes straight to onLocationPermissionResult.
     */
    private val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { allowed ->
            onLocationPermissionResult(allowed)
        }

    /**
     * Moves the camera to zoom 13, with no azimuth or tilt, so that the target ends up offset
     * pixels above the screen center. The offset is added to the target's screen y, and the world
     * point under that spot becomes the new center. For example, with the basket setup sheet
     * expanded, a target drawn at y 900 gives a center under y 1340, so the target shows 440 px
     * above it. A null target, a missing map view, or isMoveCamera other than true moves nothing.
     */
    private fun moveCameraToPoint(target: Point?, isMoveCamera: Boolean? = true) {
        if (target == null) return
        val mapView = mapView ?: return
        val basePosition = CameraPosition(target, 13F, 0F, 0F)
        // Screen offset that keeps the target visible above the bottom sheet
        val offset = if (sheetExpandedState.value) {
            when (basketSetupState.value) {
                is BasketSetupBottomSheetStates.ShowBasketSetup -> 440F
                is BasketSetupBottomSheetStates.ShowShopDetails -> 320F
                else -> 0F
            }
        } else {
            0F
        }

        if (isMoveCamera == true) {
            // The screen conversion depends on the current zoom, so it is done at once only when
            // the zoom is exactly 13. Otherwise the camera first flies to the target at zoom 13,
            // and the offset is applied in the completion callback.
            if (mapView.mapWindow.map.cameraPosition.zoom == 13F) {
                val scr = mapView.mapWindow.worldToScreen(target)
                // A null screen or world conversion skips the offset move.
                if (scr != null) {
                    val scrp = ScreenPoint(scr.x, scr.y + offset)
                    val wrld = mapView.mapWindow.screenToWorld(scrp)
                    if (wrld != null) {
                        mapView.mapWindow.map
                            .move(CameraPosition(wrld, 13F, 0F, 0F), Animation(Animation.Type.SMOOTH, 1.0f), null)
                    }
                }
            } else {
                mapView.mapWindow.map
                    .move(
                        basePosition, Animation(Animation.Type.SMOOTH, 0.5f)
                    ) { finished ->
                        if (finished) {
                            val scr = mapView.mapWindow.worldToScreen(target)
                            if (scr != null) {
                                val scrp = ScreenPoint(scr.x, scr.y + offset)
                                val wrld = mapView.mapWindow.screenToWorld(scrp)
                                if (wrld != null) {
                                    mapView.mapWindow.map
                                        .move(
                                            CameraPosition(wrld, 13F, 0F, 0F),
                                            Animation(Animation.Type.SMOOTH, 0.5f),
                                            null
                                        )
                                }
                            }
                        }
                    }
            }
        }
    }

    /**
     * Turns rotate, tilt, scroll and zoom gestures on or off together. Nothing happens before
     * setupMap assigns mapView.
     */
    private fun applyMapGestures(enabled: Boolean) {
        mapView?.map?.isRotateGesturesEnabled = enabled
        mapView?.map?.isTiltGesturesEnabled = enabled
        mapView?.map?.isScrollGesturesEnabled = enabled
        mapView?.map?.isZoomGesturesEnabled = enabled
    }

    /**
     * Hides the map hint and pushes the add-address screen, seeded with the current delivery
     * address text when there is one. The address it returns goes through onUserAddressSelected,
     * the same as the old-user list.
     */
    private fun openNewSelectAddress() {
        binding?.placeDelivery?.hide()
        val fragment = AddNewAddressFragment.newInstance(
            selectMethodViewModel.selectedParameters.value.selectedParametersDelivery?.addressDisplay.orEmpty()
        )
        fragment.onClose = { address ->
            onUserAddressSelected(address)
        }
        fragmentNavigation.pushFragment(fragment)
    }

    /**
     * Address list for OLD_USER, opened with the current address id. A picked address first sets
     * the view model's address-changed flag and then goes through onUserAddressSelected.
     */
    private fun openOldSelectAddress() {
        val dialog = MyAddressListDialog.newInstance(
            selectMethodViewModel.selectedParameters.value.selectedParametersDelivery?.addrId
        )
        dialog.onClose = { address ->
            selectMethodViewModel.setAddressChanged(true)
            onUserAddressSelected(address)
        }
        fragmentNavigation.showBottomSheet(dialog)
    }

    /**
     * Logs the date-choice click, records the mode on currentState and opens the slot sheet in day
     * mode. Only one of address id and shop id is passed, chosen by mode. Delivery sends addrId
     * and a null shop; pickup sends a null address and its shopId. Either way the date of that
     * same mode goes with it. The listener registered in onViewCreated hands results under
     * CLOSE_DATE_SLOT_BOTTOM_SHEET to onDaySlotResult.
     */
    internal fun openDaySlotSelection(selectedParameters: SelectedParameters) {
        analytics.trackEvent(
            AnalyticEvent.DelClick.toString(),
            Bundle().apply {
                putString(AnalyticParameters.Action.displayName, AnalyticParameters.DateChoice.displayName)
                putString(
                    AnalyticParameters.Type.displayName,
                    if (selectedParameters.isDelivery)
                        (AnalyticParameters.Del).displayName
                    else
                        (AnalyticParameters.Self).displayName
                )
            }
        )
        selectMethodViewModel.currentState?.isDelivery = selectedParameters.isDelivery
        fragmentNavigation.showBottomSheet(
            TimeSlotSelectionBottomSheet.newInstance(
                DaySlotMode(
                    selectedParameters.isDelivery,
                    if (selectedParameters.isDelivery) selectedParameters.selectedParametersDelivery?.addrId else null,
                    if (!selectedParameters.isDelivery) selectedParameters.selectedParametersPickUp?.shopId else null,
                    if (selectedParameters.isDelivery) selectedParameters.selectedParametersDelivery?.selectedDate else selectedParameters.selectedParametersPickUp?.selectedDate
                )
            )
        )
    }

    /**
     * Opens the slot sheet in time mode for delivery. An order id is sent only while the current
     * ShowBasketSetup is in order setup mode. The shop id and the shop flag depend on isExpress
     * being exactly false: isExpress false with shop S sends S and true, while true or null sends
     * null and false. Results under CLOSE_TIME_SLOT_BOTTOM_SHEET reach onTimeSlotResult.
     */
    internal fun openDeliverySlotSelection(selectedParameters: SelectedParameters) {
        selectMethodViewModel.currentState?.isDelivery = selectedParameters.isDelivery
        val orderId =
            if ((basketSetupState.value as? BasketSetupBottomSheetStates.ShowBasketSetup)?.orderSetupMode == true)
                selectedParameters.masterId
            else
                null
        fragmentNavigation.showBottomSheet(
            TimeSlotSelectionBottomSheet.newInstance(
                TimeDeliverySlotMode(
                    true,
                    selectedParameters.selectedParametersDelivery?.addrId,
                    if (selectedParameters.selectedParametersDelivery?.isExpress == false)
                        selectedParameters.selectedParametersDelivery?.selectedShopId
                    else
                        null,
                    selectedParameters.selectedParametersDelivery?.isExpress == false,
                    orderId,
                    selectedParameters.selectedParametersDelivery?.selectedDate,
                    selectedParameters.selectedParametersDelivery?.selectedSlotId
                )
            )
        )
    }

    internal fun onDeliveryAddressClick() {
        // Any of three locks shows the server message instead: a dozakaz-locked setup, or the
        // current mode's edit flag being false. A missing state or container does not lock,
        // because only an explicit false matches.
        if (
            (basketSetupState.value as? BasketSetupBottomSheetStates.ShowBasketSetup)?.isDozakazLocked == true ||
            (isDelivery.value && (basketSetupState.value?.methodPageContainer?.isEditDelivery == false)) ||
            (isDelivery.value.not() && (basketSetupState.value?.methodPageContainer?.isEditPickUp == false))
        ) {
            showServerMessageDialog()
        } else {
            // Delivery opens an address picker that depends on user type; pickup opens the shop
            // list.
            if (isDelivery.value) {
                lifecycleScope.launch {
                    onSelectAddressRequired()
                }
            } else {
                openShopsList()
            }
        }
    }

    /**
     * Applies the sheet's confirm action. In delivery mode, with a ShowBasketSetup in order setup
     * mode, the choice goes to applyAdditionalOrder with the master id, shop, address and slot.
     * Otherwise applySelection receives the date, slot, product id, shop and address of the chosen
     * mode. Both applySelection branches need a selected date and throw when it is null.
     */
    internal fun onMethodSelected(isDelivery: Boolean, selectedParameters: SelectedParameters) {
        if (isDelivery) {
            val flag =
                (selectMethodViewModel.currentState as? BasketSetupBottomSheetStates.ShowBasketSetup)?.orderSetupMode
                    ?: false
            if (flag) {
                selectMethodViewModel.applyAdditionalOrder(
                    selectedParameters.masterId,
                    selectedParameters.selectedParametersDelivery?.selectedShopId,
                    selectedParameters.selectedParametersDelivery?.addrId,
                    selectedParameters.selectedParametersDelivery?.selectedSlotId
                )
            } else {
                // The delivery date and master id here come from the view model's parameters, not
                // from the argument. The shop flag is true only for a non-express choice:
                // isExpress false gives true, and true or null gives null.
                selectMethodViewModel.applySelection(
                    true,
                    selectMethodViewModel.selectedParameters.value.selectedParametersDelivery?.selectedDate!!,
                    selectedParameters.selectedParametersDelivery?.selectedSlotId,
                    selectMethodViewModel.currentState?.methodPageContainer?.addProductInfo?.addProductId,
                    null,
                    selectedParameters.selectedParametersDelivery?.addrId,
                    selectedParameters.selectedParametersDelivery?.selectedShopId,
                    if (selectedParameters.selectedParametersDelivery?.isExpress == false) true else null,
                    selectMethodViewModel.selectedParameters.value.masterId,
                    selectMethodViewModel.selectedParameters.value.pointTypeBasket
                )
            }
        } else {
            // Pickup passes no slot and no address. The date and shop come from the argument's
            // pickup part.
            selectMethodViewModel.applySelection(
                isDelivery = false,
                date = selectedParameters.selectedParametersPickUp?.selectedDate!!,
                productId = selectMethodViewModel.currentState?.methodPageContainer?.addProductInfo?.addProductId,
                shopId = selectedParameters.selectedParametersPickUp?.shopId,
                orderId = selectMethodViewModel.selectedParameters.value.masterId,
                pointTypeBasket = selectMethodViewModel.selectedParameters.value.pointTypeBasket
            )
        }
    }

    /**
     * Switches between delivery and pickup. Delivery clears every map object; pickup removes only
     * the delivery pin and ignores a failed removal. Filters, the shop reload and the shop-list
     * filter cache are reset only when the mode really changes. The mode flag, fast slot and
     * address error are updated every time, then the tab click is logged and refreshAll redraws.
     */
    internal fun onDeliveryModeSwitched(isDeliveryTemp: Boolean) {
        if (isDeliveryTemp) {
            mapView?.map?.mapObjects?.clear()
        } else {
            selectedPlacemark?.let {
                try {
                    mapView?.map?.mapObjects?.remove(it)
                } catch (e: Exception) {
                }
            }
        }
        if (isDelivery.value != isDeliveryTemp) {
            // Filters are emptied first, so the cache push below always sends an empty list.
            // Setting them also wakes the filters collector from onViewCreated.
            selectMethodViewModel.filters.value = listOf()
            selectMethodViewModel.loadShops(isDeliveryTemp)

            val basketSetupDataCache =
                ViewModelProvider(
                    requireActivity(),
                    viewModelFactory
                )[ShopsFilterCacheViewModel::class.java]
            basketSetupDataCache.cacheFilters("ShopsListInBasketSetupFragment", null)
            basketSetupDataCache.filtersSubject.onNext(
                selectMethodViewModel.filters.value ?: listOf()
            )
        }
        // The mode is written in three places: the selected parameters, the Compose flag and
        // currentState. Different readers use each of them, for example onShopsListUpdated reads
        // the parameters and onSaveInstanceState saves currentState.
        selectMethodViewModel.selectedParameters.value.isDelivery = isDeliveryTemp
        isDelivery.value = isDeliveryTemp
        selectMethodViewModel.currentState?.isDelivery = isDeliveryTemp
        selectMethodViewModel.fastDeliverySlot.value = null
        selectMethodViewModel.selectedParameters.value.msgErrorAddress = null
        analytics.trackEvent(
            AnalyticEvent.DelClick.toString(),
            Bundle().apply {
                putString(AnalyticParameters.Action.displayName, (AnalyticParameters.Tab.displayName))
                putString(
                    AnalyticParameters.Type.displayName,
                    if (isDeliveryTemp)
                        (AnalyticParameters.Del).displayName
                    else
                        (AnalyticParameters.Self).displayName
                )
            }
        )
        refreshAll()
    }

    /**
     * Missing slot data clears the slot id, text and express flag but keeps the previous date.
     * With no delivery parameters the result is a null delivery.
     */
    private fun onTimeSlotResult(requestKey: String, bundle: Bundle) {
        val newParameters = selectMethodViewModel.selectedParameters.value.selectedParametersDelivery?.copy()?.also {
            // A bundle value that is not a SlotItem is treated the same as a missing one.
            val item =
                bundle.getSerializable("TIME_SLOT_ITEM") as? SlotItem
            it.selectedSlotId = item?.slotNum
            it.displaySlotId = item?.name
            it.isExpress = item?.isExpress
            item?.localDate?.let { ld ->
                it.selectedDate = ld
                it.displayDate = ld.formatRelativeDate(true, selectMethodViewModel.serverTime.value)
            }
            // isToday is true only for a slot on the server's current day and null otherwise,
            // never false. A slot dated tomorrow, for instance, leaves it null.
            it.isToday = if (item?.localDate?.isSameDay(selectMethodViewModel.serverTime.value) == true) true else null
        }
        // Rebuilds the parameters with the new delivery part, takes the other fields from the
        // current value, and then refreshAll redraws.
        selectMethodViewModel.selectedParameters.value = SelectedParameters(
            newParameters,
            selectMethodViewModel.selectedParameters.value.selectedParametersPickUp,
            selectMethodViewModel.selectedParameters.value.isDelivery,
            selectMethodViewModel.selectedParameters.value.masterId,
            pointTypeBasket = selectMethodViewModel.selectedParameters.value.pointTypeBasket
        )
        refreshAll()
    }

    /**
     * Applies a day picked in the day slot sheet to the mode shown now. A missing value, or one
     * that is not a date, sets both the date and its text to null.
     */
    private fun onDaySlotResult(requestKey: String, bundle: Bundle) {
        val selectedDate =
            bundle.getSerializable("DAY_SLOT_DATE") as? LocalDate
        if (isDelivery.value) {
            val isToday =
                if (selectedDate != null && selectedDate.isSameDay(selectMethodViewModel.serverTime.value)) true else null
            // A new delivery day drops the chosen slot and its text.
            val parameters =
                selectMethodViewModel.selectedParameters.value.selectedParametersDelivery?.copy()?.apply {
                    displayDate = selectedDate?.formatRelativeDate(true, selectMethodViewModel.serverTime.value)
                    this.selectedDate = selectedDate
                    selectedSlotId = null
                    displaySlotId = null
                    this.isToday = isToday
                }
            selectMethodViewModel.selectedParameters.value = SelectedParameters(
                parameters,
                selectMethodViewModel.selectedParameters.value.selectedParametersPickUp,
                selectMethodViewModel.selectedParameters.value.isDelivery,
                selectMethodViewModel.selectedParameters.value.masterId,
                pointTypeBasket = selectMethodViewModel.selectedParameters.value.pointTypeBasket
            )
            // The slot was just cleared, so this asks for time slots whenever the new day is the
            // server's today. For tomorrow nothing is requested.
            if ((parameters?.isToday == true) && (parameters.selectedSlotId == null)) {
                selectMethodViewModel.setTimeSlotsRequested(true)
            }
        } else {
            // Pickup has no slot, so only the date and its text change.
            val parameters =
                selectMethodViewModel.selectedParameters.value.selectedParametersPickUp?.copy()?.apply {
                    displayDate = selectedDate?.formatRelativeDate(true, selectMethodViewModel.serverTime.value)
                    this.selectedDate = selectedDate
                }
            selectMethodViewModel.selectedParameters.value =
                SelectedParameters(
                    selectMethodViewModel.selectedParameters.value.selectedParametersDelivery,
                    parameters,
                    selectMethodViewModel.selectedParameters.value.isDelivery,
                    selectMethodViewModel.selectedParameters.value.masterId,
                    pointTypeBasket = selectMethodViewModel.selectedParameters.value.pointTypeBasket
                )
        }
        refreshAll()
    }

    /**
     * Opens the filter screen. It reloads the shops of the current mode without reset and loads
     * the filters. It then wraps the current state in ShowFilters, which keeps that state as
     * oldState so collapsing or saving can return to it, and expands the sheet. The mode comes
     * from the current state, or from isDelivery when there is no state.
     */
    internal fun refreshFilters() {
        selectMethodViewModel.loadShops(isDelivery.value, reset = false)
        selectMethodViewModel.loadFilters(isDelivery.value, null)
        val state = BasketSetupBottomSheetStates.ShowFilters(
            selectMethodViewModel.currentState,
            selectMethodViewModel.currentState?.isDelivery ?: isDelivery.value,
            selectMethodViewModel.currentState?.methodPageContainer ?: MethodPageContainer()
        )
        selectMethodViewModel.currentState = state
        basketSetupState.value = selectMethodViewModel.currentState
        if (selectMethodViewModel.currentState is BasketSetupBottomSheetStates.ShowFilters) {
            expandSheet()
        }
    }

    /**
     * Saves whether the sheet is expanded into currentState before pushing the shop list, then
     * handles the list's actions. Selected stores the shop as the pickup choice and logs it. Any
     * other action shows that shop's details with delivery set to false.
     */
    private fun openShopsList() {
        selectMethodViewModel.currentState?.isExpandedBottomSheet = sheetExpandedState.value
        val fragment = ShopsListInBasketSetupFragment.newInstance(
            selectMethodViewModel.selectedParameters.value.isDelivery,
            selectMethodViewModel.selectedParameters.value.selectedParametersPickUp?.shopId
        )
        fragment.onShopAction = { actionClick, shopLocation ->
            if (actionClick == ActionClick.Selected) {
                analytics.trackEvent(
                    AnalyticEvent.DelClick.toString(),
                    Bundle().apply {
                        putString(AnalyticParameters.Action.displayName, AnalyticParameters.AdressChoice.displayName)
                        putString(AnalyticParameters.Type.displayName, AnalyticParameters.Self.displayName)
                    }
                )
                val pickup = SelectedParameters.SelectedParametersPickUp(
                    shopLocation.id,
                    shopLocation.address
                )
                selectMethodViewModel.selectedParameters.value = SelectedParameters(
                    selectMethodViewModel.selectedParameters.value.selectedParametersDelivery,
                    pickup,
                    selectMethodViewModel.selectedParameters.value.isDelivery,
                    selectMethodViewModel.selectedParameters.value.masterId,
                    pointTypeBasket = selectMethodViewModel.selectedParameters.value.pointTypeBasket
                )
            } else {
                basketSetupState.value = BasketSetupBottomSheetStates.ShowShopDetails(
                    shopLocation,
                    false,
                    basketSetupState.value?.methodPageContainer ?: MethodPageContainer(),
                    true
                )
                selectMethodViewModel.currentState = basketSetupState.value
            }
        }
        fragmentNavigation.pushFragment(fragment)
    }

    /**
     * When permission is granted, the last known location is used, or live updates start when
     * there is none. When it is denied, a snackbar appears whose action only raises
     * resumePermissionRequest, so onResume asks again.
     */
    private fun onLocationPermissionResult(allowed: Boolean) {
        if (allowed) {
            hasLocationPermission = true
            CustomRenreVoLocation.getLastLocation(requireContext()) { location ->
                if (location != null) onLocationReceived(location) else CustomRenreVoLocation.startLocationUpdates()
            }
        } else {
            hasLocationPermission = false
            showSnackbar(
                msg = getString(MainResourceIds.location_permission_denied),
                action = getString(MainResourceIds.settings),
                clickAction = {
                    resumePermissionRequest = true
                }
            )
        }
    }

    /**
     * With permission, the camera goes to the location the view model already holds, or updates
     * start when it holds none. Without permission, the system prompt is launched, and its answer
     * comes back through permissionLauncher.
     */
    @SuppressLint("MissingPermission")
    private fun requestCurrentLocation() {
        if (hasLocationPermission) {
            val location = selectMethodViewModel.lastLocation
            if (location == null) {
                CustomRenreVoLocation.startLocationUpdates()
            } else {
                val target = Point(location.latitude, location.longitude)
                moveCameraToPoint(target)
            }
        } else {
            requestLocationPermission()
        }
    }

    /**
     * Adds the delivery pin straight to the map objects, outside the cluster collection, so it
     * never groups with shops, and keeps it in selectedPlacemark. A null point adds nothing and
     * leaves the previous reference as it was.
     */
    private fun placeDeliveryPlacemark(point: Point?) {
        point?.let {
            selectedPlacemark = mapView?.mapWindow?.map?.mapObjects?.addPlacemark()
            selectedPlacemark?.let { placemark ->
                placemark.geometry = point
                val imageProvider =
                    ImageProvider.fromBitmap(
                        ResourcesCompat.getDrawable(
                            resources,
                            DrawableIds.ic_delivery_pin,
                            requireContext().theme
                        )?.toBitmap()
                    )
                placemark.setIcon(
                    imageProvider
                )
            }
        }
    }

    /**
     * The alerts here share one pattern: a message, an OK button and isCancelable set to false, so
     * back presses and outside taps do not close them. All of them use the tag ConfirmationDialog.
     */
    internal fun showOrderAlreadyPlacedAlert() {
        ConfirmDialogFragment.Builder()
            .setMessage(
                "Заказ уже оформлен. Вы можете выбрать адрес и время доставки. " +
                        "Для заказа на другой день, пожалуйста, оформите новый заказ."
            )
            .setOkButtonRes(MainResourceIds.ok)
            .build()
            .apply { isCancelable = false }
            .show(childFragmentManager, "ConfirmationDialog")
    }

    private fun showSelectAddressAlert() {
        ConfirmDialogFragment.Builder()
            .setMessage(
                "Пожалуйста, укажите сначала адрес доставки"
            )
            .setOkButtonRes(MainResourceIds.ok)
            .build()
            .apply { isCancelable = false }
            .show(childFragmentManager, "ConfirmationDialog")
    }

    internal fun showSelectDateAlert() {
        ConfirmDialogFragment.Builder()
            .setMessage(
                "Пожалуйста, выберите сначала дату доставки"
            )
            .setOkButtonRes(MainResourceIds.ok)
            .build()
            .apply { isCancelable = false }
            .show(childFragmentManager, "ConfirmationDialog")
    }

    internal fun showSelectShopAlert() {
        ConfirmDialogFragment.Builder()
            .setMessage(
                "Пожалуйста, выберите сначала магазин, из которого хотите забрать заказ."
            )
            .setOkButtonRes(MainResourceIds.ok)
            .build()
            .apply { isCancelable = false }
            .show(childFragmentManager, "ConfirmationDialog")
    }

    /**
     * The title and message come from the cached server strings for a dozakaz. If those are not
     * loaded yet, both show blank.
     */
    private fun showServerMessageDialog() {
        val strings =
            helperRepository.observeStrings().value?.dozakazStrings?.hasDozakaz
        ConfirmDialogFragment.Builder()
            .setTitle(
                strings?.title ?: ""
            )
            .setMessage(
                strings?.description ?: ""
            )
            .setOkButtonRes(MainResourceIds.ok)
            .build()
            .apply { isCancelable = false }
            .show(childFragmentManager, "ConfirmationDialog")
    }

    internal fun showOrderTimeLockedAlert() {
        ConfirmDialogFragment.Builder()
            .setMessage(
                "Время заказа нельзя изменить при дозаказе."
            )
            .setOkButtonRes(MainResourceIds.ok)
            .build()
            .apply { isCancelable = false }
            .show(childFragmentManager, "ConfirmationDialog")
    }

    /**
     * The panel hides only for delivery without an address. Gestures stay on while the panel shows
     * or the user is not OLD_USER. For example, an OLD_USER in delivery mode with no address gets
     * a frozen map, while the same user in pickup can move it.
     */
    private fun refreshDeliveryState() {
        val noAddress =
            isDelivery.value && selectMethodViewModel.selectedParameters.value.selectedParametersDelivery?.addrId == null
        showDeliveryPanel.value = !noAddress
        applyMapGestures(
            showDeliveryPanel.value ||
                    (selectMethodViewModel.userType != BasketForUser.OLD_USER)
        )
    }

    private fun requestLocationPermission() {
        permissionLauncher.launch("android.permission.ACCESS_FINE_LOCATION")
    }

    /**
     * Swaps a shop placemark for a new one with a different icon. It removes the old object, adds
     * a placemark at the shop's coordinates to the current cluster collection, attaches the tap
     * listener and moves the shopPlacemarks entry. A null shop changes nothing and returns null.
     * The new placemark always goes into the cluster collection, whichever collection held the old
     * one.
     */
    private fun replaceShopPlacemark(
        old: MapObject,
        shop: ShopLocation?,
        icon: ImageProvider
    ): MapObject? {
        var placemark: PlacemarkMapObject? = null
        shop?.let {
            mapView?.mapWindow?.map?.mapObjects?.parent?.remove(old)
            placemark = clusterCollection?.addPlacemark()
            placemark?.geometry =
                Point(
                    it.coords.latitude,
                    it.coords.longitude
                )
            placemark?.setIcon(icon)
            placemark?.setIcon(icon)
            mapObjectTapListener?.let { listener -> placemark?.addTapListener(listener) }
            shopPlacemarks.remove(old)
            placemark?.let { added -> shopPlacemarks[added] = shop }
        }
        return placemark
    }

    /**
     * Reloads the shop list of the mode shown now.
     */
    internal fun refreshSelectedAddress() {
        if (isDelivery.value) {
            selectMethodViewModel.loadDeliveryShops()
        } else {
            selectMethodViewModel.loadPickupShops()
        }
    }

    /**
     * First element: delivery mode with a delivery shop chosen. Second: the delivery address text.
     * In pickup mode the first is false, while the second still holds the delivery text.
     */
    internal fun updateFullAddressState() {
        addressState.value =
            (isDelivery.value && (selectMethodViewModel.selectedParameters.value.selectedParametersDelivery?.selectedShopId != null)) to
                    (selectMethodViewModel.selectedParameters.value.selectedParametersDelivery?.addressDisplay ?: "")
    }

    /**
     * Collapses unless the sheet is already collapsed or at state 7. With eventOut the sheet goes
     * to state 7 instead of collapsed, and expandSheet(false) reopens only from state 7. So a
     * sheet moved aside by a map gesture comes back when the gesture ends, while one collapsed in
     * any other way stays down. A ShowFilters state is unwound to its old state, and the wrapper's
     * link to it is cleared.
     */
    fun collapseSheet(eventOut: Boolean = false) {
        if (topBottomSheet?.state != BottomSheetBehavior.STATE_COLLAPSED &&
            topBottomSheet?.state != 7
        ) {
            if (selectMethodViewModel.currentState is BasketSetupBottomSheetStates.ShowFilters) {
                (selectMethodViewModel.currentState as? BasketSetupBottomSheetStates.ShowFilters)?.let {
                    val newState = it.oldState
                    it.oldState = null
                    selectMethodViewModel.currentState = newState
                    basketSetupState.value = newState
                }
            }
            sheetExpandedState.value = false
            topBottomSheet?.state = if (eventOut) 7 else BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    /**
     * Decides how a selection change reaches the map. One case only reloads delivery shops and
     * returns: a delivery date and address, no fast slot, and a ShowBasketSetup that is neither in
     * order setup mode nor dozakaz-locked and allows delivery edits. In that case the markers are
     * drawn when the delivery shop list arrives. Otherwise delivery redraws markers from the list
     * held now, and pickup loads its list if it was never loaded. Every path ends with
     * refreshDeliveryState.
     */
    internal fun handleSelectionChanged(isDelivery: Boolean, selectedParameters: SelectedParameters) {
        if (isDelivery &&
            selectedParameters.selectedParametersDelivery?.selectedDate != null &&
            selectedParameters.selectedParametersDelivery?.addrId != null &&
            selectMethodViewModel.fastDeliverySlot.value == null
        ) {
            val setup = selectMethodViewModel.currentState as? BasketSetupBottomSheetStates.ShowBasketSetup
            if (setup != null && !setup.orderSetupMode) {
                val setupLocked = selectMethodViewModel.currentState as? BasketSetupBottomSheetStates.ShowBasketSetup
                if (setupLocked != null && !setupLocked.isDozakazLocked) {
                    val setupContainer =
                        (selectMethodViewModel.currentState as? BasketSetupBottomSheetStates.ShowBasketSetup)?.methodPageContainer
                    if (setupContainer != null && setupContainer.isEditDelivery) {
                        selectMethodViewModel.loadDeliveryShops()
                        refreshDeliveryState()
                        return
                    }
                }
            }
        }
        // A delivery list that is missing, or is not a DeliveryShopsState, still goes through
        // placeShopMarkers, which then clears the map and draws only the pins.
        if (isDelivery) {
            placeShopMarkers(
                true,
                (selectMethodViewModel.deliveryShops.value as? DeliveryShopsState)?.list
            )
        } else if (selectMethodViewModel.pickupShops.value == null) {
            selectMethodViewModel.loadPickupShops()
        } else {
            placeShopMarkers(
                false,
                (selectMethodViewModel.pickupShops.value as? ShopsState)?.list
            )
        }
        refreshDeliveryState()
    }

    /**
     * The hint shows only for a non-OLD_USER in delivery mode without an address.
     * onCameraPositionChanged applies a different rule while gestures run.
     */
    private fun updateAddressVisibility() {
        binding?.let {
            it.placeDelivery.visibility =
                if (selectMethodViewModel.userType == BasketForUser.OLD_USER || !isDelivery.value ||
                    selectMethodViewModel.selectedParameters.value.selectedParametersDelivery?.addrId != null
                ) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
        }
    }

    /**
     * Logs the how-to-get click for the mode and opens the explanation sheet. Its type is computed
     * from the parameters, the express flag and server time, the same inputs refreshAll gives
     * howItWorkViewModel.
     */
    internal fun openHowItWorkSheet(parameters: SelectedParameters, isDelivery: Boolean) {
        analytics.trackEvent(
            AnalyticEvent.DelClick.toString(),
            Bundle().apply {
                putString(AnalyticParameters.Action.displayName, AnalyticParameters.HowToGetChosen.displayName)
                putString(
                    AnalyticParameters.Type.displayName,
                    if (isDelivery)
                        (AnalyticParameters.Del).displayName
                    else
                        (AnalyticParameters.Self).displayName
                )
            }
        )

        fragmentNavigation.showBottomSheet(
            ModalHowItWorkBottomSheet.newInstance(
                parameters.getHowItWorkType(
                    isDelivery,
                    parameters.selectedParametersDelivery?.isExpress,
                    selectMethodViewModel.serverTime.value
                )
            )
        )
    }

    /**
     * Rebuilds every map object. It clears the map, empties the placemark index and creates a new
     * cluster collection. It then adds the delivery pin, the user's location pin and one placemark
     * per shop. Meanwhile it grows cameraBox from the points that should be in view, and at the
     * end it picks a camera move. The selected shop is a plain map placemark so that it stays
     * apart from clusters; the other shops go into the cluster collection.
     */
    private fun placeShopMarkers(isDelivery: Boolean, shops: List<ShopLocation>?) {
        mapView?.mapWindow?.map?.mapObjects?.clear()
        mapView?.mapWindow?.map?.mapObjects?.parent?.clear()
        shopPlacemarks.clear()
        clusterCollection = mapView?.mapWindow?.map?.mapObjects?.addClusterizedPlacemarkCollection(
            this@BasketSetupBottomSheet
        )
        var cameraBox: BoundingBox? = null

        if (isDelivery) {
            val deliveryPoint = selectMethodViewModel.selectedParameters.value.selectedParametersDelivery?.coord
            placeDeliveryPlacemark(deliveryPoint)
            // The delivery point seeds the camera box only when the view model reports shops.
            if ((selectMethodViewModel.shopsCount.value ?: 0) > 0) {
                cameraBox = null.extendBounds(deliveryPoint)
            }
        }

        val location = selectMethodViewModel.lastLocation
        if (location != null) {
            val point = Point(
                location.latitude,
                location.longitude
            )
            mapView?.mapWindow?.map?.mapObjects?.addPlacemark()?.let {
                it.geometry = point
                val imageProvider =
                    ImageProvider.fromBitmap(
                        ResourcesCompat.getDrawable(
                            resources,
                            DrawableIds.ic_my_location,
                            requireContext().theme
                        )?.toBitmap()
                    )
                it.setIcon(imageProvider)
            }
            // In pickup mode the user's location joins the box. Without a location, pickup uses
            // the region center from Coordinate.forRegion instead.
            if (isDelivery.not()) {
                cameraBox = cameraBox.extendBounds(point)
            }
        } else if (isDelivery.not()) {
            val cb =
                Coordinate.forRegion(
                    selectMethodViewModel.regionId
                )
            cameraBox =
                cameraBox.extendBounds(
                    Point(cb.lat, cb.lon)
                )
        }

        shops?.forEach { shopLocation ->
            val point = Point(
                shopLocation.coords.latitude,
                shopLocation.coords.longitude
            )
            // A shop counts as selected when its id matches the pickup shop in pickup mode, or the
            // delivery shop in delivery mode. It counts as active when the current state shows its
            // details.
            val isSelectedShop = if (!isDelivery) {
                shopLocation.id == selectMethodViewModel.selectedParameters.value.selectedParametersPickUp?.shopId
            } else {
                shopLocation.id == selectMethodViewModel.selectedParameters.value.selectedParametersDelivery?.selectedShopId
            }
            val pl = if (isSelectedShop) {
                mapView?.map?.mapObjects?.addPlacemark(point)
            } else {
                clusterCollection?.addEmptyPlacemark(point)
            }
            val isActiveDetails =
                (selectMethodViewModel.currentState as? BasketSetupBottomSheetStates.ShowShopDetails)
                    ?.shop?.id == shopLocation.id

            // Icon by case: selected and active gets createPromoShopIcon, selected alone gets the
            // open icon, active alone gets the active icon, and anything else gets the default
            // one. Each of these still switches to its promo variant when the shop has a badge.
            pl?.let {
                it.setIcon(
                    when {
                        (isSelectedShop && isActiveDetails) -> createPromoShopIcon(shopLocation)
                        isSelectedShop -> createOpenShopIcon(shopLocation)
                        isActiveDetails -> createActiveShopIcon(shopLocation)
                        else -> createDefaultShopIcon(shopLocation)
                    }
                )

                mapObjectTapListener?.let { listener -> it.addTapListener(listener) }

                shopPlacemarks[it] = shopLocation
                // The active placemark is remembered so that the next tap can restore its icon in
                // onShopPlacemarkTap.
                if (isActiveDetails) {
                    selectMethodViewModel.selectedMapObject = it
                }
            }
            // Shops widen the box only when a location is known, and in delivery mode only when
            // the view model reports shops.
            if ((isDelivery.not() || ((selectMethodViewModel.shopsCount.value ?: 0) > 0)) &&
                (selectMethodViewModel.lastLocation != null)
            ) {
                cameraBox = cameraBox.extendBounds(point)
            }

            // Runs once per shop, with radius 35 and minimum zoom 12, so an empty or null shop
            // list never clusters.
            clusterCollection?.clusterPlacemarks(35.0, 12)
        }
        val fallBackCameraPoint = Coordinate.forRegion(
            selectMethodViewModel.regionId
        )
        // When the view model reports shops, the accumulated box decides the view.
        if ((selectMethodViewModel.shopsCount.value ?: 0) > 0) {
            zoomToBoundingBox(cameraBox)
        } else {
            // Without reported shops, the order of preference is: the shop whose details are open,
            // then the delivery address, then the region center or the last location for delivery,
            // and the selected shop or the box for pickup.
            if ((selectMethodViewModel.currentState as? BasketSetupBottomSheetStates.ShowShopDetails)?.shop?.coords != null) {
                moveCameraToPoint(
                    Point(
                        (selectMethodViewModel.currentState as? BasketSetupBottomSheetStates.ShowShopDetails)?.shop?.coords?.latitude
                            ?: fallBackCameraPoint.lat,
                        (selectMethodViewModel.currentState as? BasketSetupBottomSheetStates.ShowShopDetails)?.shop?.coords?.longitude
                            ?: fallBackCameraPoint.lon
                    )
                )
            } else {
                // A false needMoveCamera leaves the camera where it is, because moveCameraToPoint
                // moves only for true.
                if (isDelivery && selectMethodViewModel.selectedParameters.value.selectedParametersDelivery?.addrId != null) {
                    moveCameraToPoint(
                        selectMethodViewModel.selectedParameters.value.selectedParametersDelivery?.coord,
                        selectMethodViewModel.needMoveCamera
                    )
                    return
                }
                if (isDelivery) {
                    // useRegionCenter is cleared by the next finished camera move in
                    // onCameraPositionChanged, so later calls fall back to the last location.
                    moveCameraToPoint(
                        Point(
                            if (selectMethodViewModel.useRegionCenter) fallBackCameraPoint.lat
                            else selectMethodViewModel.lastLocation?.latitude ?: fallBackCameraPoint.lat,
                            if (selectMethodViewModel.useRegionCenter) fallBackCameraPoint.lon
                            else selectMethodViewModel.lastLocation?.longitude ?: fallBackCameraPoint.lon
                        ),
                        selectMethodViewModel.needMoveCamera
                    )
                } else {
                    if (selectMethodViewModel.selectedParameters.value.selectedParametersPickUp?.shopId != null) {
                        // A selected shop missing from the list falls back to the region center.
                        val selectedShop = shops?.firstOrNull { shop ->
                            shop.id == selectMethodViewModel.selectedParameters.value.selectedParametersPickUp?.shopId
                        }
                        moveCameraToPoint(
                            Point(
                                selectedShop?.coords?.latitude ?: fallBackCameraPoint.lat,
                                selectedShop?.coords?.longitude ?: fallBackCameraPoint.lon
                            )
                        )
                        return
                    }
                    // For example, in pickup mode with no location, no reported shops and no
                    // selected shop, the box holds only the region center. zoomToBoundingBox then
                    // gets a one-point box and moves to that center.
                    zoomToBoundingBox(cameraBox)
                }
            }
        }
    }

    /**
     * Does nothing when the sheet is already expanded, not even set the flag. Forced calls always
     * expand. Non-forced calls expand only from state 7, which is where collapseSheet(true) leaves
     * the sheet during a gesture.
     */
    fun expandSheet(forced: Boolean = true) {
        if (topBottomSheet?.state != BottomSheetBehavior.STATE_EXPANDED) {
            if (topBottomSheet?.state == 7 || forced) {
                sheetExpandedState.value = true
                topBottomSheet?.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    /**
     * Recomputes everything derived from the selection, in this order: hint visibility, the
     * address pair, the action button, the map markers through handleSelectionChanged, and the
     * how-it-works type. Handlers call it after changing selectedParameters, so each step reads
     * the new value.
     */
    internal fun refreshAll() {
        updateAddressVisibility()
        updateFullAddressState()
        updateActionButton()
        handleSelectionChanged(isDelivery.value, selectMethodViewModel.selectedParameters.value)
        val parameters = selectMethodViewModel.selectedParameters.value
        howItWorkViewModel.setType(
            parameters.getHowItWorkType(
                isDelivery.value,
                selectMethodViewModel.selectedParameters.value.selectedParametersDelivery?.isExpress,
                selectMethodViewModel.serverTime.value
            )
        )
    }

    /**
     * Only gestures move the sheet: while a gesture runs, the sheet drops to state 7, and it
     * returns when the gesture finishes. During gestures the hint is visible only for a
     * non-OLD_USER on the basket setup screen above zoom 8, so pinching out to zoom 7 hides it.
     * Any finished move, gesture or not, clears useRegionCenter.
     */
    override fun onCameraPositionChanged(
        map: Map,
        position: CameraPosition,
        updateReason: CameraUpdateReason,
        finished: Boolean
    ) {
        // Compared by the enum constant's name.
        if (updateReason.name == "GESTURES") {
            if (finished) {
                expandSheet(false)
            } else {
                collapseSheet(true)
            }
            binding?.let {
                it.placeDelivery.visibility =
                    if (selectMethodViewModel.userType != BasketForUser.OLD_USER &&
                        basketSetupState.value is BasketSetupBottomSheetStates.ShowBasketSetup &&
                        position.zoom > 8f
                    ) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
            }
        }
        if (finished && selectMethodViewModel.useRegionCenter) {
            selectMethodViewModel.useRegionCenter = false
        }
    }

    override fun handleBackPress(): Boolean = true

    /**
     * Badges a new cluster with its size as text and makes the fragment its tap listener. Any
     * failure, including requireContext throwing once the fragment is detached, is swallowed.
     */
    override fun onClusterAdded(cluster: Cluster) {
        try {
            cluster.appearance
                .setIcon(
                    TextBadgeImageProvider(cluster.size.toString(), requireContext())
                )
            cluster.addClusterTapListener(this)
        } catch (e: Throwable) {
        }
    }

    /**
     * id1 is used when the shop carries a badge (a promo); a null shop or one without a badge falls back to
     * id2.
     */
    private fun shopIcon(shop: ShopLocation?, id1: Int, id2: Int): ImageProvider {
        val promoDetail = shop?.takeIf { it.hasBadge }
        val drawable =
            ResourcesCompat.getDrawable(
                resources,
                if (promoDetail != null)
                    id1
                else
                    id2,
                requireContext().theme
            )
        return ImageProvider.fromBitmap(drawable?.toBitmap())
    }

    /**
     * The four icon helpers differ only in the drawable pair they pass to shopIcon: open for the
     * chosen shop, active for the shop whose details show, default for the rest, and
     * createPromoShopIcon for a shop that is both chosen and shown.
     */
    private fun createOpenShopIcon(shop: ShopLocation?) = shopIcon(
        shop, DrawableIds.ic_shop_selected_promo, DrawableIds.ic_shop_selected
    )

    private fun createActiveShopIcon(shop: ShopLocation?) = shopIcon(
        shop, DrawableIds.ic_shop_active_promo, DrawableIds.ic_shop_active
    )

    private fun createDefaultShopIcon(shop: ShopLocation?) = shopIcon(
        shop, DrawableIds.ic_shop_default_promo, DrawableIds.ic_shop_default
    )

    private fun createPromoShopIcon(shop: ShopLocation?) = shopIcon(
        shop, DrawableIds.ic_shop_selected_active_promo, DrawableIds.ic_shop_selected_active
    )

    /**
     * Delivery enables the button only once a slot is chosen. Pickup needs a date plus either
     * isEditPickUp or isEditMode set to true on the current container. A missing container counts
     * as neither, so pickup with a date but no state stays Disabled.
     */
    internal fun updateActionButton() {
        actionButtonState.value = when {
            isDelivery.value && selectMethodViewModel.selectedParameters.value.selectedParametersDelivery?.selectedSlotId != null -> {
                ActionButtonStates.Enabled
            }

            !isDelivery.value -> {
                if (selectMethodViewModel.selectedParameters.value.selectedParametersPickUp?.selectedDate != null) {
                    when (selectMethodViewModel.currentState?.methodPageContainer?.isEditPickUp == true) {
                        true -> ActionButtonStates.Enabled
                        false -> when (selectMethodViewModel.currentState?.methodPageContainer?.isEditMode) {
                            true -> ActionButtonStates.Enabled
                            else -> ActionButtonStates.Disabled
                        }
                    }
                } else {
                    ActionButtonStates.Disabled
                }
            }

            else -> {
                ActionButtonStates.Disabled
            }
        }
    }

    /**
     * Redraws markers for the mode stored in the selected parameters, which onDeliveryModeSwitched
     * keeps equal to the Compose flag.
     */
    internal fun onShopsListUpdated(items: List<ShopLocation>) {
        refreshDeliveryState()
        placeShopMarkers(
            selectMethodViewModel.selectedParameters.value.isDelivery,
            items
        )
    }

    /**
     * Applies an address picked in either picker. In edit mode the delivery part is replaced by
     * one that holds only the new address. Otherwise the existing part keeps its date and other
     * fields but loses its shop and slot. The address error, the delivery shop list and the fast
     * slot are cleared before refreshAll and expandSheet run.
     */
    private fun onUserAddressSelected(userAddress: UserAddress) {
        val paramsNew = selectMethodViewModel.selectedParameters.value.copy()
        // Guarantees delivery is non-null after this point, so the first address picked is kept.
        if (paramsNew.selectedParametersDelivery == null) {
            paramsNew.selectedParametersDelivery = SelectedParameters.SelectedParametersDelivery()
        }
        if (basketSetupState.value?.methodPageContainer?.isEditMode == true) {
            paramsNew.selectedParametersDelivery =
                SelectedParameters.SelectedParametersDelivery(
                    addrId = userAddress.addrId,
                    coord = Point(
                        userAddress.lat,
                        userAddress.lng
                    ),
                    addressDisplay = userAddress.fullAddress
                        ?: ""
                )
        } else {
            paramsNew.selectedParametersDelivery =
                paramsNew.selectedParametersDelivery?.copy(
                    addrId = userAddress.addrId,
                    coord = Point(
                        userAddress.lat,
                        userAddress.lng
                    ),
                    addressDisplay = userAddress.fullAddress
                        ?: "",
                    selectedShopId = null,
                    selectedSlotId = null
                )
        }
        paramsNew.msgErrorAddress = null
        selectMethodViewModel.selectedParameters.value = paramsNew
        selectMethodViewModel.deliveryShops.value = null
        selectMethodViewModel.fastDeliverySlot.value = null
        refreshAll()
        expandSheet()
    }

    /**
     * Changes the zoom by delta around the current target and keeps azimuth and tilt. Only the
     * lower bound is checked: at zoom 3 with a minimum of 3, a delta of -1 gives 2, so nothing
     * moves.
     */
    internal fun zoomMapBy(delta: Int) {
        val mapView = mapView ?: return
        val current = mapView.mapWindow.map.cameraPosition
        val newZoom = current.zoom + delta
        if (newZoom >= mapView.mapWindow.map.cameraBounds.minZoom) {
            mapView.mapWindow.map.move(
                CameraPosition(current.target, newZoom, current.azimuth, current.tilt),
                Animation(Animation.Type.SMOOTH, 0.5f),
                null
            )
        }
    }

    /**
     * Collapses the sheet, builds a box around every placemark in the cluster and zooms to it.
     * Returning true marks the tap as handled.
     */
    override fun onClusterTap(cluster: Cluster): Boolean {
        var box: BoundingBox? = null
        collapseSheet()
        cluster.placemarks.forEach {
            box = box.extendBounds(it.geometry)
        }
        zoomToBoundingBox(box)
        return true
    }

    /**
     * A box whose corners compare equal goes through moveCameraToPoint, which applies the sheet
     * offset at zoom 13. A wider box takes the camera position that fits it, zooms out by 0.45 so
     * the edge points sit inside the view, and caps the zoom at 13. A fitted 15 becomes 14.55 and
     * then 13; a fitted 10 becomes 9.55. A null box does nothing.
     */
    private fun zoomToBoundingBox(boundingBox: BoundingBox?) {
        boundingBox?.let {
            if (it.northEast == it.southWest) {
                moveCameraToPoint(it.southWest)
            } else {
                val geometry = Geometry.fromBoundingBox(it)
                val position = mapView?.mapWindow?.map?.cameraPosition(geometry)
                position?.let { originPosition ->
                    val newZoom = originPosition.zoom - 0.45f
                    val zoomedPosition = CameraPosition(
                        originPosition.target,
                        if (newZoom > 13F) 13F else newZoom,
                        originPosition.azimuth,
                        originPosition.tilt
                    )
                    mapView?.mapWindow?.map?.move(
                        zoomedPosition,
                        Animation(Animation.Type.SMOOTH, 1.0f),
                        null
                    )
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // MapKit is initialized here, ahead of onCreateView, which inflates the layout that holds
        // the map view.
        MapKitFactory.initialize(requireContext().applicationContext)

        // A saved state is restored into the view model. A ShowFilters state is unwrapped to the
        // state it was opened from.
        savedInstanceState?.let {
            val states = it.getSerializable("EXTRA_CURRENT_STATE") as? BasketSetupBottomSheetStates
            states?.let { st ->
                if (st is BasketSetupBottomSheetStates.ShowFilters) {
                    selectMethodViewModel.currentState = st.oldState
                } else {
                    selectMethodViewModel.currentState = st
                }
            }
        }
    }

    /**
     * Restores the selection and the mode from the view model before the view exists, and falls
     * back to delivery when no state is held. The user type is loaded in a coroutine whose errors
     * go to errorHandler. Gestures and the hint are updated for that type only after it arrives.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = MapCardBinding.inflate(layoutInflater, container, false)
        this.binding = binding
        selectMethodViewModel.setNeedReload(false)
        selectMethodViewModel.loadServerTime()

        selectMethodViewModel.restoreSelection()
        selectMethodViewModel.selectedParameters.value.isDelivery =
            selectMethodViewModel.currentState?.isDelivery ?: true

        basketSetupState.value = selectMethodViewModel.currentState
        isDelivery.value = selectMethodViewModel.currentState?.isDelivery ?: true
        lifecycleScope.launch(errorHandler.exceptionHandler {}) {
            selectMethodViewModel.loadUserType()
            applyMapGestures(
                showDeliveryPanel.value || selectMethodViewModel.userType != BasketForUser.OLD_USER
            )
            updateAddressVisibility()
        }
        return binding.root
    }

    /**
     * Also shows the activity's bottom navigation again, which onViewCreated hid.
     */
    override fun onDestroy() {
        super.onDestroy()
        mapView?.mapWindow?.map?.mapObjects?.clear()
        shopPlacemarks.clear()
        val activity = requireActivity()
        if (activity is RootActivity) {
            activity.bottomNavigationView()?.visibility = View.VISIBLE
        }
    }

    /**
     * Drops the view references, stops location updates and removes both slot result listeners
     * registered in onViewCreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mapView = null
        topBottomSheet = null
        CustomRenreVoLocation.stopLocationUpdates()
        requireActivity().supportFragmentManager.clearFragmentResultListener(
            "CLOSE_TIME_SLOT_BOTTOM_SHEET"
        )
        requireActivity().supportFragmentManager.clearFragmentResultListener(
            "CLOSE_DATE_SLOT_BOTTOM_SHEET"
        )
    }

    /**
     * A pending request raised by the denial snackbar is cleared and then launched once the
     * fragment is resumed.
     */
    override fun onResume() {
        super.onResume()
        if (resumePermissionRequest) {
            resumePermissionRequest = false
            requestLocationPermission()
        }
    }

    /**
     * Saves the state without its filter wrapper, so a restore lands on the underlying screen. For
     * example, ShowFilters over a ShowBasketSetup saves the ShowBasketSetup. When the wrapper
     * holds no old state, the wrapper itself is saved.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val current =
            if (selectMethodViewModel.currentState is BasketSetupBottomSheetStates.ShowFilters) {
                (selectMethodViewModel.currentState as BasketSetupBottomSheetStates.ShowFilters).oldState
            } else {
                selectMethodViewModel.currentState
            }
        outState.putSerializable(
            "EXTRA_CURRENT_STATE",
            current ?: selectMethodViewModel.currentState
        )
    }

    /**
     * MapKit starts before the map view here, and onStop stops it after the map view.
     */
    override fun onStart() {
        super.onStart()
        MapKitFactory.getInstance().onStart()
        mapView?.onStart()
    }

    override fun onStop() {
        mapView?.onStop()
        MapKitFactory.getInstance().onStop()
        // Resets the address result to null, which handleAddressData ignores.
        selectAddressMapViewModel.addressState.value = null
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The bottom navigation stays hidden while this screen exists; onDestroy shows it again.
        val activity = requireActivity()
        if (activity is RootActivity) {
            activity.bottomNavigationView()?.visibility = View.GONE
        }

        val timeSlotViewModel =
            ViewModelProvider(this, viewModelFactory)[TimeSlotViewModel::class.java]
        // The TimeSlotViewModel is fragment-scoped; this collector lives while the view does and
        // runs refreshAll on every selected slot.
        observe(timeSlotViewModel.selectedSlotEvent) {
            refreshAll()
        }

        // Any filter change reloads the shops of the current mode.
        observe(selectMethodViewModel.filters) {
            refreshSelectedAddress()
        }

        // The request is consumed before the selector opens, so the false written back is ignored
        // and the selector opens once per request.
        observe(selectMethodViewModel.openTimeSlots) { flag ->
            if (flag == true) {
                selectMethodViewModel.openTimeSlots.value = false
                selectMethodViewModel.setTimeSlotsRequested(false)
                openTimeSlotSelector()
            }
        }

        selectAddressMapViewModel.loadStrings()

        analytics.trackEvent(
            AnalyticEvent.DelClick.toString(),
            Bundle().apply {
                putString(AnalyticParameters.Action.displayName, AnalyticParameters.HowToGet.displayName)
            }
        )

        // The location client is set up before requestCurrentLocation, which may start updates.
        // Each update stores the location, reloads pickup shops and moves the camera. A failure
        // shows the unavailable message only while no location is known.
        CustomRenreVoLocation.initClient(requireActivity())
        requestCurrentLocation()
        CustomRenreVoLocation.setLocationCallbacks({ location ->
            selectMethodViewModel.lastLocation = location
            selectMethodViewModel.loadPickupShops()
            val point = Point(location.latitude, location.longitude)
            moveCameraToPoint(point)
        }, {
            if (selectMethodViewModel.lastLocation == null) {
                ConfirmDialogFragment.Builder()
                    .setMessage(
                        getString(MainResourceIds.location_unavailable)
                    )
                    .setOkButtonRes(MainResourceIds.close)
                    .build()
                    .show(childFragmentManager, "ConfirmationDialog")
            }
        })
        // A saved address is applied once and then reset, so the collector does not apply it
        // again.
        observe(selectMethodViewModel.savedAddress) { userAddr ->
            if (userAddr != null) {
                onUserAddressSelected(userAddr)
                selectMethodViewModel.savedAddress.value = null
            }
        }

        // The setup request's result: the button shows its progress, and a set-up basket closes the sheet.
        viewLifecycleOwner.lifecycleScope.launch {
            selectMethodViewModel.uiState.collect(ActionStateCollector(this@BasketSetupBottomSheet))
        }
        // Each delivery list emission redraws the markers; null values and other states are
        // skipped.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            selectMethodViewModel.deliveryShops.collect { state ->
                (state as? DeliveryShopsState)?.list?.let { onShopsListUpdated(it) }
            }
        }
        // Pickup lists are handled the same way. collectLatest drops handling of an older list
        // when a newer one arrives.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            selectMethodViewModel.pickupShops.collectLatest { state ->
                (state as? ShopsState)?.list?.let { onShopsListUpdated(it) }
            }
        }
        // The map comes first, then the sheet behavior, then the expand or collapse below, which
        // needs topBottomSheet to move anything.
        setupMap()
        setupBottomSheet()

        binding?.let { binding ->
            sheetExpandedState.value = selectMethodViewModel.currentState?.isExpandedBottomSheet ?: true

            if (sheetExpandedState.value) {
                expandSheet()
            } else {
                collapseSheet()
            }
            updateFullAddressState()
            // deliveryInfo is collected only while the view is resumed, and every value triggers
            // refreshAll.
            viewLifecycleOwner.lifecycleScope.launchWhenResumed {
                selectMethodViewModel.deliveryInfo.collect {
                    refreshAll()
                }
            }
            viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                selectMethodViewModel.fastDeliverySlot.collectLatest {
                    refreshAll()
                }
            }

            // On a successful basket load, this refreshes when delivery info has not arrived yet
            // and shows the dozakaz message once. It shows the alco warning once by clearing its
            // flag on both states before opening it, and then updates the button and the address.
            // Hint visibility is refreshed for every basket value.
            observe(selectMethodViewModel.basket) { data ->
                if (data?.state == DataState.SUCCESS) {
                    if (selectMethodViewModel.deliveryInfo.value == null) {
                        refreshAll()
                    }
                    // dozakazMessageShown lives on the activity-scoped view model, so the message
                    // is not repeated when this view is recreated.
                    if (!selectMethodViewModel.dozakazMessageShown) {
                        selectMethodViewModel.dozakazMessageShown = true
                        if ((selectMethodViewModel.currentState as? BasketSetupBottomSheetStates.ShowBasketSetup)
                                ?.isDozakazLocked == true
                        ) {
                            showServerMessageDialog()
                        }
                    }
                    if ((basketSetupState.value as? BasketSetupBottomSheetStates.ShowBasketSetup)?.showAlcoWarning == true) {
                        (basketSetupState.value as? BasketSetupBottomSheetStates.ShowBasketSetup)?.showAlcoWarning = false
                        (selectMethodViewModel.currentState as? BasketSetupBottomSheetStates.ShowBasketSetup)
                            ?.showAlcoWarning = false
                        fragmentNavigation.showBottomSheet(DeliveryAlcoWarningBottomSheet.newInstance(pointTypeBasket = selectMethodViewModel.selectedParameters.value.pointTypeBasket))
                    }
                    updateActionButton()
                    updateFullAddressState()
                }
                updateAddressVisibility()
            }

            val placeDeliveryParams = binding.placeDelivery.layoutParams as CoordinatorLayout.LayoutParams
            placeDeliveryParams.setMargins(
                placeDeliveryParams.leftMargin,
                placeDeliveryParams.topMargin,
                placeDeliveryParams.rightMargin,
                880
            )
            // Latest address result. The collector below fills it and the hint reads it.
            val fullAddress = mutableStateOf<Data<String>?>(null)

            viewLifecycleOwner.lifecycleScope.launch {
                selectAddressMapViewModel.addressState.collect {
                    fullAddress.value = it
                    handleAddressData(it)
                }
            }

            // The hint has content only in delivery mode.
            binding.placeDelivery.setContent {
                if (isDelivery.value) {
                    RenreVoTheme(false) {
                        PlaceDeliveryHint(fullAddress.value, BasketSetupMapTargetAction(this@BasketSetupBottomSheet))
                    }
                }
            }

            // collectAsState makes the middle content recompose whenever the selection or the
            // how-it-works state changes.
            binding.composeMiddle.setContent {
                val parameters = selectMethodViewModel.selectedParameters.collectAsState()
                val howItWork = howItWorkViewModel.uiState.collectAsState()
                RenreVoTheme(false) {
                    BasketSetupContent(this@BasketSetupBottomSheet, parameters, howItWork, binding)
                }
            }

            // Both subscriptions are added to destroyDisposables. Basket updates mark the view
            // model for reload, and selection resets clear the selection.
            destroyDisposables.add(
                selectMethodViewModel.basketUpdates.subscribe {
                    selectMethodViewModel.setNeedReload(true)
                }
            )
            destroyDisposables.add(
                selectMethodViewModel.selectionResets.subscribe {
                    selectMethodViewModel.clearSelection()
                }
            )

            val region = mutableStateOf<Region?>(null)
            observe(selectMethodViewModel.region) {
                region.value = it
            }

            // The bottom buttons read both shop lists, the shared expanded flag and the region.
            // hide pops this screen, and the zoom buttons call zoomMapBy with -1 and 1.
            binding.composeBottom.setContent {
                val deliveryShops = selectMethodViewModel.deliveryShops.collectAsState()
                val pickupShops = selectMethodViewModel.pickupShops.collectAsState()
                RenreVoTheme(false) {
                    MapButtonsRender(
                        requestTTForDelivery = deliveryShops.value,
                        requestTT = pickupShops.value,
                        isExpandedBottomSheet = sheetExpandedState,
                        regionButtonStates = regionButtonState,
                        clickRegion = ChangeRegionAction(this@BasketSetupBottomSheet),
                        hide = { fragmentNavigation.popBack() },
                        zoomMinusClicked = ZoomMinusClick { zoomMapBy(-1) },
                        zoomPlusClicked = ZoomPlusClick { zoomMapBy(1) },
                        region = region.value
                    )
                }
            }

            binding.composeExtra.setContent {
                RenreVoTheme(false) {
                    // The location button reuses requestCurrentLocation, so it also asks for
                    // permission when needed.
                    MapControls(onLocationClick = ::requestCurrentLocation)
                }
            }
        }

        // Both slot listeners sit on the activity's fragment manager, bound to the view's
        // lifecycle, and onDestroyView clears them again.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "CLOSE_TIME_SLOT_BOTTOM_SHEET", viewLifecycleOwner
        ) { key, bundle -> onTimeSlotResult(key, bundle) }

        requireActivity().supportFragmentManager.setFragmentResultListener(
            "CLOSE_DATE_SLOT_BOTTOM_SHEET", viewLifecycleOwner
        ) { key, bundle -> onDaySlotResult(key, bundle) }
    }

    /**
     * Wraps contentLayout in the sheet behavior and attaches SheetCallback. Without a binding,
     * topBottomSheet stays null.
     */
    private fun setupBottomSheet() {
        val cl = binding?.contentLayout ?: return
        topBottomSheet = TopPaddedBottomSheet.from(cl)
        topBottomSheet?.addBottomSheetCallback(SheetCallback())
    }

    /**
     * Night mode follows the app theme, and the fragment listens to camera moves.
     * refreshDeliveryState runs once mapView exists, so its gesture setting reaches the map. Taps
     * on shop placemarks go to onShopPlacemarkTap.
     */
    private fun setupMap() {
        mapView = binding?.mapView
        mapView?.map?.isNightModeEnabled = ThemeManager.isDarkTheme(requireContext())
        mapView?.map?.addCameraListener(this)
        refreshDeliveryState()
        mapObjectTapListener = object : MapObjectTapListener {
            override fun onMapObjectTap(mapObject: MapObject, point: Point): Boolean = onShopPlacemarkTap(mapObject, point)
        }
    }

    /**
     * Handles a tap on a shop placemark while the delivery panel is shown. First the previously
     * active placemark is replaced with its normal icon: open when it is the chosen shop of the
     * mode, default otherwise. Then the tapped placemark is replaced with the active icon, or the
     * promo icon when it is the chosen shop. The sheet then switches to that shop's details,
     * expands and centers on the tap point. Tapping the shop that is already active only restores
     * it, because its object left shopPlacemarks in the first step.
     */
    private fun onShopPlacemarkTap(mapObject: MapObject, p1: Point): Boolean {
        if (showDeliveryPanel.value && shopPlacemarks.containsKey(mapObject)) {
            selectMethodViewModel.selectedMapObject?.let { activeObject ->
                val shop = shopPlacemarks[activeObject]
                val icon =
                    if (isDelivery.value && selectMethodViewModel.selectedParameters.value.selectedParametersDelivery?.selectedShopId == shop?.id) {
                        createOpenShopIcon(shop)
                    } else if (!isDelivery.value &&
                        selectMethodViewModel.selectedParameters.value.selectedParametersPickUp?.shopId == shop?.id
                    ) {
                        createOpenShopIcon(shop)
                    } else {
                        createDefaultShopIcon(shop)
                    }
                replaceShopPlacemark(
                    activeObject,
                    shop,
                    icon
                )
                selectMethodViewModel.selectedMapObject = null
            }
            shopPlacemarks[mapObject]?.let { shopLocation ->
                val icon = if (isDelivery.value &&
                    selectMethodViewModel.selectedParameters.value.selectedParametersDelivery?.selectedShopId == shopLocation.id
                ) {
                    createPromoShopIcon(shopLocation)
                } else if (!isDelivery.value &&
                    selectMethodViewModel.selectedParameters.value.selectedParametersPickUp?.shopId == shopLocation.id
                ) {
                    createPromoShopIcon(shopLocation)
                } else {
                    createActiveShopIcon(shopLocation)
                }
                val placemark = replaceShopPlacemark(
                    mapObject,
                    shopLocation,
                    icon
                )
                selectMethodViewModel.selectedMapObject = placemark
                basketSetupState.value =
                    BasketSetupBottomSheetStates.ShowShopDetails(
                        shopLocation,
                        isDelivery.value,
                        basketSetupState.value?.methodPageContainer ?: MethodPageContainer(),
                        true
                    )
                selectMethodViewModel.currentState = basketSetupState.value
                expandSheet()
                binding?.contentLayout?.requestLayout()
                moveCameraToPoint(p1)
            }
        }
        // Runs for every tap, on a known shop or not, and may redraw the markers. The tap is
        // always reported as handled.
        handleSelectionChanged(isDelivery.value, selectMethodViewModel.selectedParameters.value)
        return true
    }

    /**
     * Applies an address lookup result from selectAddressMapViewModel. Nothing happens without a
     * binding or for null data.
     */
    internal fun handleAddressData(data: Data<String>?) {
        val binding = binding ?: return
        if (data == null) return
        when (data.state) {
            DataState.SUCCESS -> {
                // Success stores the text in the current delivery part in place and sends the view
                // model's user address to updateAddress. It also clears the delivery shops and the
                // fast slot.
                binding.placeDelivery.hide()
                applyMapGestures(
                    showDeliveryPanel.value || selectMethodViewModel.userType != BasketForUser.OLD_USER
                )
                selectMethodViewModel.selectedParameters.value.selectedParametersDelivery?.addressDisplay = data.data
                lifecycleScope.launch {
                    selectMethodViewModel.updateAddress(
                        selectAddressMapViewModel.userAddress
                    )
                }
                selectMethodViewModel.deliveryShops.value = null
                selectMethodViewModel.fastDeliverySlot.value = null
            }

            DataState.LOADING -> {
                // While loading, every gesture stays off until a success or error result arrives.
                applyMapGestures(false)
            }

            DataState.ERROR -> {
                applyMapGestures(
                    showDeliveryPanel.value || selectMethodViewModel.userType != BasketForUser.OLD_USER
                )
                val error = data.error
                when (error) {
                    is EnterAddressScreenFailure.ChangeRegion -> {
                        if (childFragmentManager.findFragmentByTag("EnterAddressScreenFailure") == null) {
                            val title = getString(MainResourceIds.address_error_title)
                            val description = getString(
                                if (selectMethodViewModel.regionId == 52)
                                    MainResourceIds.change_region_message_alt
                                else
                                    MainResourceIds.change_region_message
                            )
                            val accept = getString(
                                if (selectMethodViewModel.regionId == 52)
                                    MainResourceIds.change_region_accept_alt
                                else
                                    MainResourceIds.change_region_accept
                            )
                            val icon = DrawableIds.ic_region
                            val positiveBtnText = getString(MainResourceIds.change_region)
                            val dialog =
                                DialogBottomSheet(
                                    title, description, accept, icon, positiveBtnText,
                                    onClickButton = {
                                        if (childFragmentManager.findFragmentByTag("CHANGE_REGION") == null) {
                                            DialogBottomSheetSelectedRegions().show(
                                                childFragmentManager,
                                                "CHANGE_REGION"
                                            )
                                        }
                                    })
                            dialog.show(childFragmentManager, "EnterAddressScreenFailure")
                        }
                    }

                    is EnterAddressScreenFailure.HouseNotFound -> {
                        // The error text goes into new parameters whose delivery part is then set
                        // to null. The shop list and fast slot are cleared, and the sheet is
                        // refreshed, expanded and given a snackbar.
                        val newSelected = selectMethodViewModel.selectedParameters.value.copy()
                        newSelected.msgErrorAddress =
                            requireContext().resources.getString(
                                MainResourceIds.house_not_found_error
                            )
                        selectMethodViewModel.selectedParameters.value = newSelected
                        newSelected.selectedParametersDelivery = null
                        selectMethodViewModel.deliveryShops.value = null
                        selectMethodViewModel.fastDeliverySlot.value = null
                        refreshAll()
                        expandSheet()
                        showSnackbar(
                            DrawableIds.ic_house_not_found,
                            getString(MainResourceIds.house_not_found_message)
                        )
                    }

                    is ApiFailure -> {
                        // The dialog appears at most once per tag and uses the error texts; its
                        // button refreshes, expands and presses back. Whether or not the dialog is
                        // shown, the parameters then get the house-not-found text and a default
                        // delivery part whose coordinate is cleared.
                        if (childFragmentManager.findFragmentByTag("DialogBottomSheet") == null) {
                            val title = getString(MainResourceIds.address_error_title)
                            val description =
                                selectAddressMapViewModel.errorStrings?.title ?: ""
                            DialogBottomSheet(
                                title,
                                description,
                                selectAddressMapViewModel.errorStrings?.description ?: "",
                                DrawableIds.ic_error,
                                getString(CommonStringRes.back),
                                onClickButton = {
                                    refreshAll()
                                    expandSheet()
                                    requireActivity().onBackPressed()
                                }
                            ).show(childFragmentManager, "DialogBottomSheet")
                        }
                        val newSelected = selectMethodViewModel.selectedParameters.value.copy()
                        newSelected.msgErrorAddress =
                            requireContext().resources.getString(
                                MainResourceIds.house_not_found_error
                            )
                        selectMethodViewModel.selectedParameters.value = newSelected
                        newSelected.selectedParametersDelivery = SelectedParameters.SelectedParametersDelivery()
                        selectMethodViewModel.selectedParameters.value.selectedParametersDelivery?.coord
                        newSelected.selectedParametersDelivery?.coord = null
                        selectMethodViewModel.deliveryShops.value = null
                        selectMethodViewModel.fastDeliverySlot.value = null
                    }

                    else -> {
                    }
                }
            }

            else -> {
            }
        }
    }

    /**
     * Clears the selection and closes this screen. It then posts BASKET_SETUP_NEW_DATA_AND_TIME
     * with an empty bundle on the activity's fragment manager and caches null filters for the shop
     * list.
     */
    internal fun resetBasketSelection() {
        selectMethodViewModel.clearSelection()
        // The sheet is a screen of the tab's stack: popping it detaches it at once, so its activity is taken before.
        val activity = requireActivity()
        fragmentNavigation.popBack()
        activity.supportFragmentManager.setFragmentResult("BASKET_SETUP_NEW_DATA_AND_TIME", bundleOf())
        val basketSetupDataCache =
            ViewModelProvider(
                activity,
                viewModelFactory
            )[ShopsFilterCacheViewModel::class.java]
        basketSetupDataCache.cacheFilters("ShopsListInBasketSetupFragment", null)
    }

    /**
     * Takes the same steps as the location update callback in onViewCreated, for the last known
     * location.
     */
    private fun onLocationReceived(location: Location) {
        selectMethodViewModel.lastLocation = location
        selectMethodViewModel.loadPickupShops()
        val target = Point(location.latitude, location.longitude)
        moveCameraToPoint(target)
    }

    /**
     * Forces currentState into delivery mode before opening the picker that matches the user type.
     */
    internal fun onSelectAddressRequired() {
        selectMethodViewModel.currentState?.isDelivery = true
        if (selectMethodViewModel.userType == BasketForUser.OLD_USER) {
            openOldSelectAddress()
        } else {
            openNewSelectAddress()
        }
    }

    /**
     * Asks the fragment's TimeSlotViewModel for delivery slots straight away, using the current
     * address, date and slot. It applies the same express rule for the shop as
     * openDeliverySlotSelection.
     */
    fun openTimeSlotSelector() {
        val viewModel = ViewModelProvider(this, viewModelFactory)[TimeSlotViewModel::class.java]
        viewModel.getSlots(
            true,
            selectMethodViewModel.selectedParameters.value.selectedParametersDelivery?.addrId,
            if (selectMethodViewModel.selectedParameters.value.selectedParametersDelivery?.isExpress == false)
                selectMethodViewModel.selectedParameters.value.selectedParametersDelivery?.selectedShopId
            else
                null,
            selectMethodViewModel.selectedParameters.value.selectedParametersDelivery?.isExpress == false,
            selectedDate = selectMethodViewModel.selectedParameters.value.selectedParametersDelivery?.selectedDate,
            selectedSlot = selectMethodViewModel.selectedParameters.value.selectedParametersDelivery?.selectedSlotId
        )
    }

    /** Runs [body] with each value of [flow] while the view exists, as observe does for LiveData. */
    private fun <T> observe(flow: Flow<T>, body: (T) -> Unit) {
        viewLifecycleOwner.lifecycleScope.launch { flow.collect { body(it) } }
    }

    /**
     * Starts Enabled and is passed only to the bottom buttons.
     */
    private val regionButtonState = mutableStateOf<ActionButtonStates>(ActionButtonStates.Enabled)

    /** The map card's top compose slot, where the place-delivery hint is drawn. */
    private val MapCardBinding.placeDelivery get() = composeTop
}
