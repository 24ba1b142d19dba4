/*
 * Shows pickup shops as pins on a MapKit map and a bottom sheet describing the selected one; the
 * shared ShopsViewModel holds all state. Shop lists from badgeShopsData are redrawn as placemarks
 * by showShops, and the camera is fitted around them. A pin tap writes the selection into
 * selectedShopData. Its observer, handleSelectedShop, swaps pin icons, fills the sheet and
 * recentres the camera above the sheet. Hiding the sheet, by back press or drag, clears that
 * selection again, which resets every pin to its default icon.
 */
package ru.renrevo.app.ui.shop

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import app.api.BasketApi
import app.api.DeepLinkSubjects
import app.api.ShopsApi
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.dialog.ConfirmDialogFragment
import maps.MapUriFactory
import res.AnimIds
import app.res.DimenIds
import app.res.DrawableIds
import app.res.MainResourceIds
import app.ui.binding.MapScreenBinding
import com.yandex.mapkit.MapKitFactory
import com.yandex.mapkit.ScreenPoint
import com.yandex.mapkit.geometry.BoundingBox
import com.yandex.mapkit.geometry.BoundingBoxHelper
import com.yandex.mapkit.geometry.Geometry
import com.yandex.mapkit.geometry.Point
import com.yandex.mapkit.layers.ObjectEvent
import com.yandex.mapkit.map.CameraPosition
import com.yandex.mapkit.map.MapObject
import com.yandex.mapkit.map.MapObjectTapListener
import com.yandex.mapkit.map.PlacemarkMapObject
import com.yandex.mapkit.user_location.UserLocationLayer
import com.yandex.mapkit.user_location.UserLocationObjectListener
import com.yandex.mapkit.user_location.UserLocationView
import com.yandex.runtime.image.ImageProvider
import javax.inject.Inject
import ru.renrevo.app.core.extension.hide
import ru.renrevo.app.core.extension.observeInViewLifecycle
import ru.renrevo.app.core.extension.show
import ru.renrevo.app.core.extension.showFailureMessage
import ru.renrevo.app.core.platform.BackPressHandler
import ru.renrevo.app.core.platform.BindingFragment
import ru.renrevo.app.core.platform.TopPaddedBottomSheet
import ru.renrevo.app.domain.model.Data
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.app.domain.model.toBrandUIO
import ru.renrevo.app.ui.shop.ShopsFragment.Type
import ru.renrevo.app.ui.shop.filter.ShopsFilterFragment
import ru.renrevo.app.ui.shop.viewmodels.InjectedShopsViewModel
import ru.renrevo.app.ui.shop.viewmodels.ShopsViewModel
import ru.renrevo.common.ui.ThemeManager
import ru.renrevo.core.common.OpenDeepLink
import ru.renrevo.core.model.shop.ShopLocation

/**
 * Acts as its own tap listener for every placemark and its own listener for the user-location
 * layer, and takes back presses first so an open sheet closes before leaving the screen.
 */
class ShopsMapFragment : BindingFragment<MapScreenBinding>(),
    MapObjectTapListener, UserLocationObjectListener, BackPressHandler {

    companion object {
        /**
         * Type and ShopLocation go into the bundle as Serializable values, and the lazy type and
         * selectedShop fields read them back; a null selectedMagazine just leaves that key empty.
         */
        fun newInstance(type: Type, selectedMagazine: ShopLocation? = null): ShopsMapFragment {
            return ShopsMapFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(EXTRA_TYPE, type)
                    putSerializable(EXTRA_SELECTED_SHOP, selectedMagazine)
                }
            }
        }

        private const val EXTRA_TYPE = "EXTRA_TYPE"
        private const val EXTRA_SELECTED_SHOP = "EXTRA_SELECTED_SHOP"
    }

    /**
     * Null when there are no arguments, so every comparison against Type.PICK_UP or
     * Type.FROM_ADDRESS is then false.
     */
    private val type by lazy { arguments?.getSerializable(EXTRA_TYPE) as? Type }

    private val selectedShop by lazy { arguments?.getSerializable(EXTRA_SELECTED_SHOP) as? ShopLocation? }

    private val shopViewModel: ShopsViewModel by lazy {
        if (type == Type.PICK_UP) {
            ViewModelProvider(requireActivity(), viewModelFactory).get(InjectedShopsViewModel::class.java)
        } else {
            ViewModelProvider(requireActivity(), viewModelFactory).get(InjectedShopsViewModel::class.java)
        }
    }

    /**
     * Read only for the shop already chosen in the basket, to decide whether the choose button is
     * shown.
     */
    @Inject
    lateinit var basket: BasketApi

    /**
     * Deep-link progress stream, subscribed in onStart.
     */
    @Inject
    lateinit var deepLink: DeepLinkSubjects

    @Inject
    lateinit var userPrefs: ShopsApi

    /**
     * Set in onViewCreated; handleSelectedShop, collapseAndReset, hideSheet and handleBackPress
     * must not run before that.
     */
    private lateinit var topPaddedBottomSheet: TopPaddedBottomSheet<CoordinatorLayout>
    private lateinit var userLocationLayer: UserLocationLayer

    /**
     * Keeps the separator appear animation to the first shown shop of this fragment instance.
     */
    private var animationPlayed = false
    /**
     * Taken from the "is_badge_shops" argument, false when absent; it picks which shop request
     * runs, whether choosing finishes the activity, and whether the filter button shows.
     */
    private var isBadgeShops = false

    /**
     * Maps each drawn placemark to its shop, for tap lookup and icon swaps; it is cleared together
     * with the map objects so no removed placemark stays as a key.
     */
    private val placemarkShops = hashMapOf<PlacemarkMapObject, ShopLocation>()

    /**
     * Uses the cafe pin when any shop at this location has hasCcCafe == true, else the plain pin;
     * a null shop or an empty list gives the plain pin. A new bitmap is rendered on each call.
     */
    private fun createDefaultIcon(shop: ShopLocation?): ImageProvider {
        val isLargeCcCafe = shop?.shops?.find { it.hasCcCafe == true } != null
        val drawable = ResourcesCompat.getDrawable(
            resources,
            if (isLargeCcCafe) DrawableIds.shopPinCafe else DrawableIds.shopPin,
            requireContext().theme
        )
        return ImageProvider.fromBitmap(drawable?.toBitmap())
    }

    /**
     * Same cafe test as createDefaultIcon, but with the highlighted drawables.
     */
    private fun createSelectedIcon(shop: ShopLocation?): ImageProvider {
        val isLargeCcCafe = shop?.shops?.find { it.hasCcCafe == true } != null
        val drawable = ResourcesCompat.getDrawable(
            resources,
            if (isLargeCcCafe) DrawableIds.shopPinCafeSelected else DrawableIds.shopPinSelected,
            requireContext().theme
        )
        return ImageProvider.fromBitmap(drawable?.toBitmap())
    }

    /**
     * A null count leaves the current badge as it is.
     */
    private fun showFilterBadge(count: Int?) {
        count?.let { binding?.filtersButton?.badge = count }
    }

    /**
     * Drives the spinner on the choose button from the pick-up request; a null event or state
     * changes nothing.
     */
    private fun handlePickUp(event: Data<ShopLocation?>?) {
        val binding = binding
        val state = event?.state
        with(binding?.primaryButton) {
            when (state) {
                DataState.LOADING -> {
                    this?.progress = true
                }
                DataState.SUCCESS -> {
                    this?.progress = false
                }
                DataState.ERROR -> {
                    this?.progress = false
                    // state is event?.state, so ERROR here means event is not null.
                    showFailureMessage(event!!.error)
                }
                else -> {}
            }
        }
    }

    /**
     * Runs for every new value of selectedShopData: a shop opens and fills the sheet, null hides
     * it.
     */
    private fun handleSelectedShop(shop: ShopLocation?) {
        val binding = binding ?: return
        binding.bottomSheet.requestLayout()
        if (shop != null) {
            val helperViews = listOf(binding.shopFirst, binding.shopSecond, binding.shopThird)
            // Only the placemark whose shop equals the selection gets the selected icon; every
            // other one is reset, so a previous highlight goes away.
            placemarkShops.keys.forEach {
                if (placemarkShops[it] == shop) {
                    it.setIcon(createSelectedIcon(shop))
                } else {
                    it.setIcon(createDefaultIcon(placemarkShops[it]))
                }
            }

            // Opens a hidden sheet in collapsed state and recentres the camera on the shop.
            collapseAndReset()

            with(binding) {
                title.text = shop.address
                subtitle.text = "№ ${shop.number}"

                // subwayColor must be a string Color.parseColor accepts, such as "#RRGGBB", or
                // parsing throws.
                if (shop.subwayStation == null) {
                    footerRow.hide()
                } else {
                    footerRow.show()
                    caption.text = shop.subwayStation
                    shop.subwayColor?.let {
                        lineColor.circleColor = Color.parseColor(it)
                    }
                }
                // Three fixed rows: a location with two shops shows the first and second and hides
                // the third; shops past the third are not shown.
                shopFirst.isVisible = shop.shops.isNotEmpty()
                shopSecond.isVisible = shop.shops.size > 1
                shopThird.isVisible = shop.shops.size > 2

                // Fills each visible row from its shop; work and pickup hours are hidden when
                // null, and the logo is set only when the brand maps to a UI object.
                shop.shops.take(helperViews.size).forEachIndexed { index, pickUpShop ->
                    val item = helperViews[index]
                    item.workingHoursVisible = pickUpShop.workTime != null
                    pickUpShop.workTime?.let {
                        item.workingTime = it
                    }
                    item.workingOnlineHoursVisible = pickUpShop.pickupTime != null
                    pickUpShop.pickupTime?.let {
                        item.workingOnlineTime = it
                    }
                    item.setCcCafeVisible(pickUpShop.hasCcCafe == true)
                    item.setMeatVisible(pickUpShop.hasMeat)
                    item.setBreadVisible(pickUpShop.hasBread)
                    item.setCoffeeVisible(pickUpShop.hasCoffee)
                    item.setMilkVisible(pickUpShop.hasMilk)
                    item.setVegetablesVisible(pickUpShop.hasFruit)
                    pickUpShop.type?.let { brand ->
                        brand.toBrandUIO()?.let { uio ->
                            item.shopLogo = uio.image
                        }
                    }
                }

                if (!animationPlayed) {
                    animationPlayed = true
                    val animation = AnimationUtils.loadAnimation(context, AnimIds.sheetAppear)
                    separator.startAnimation(animation)
                }

                // The choose button hides when the basket already holds this shop, matched on both
                // id and region; e.g. same id but another region keeps it visible.
                if (type == Type.PICK_UP) {
                    val basketShop = basket.getSelectedShop()
                    primaryButton.isVisible =
                        !(basketShop?.id == shop.id && basketShop?.region == shop.region)
                }
            }
        } else {
            // No selection: hide the sheet and put every pin back to its default icon.
            hideSheet()
            try {
                placemarkShops.keys.forEach {
                    it.setIcon(createDefaultIcon(placemarkShops[it]))
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Redraws all pins for a new shop list and fits the camera around them.
     */
    private fun showShops(data: List<ShopLocation>) {
        // Clears the selection unless pickUpOnly is set or the screen was opened from an address;
        // pickUpOnly holds for this one redraw only, as it is reset right after.
        if (!shopViewModel.pickUpOnly && type != Type.FROM_ADDRESS) {
            shopViewModel.selectedShopData.value = null
        }
        shopViewModel.pickUpOnly = false
        val binding = binding
        val mapView = binding?.mapView
        // Removing all map objects and the lookup map together keeps placemarkShops matching what
        // is drawn.
        mapView?.map?.mapObjects?.clear()
        placemarkShops.clear()

        mapView?.map?.setNightModeEnabled(ThemeManager.isDarkTheme(requireContext()))

        var boundingBox: BoundingBox? = null
        data.forEach { shop ->
            val point = Point(shop.coords.latitude, shop.coords.longitude)
            val placemark = mapView?.map?.mapObjects?.addPlacemark(point)
            placemark?.let {
                it.setIcon(createDefaultIcon(shop))
                it.addTapListener(this)
                placemarkShops[placemark] = shop
            }

            // From an address with a preset shop, that shop is selected and courierOnly is set.
            if (type == Type.FROM_ADDRESS && selectedShop != null) {
                shopViewModel.courierOnly = true
                shopViewModel.selectedShopData.value = selectedShop
            }

            // Repeated after each added pin, so the selected shop's placemark gets the highlighted
            // icon as soon as it exists.
            placemarkShops.keys.forEach {
                if (placemarkShops[it] == shopViewModel.selectedShopData.value) {
                    it.setIcon(createSelectedIcon(placemarkShops[it]))
                }
            }
            // Grows a box over every shop point: shops at (55.7, 37.6) and (55.8, 37.5) give a box
            // spanning latitude 55.7–55.8 and longitude 37.5–37.6.
            boundingBox = if (boundingBox == null) {
                BoundingBoxHelper.getBounds(point)
            } else {
                boundingBox?.let {
                    BoundingBoxHelper.getBounds(
                        it,
                        BoundingBoxHelper.getBounds(point)
                    )
                }
            }
        }

        // An empty list leaves the box null, so the camera stays put and firstPage is not cleared.
        val box = boundingBox
        if (box != null) {
            val geometry = Geometry.fromBoundingBox(box)
            mapView?.mapWindow?.map?.cameraPosition(geometry)?.let {
                // Half a zoom level below the exact fit shows a bit more than the box, e.g. a
                // fitted zoom of 11 becomes 10.5.
                val result = CameraPosition(it.target, it.zoom - 0.5f, it.azimuth, it.tilt)
                mapView.mapWindow.map.move(
                    result,
                    com.yandex.mapkit.Animation(com.yandex.mapkit.Animation.Type.SMOOTH, 1f),
                    null
                )
            }

            shopViewModel.firstPage = false
        }
    }

    /**
     * Setting STATE_HIDDEN triggers SheetCallback, which clears the selection.
     */
    private fun hideSheet() {
        if (topPaddedBottomSheet.state != BottomSheetBehavior.STATE_HIDDEN) {
            topPaddedBottomSheet.state = BottomSheetBehavior.STATE_HIDDEN
        }
    }

    /**
     * With a pick-up date already set, only a warning dialog shows and nothing is chosen.
     */
    private fun onChooseShopClick(view: View) {
        if (shopViewModel.hasPickUpDate()) {
            ConfirmDialogFragment.Builder()
                .setCancelVisible(false)
                .setMessage(getString(MainResourceIds.pickUpShopChangeWarning))
                .build()
                .show(childFragmentManager, "ConfirmationDialog")
        } else {
            // In badge mode the activity closes after choosing; otherwise the fragment navigation
            // badge is updated.
            shopViewModel.selectedShopData.value?.let { shopViewModel.selectAsPickUp(it) }
            if (isBadgeShops) {
                requireActivity().finish()
            } else {
                fragmentNavigation.updateBadge(2)
            }
        }
    }

    /**
     * Opens the selected shop's coordinates and address through an ACTION_VIEW intent; if no
     * activity can start it, the exception is caught and the tap does nothing.
     */
    private fun onOpenInMapsClick(view: View) {
        shopViewModel.selectedShopData.value?.let {
            val uri = MapUriFactory.create(
                it.coords.latitude,
                it.coords.longitude,
                it.address
            )
            val intent = Intent(Intent.ACTION_VIEW, uri)
            try {
                startActivity(intent)
            } catch (exception: Exception) {
            }
        }
    }

    /**
     * Opens the filter screen with the current type name and city.
     */
    private fun onFilterClick(view: View) {
        fragmentNavigation.pushFragment(
            ShopsFilterFragment.newInstance(
                type?.name,
                shopViewModel.city,
                null,
                "ShopsFragment"
            )
        )
    }

    /**
     * Zooms in one level only within the map's limit: at zoom 20.5 with maxZoom 21, 21.5 is over
     * the limit, so nothing happens.
     */
    private fun onZoomInClick(binding: MapScreenBinding, view: View) {
        val position = binding.mapView.mapWindow.map.cameraPosition
        val newZoom = position.zoom + 1f
        if (newZoom <= binding.mapView.mapWindow.map.cameraBounds.maxZoom) {
            binding.mapView.mapWindow.map.move(
                CameraPosition(position.target, newZoom, position.azimuth, position.tilt),
                com.yandex.mapkit.Animation(com.yandex.mapkit.Animation.Type.SMOOTH, 0.5f),
                null
            )
        }
    }

    /**
     * Same as zoom-in but one level down, bounded by minZoom.
     */
    private fun onZoomOutClick(binding: MapScreenBinding, view: View) {
        val position = binding.mapView.mapWindow.map.cameraPosition
        val newZoom = position.zoom - 1f
        if (newZoom >= binding.mapView.mapWindow.map.cameraBounds.minZoom) {
            binding.mapView.mapWindow.map.move(
                CameraPosition(position.target, newZoom, position.azimuth, position.tilt),
                com.yandex.mapkit.Animation(com.yandex.mapkit.Animation.Type.SMOOTH, 0.5f),
                null
            )
        }
    }

    /**
     * Scrolls to the top only when opening from hidden, so an already open sheet keeps its state
     * and scroll; the camera is recentred in both cases.
     */
    private fun collapseAndReset() {
        if (topPaddedBottomSheet.state == BottomSheetBehavior.STATE_HIDDEN) {
            binding?.scrollView?.scrollTo(0, 0)
            topPaddedBottomSheet.state = BottomSheetBehavior.STATE_COLLAPSED
        }
        updateCameraForSelectedShop()
    }

    /**
     * Centres the shop at fixed zoom 13, used when no sheet covers the map.
     */
    private fun moveCameraTo(point: Point) {
        val position = CameraPosition(point, 13f, 0f, 0f)
        val mapView = binding?.mapView
        mapView?.map?.move(
            position,
            com.yandex.mapkit.Animation(com.yandex.mapkit.Animation.Type.SMOOTH, 1f),
            null
        )
    }

    /**
     * Centres the camera aboveSheet pixels below the shop so the shop sits that far above the
     * screen centre. E.g. a 400 px peek gives 200, which puts the shop mid-way in the area above
     * the sheet.
     */
    private fun moveCameraWithPadding(point: Point, aboveSheet: Float) {
        val view = binding ?: return
        val position = CameraPosition(point, 13f, 0f, 0f)
        // worldToScreen depends on the current zoom, so the offset is computed at once only if
        // already at 13.
        if (view.mapView.mapWindow.map.cameraPosition.zoom == 13f) {
            view.mapView.mapWindow.worldToScreen(point)?.let { screenPoint ->
                val newPoint = ScreenPoint(screenPoint.x, screenPoint.y + aboveSheet)
                val newPointWorld = view.mapView.mapWindow.screenToWorld(newPoint)
                newPointWorld?.let { world ->
                    CameraPosition(world, 13f, 0f, 0f).let { cameraPosition ->
                        view.mapView.mapWindow.map.move(
                            cameraPosition,
                            com.yandex.mapkit.Animation(com.yandex.mapkit.Animation.Type.SMOOTH, 1f),
                            null
                        )
                    }
                }
            }
        } else {
            // Otherwise the camera first goes to zoom 13, and the offset is computed in the move
            // callback at the final zoom.
            view.mapView.mapWindow.map.move(
                position,
                com.yandex.mapkit.Animation(com.yandex.mapkit.Animation.Type.SMOOTH, 0.5f)
            ) { result ->
                view.mapView.mapWindow.worldToScreen(point)?.let { screenPoint ->
                    val newPoint = ScreenPoint(screenPoint.x, screenPoint.y + aboveSheet)
                    val newPointWorld = view.mapView.mapWindow.screenToWorld(newPoint)
                    newPointWorld?.let { world ->
                        CameraPosition(world, 13f, 0f, 0f).let { cameraPosition ->
                            view.mapView.mapWindow.map.move(
                                cameraPosition,
                                com.yandex.mapkit.Animation(
                                    com.yandex.mapkit.Animation.Type.SMOOTH,
                                    0.5f
                                ),
                                null
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Chooses the camera offset from the sheet state: half the sheet height when expanded, half
     * the peek height when collapsed, none when hidden. Other states, such as dragging, leave the
     * camera alone.
     */
    private fun updateCameraForSelectedShop() {
        val shop = shopViewModel.selectedShopData.value
        shop?.let {
            val point = Point(shop.coords.latitude, shop.coords.longitude)

            val binding = binding
            val measuredHeight = binding?.bottomSheet?.measuredHeight ?: 0

            when (topPaddedBottomSheet.state) {
                BottomSheetBehavior.STATE_EXPANDED -> {
                    moveCameraWithPadding(point, (measuredHeight / 2).toFloat())
                }
                BottomSheetBehavior.STATE_COLLAPSED -> {
                    moveCameraWithPadding(point, topPaddedBottomSheet.peekHeight / 2f)
                }
                BottomSheetBehavior.STATE_HIDDEN -> {
                    moveCameraTo(point)
                }
                BottomSheetBehavior.STATE_HALF_EXPANDED -> {
                    // When half-expanded, the top offset dimension is taken off the sheet height
                    // before halving.
                    moveCameraWithPadding(point, (measuredHeight - requireContext().resources.getDimension(
                        DimenIds.bottomSheetTopOffset)) / 2)
                }
            }
        }
    }

    /**
     * Returns true and hides the sheet when it is visible, so the first back press only closes the
     * card.
     */
    override fun handleBackPress(): Boolean {
        if (topPaddedBottomSheet.state != BottomSheetBehavior.STATE_HIDDEN) {
            topPaddedBottomSheet.state = BottomSheetBehavior.STATE_HIDDEN
            return true
        }
        return false
    }

    /**
     * MapKitFactory must be initialised before the user-location layer is made in onViewCreated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isBadgeShops = arguments?.getBoolean("is_badge_shops", false) ?: false
        MapKitFactory.initialize(context?.applicationContext)
        if (isBadgeShops) shopViewModel.requestAllBadgeShops() else shopViewModel.requestAllShops()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val screenBinding = MapScreenBinding.inflate(inflater, container, false)
        binding = screenBinding
        return screenBinding.root
    }

    /**
     * Drops the placemark references held as keys.
     */
    override fun onDestroy() {
        placemarkShops.clear()
        super.onDestroy()
    }

    /**
     * Selects the tapped pin's shop; handleSelectedShop then does the rest.
     */
    override fun onMapObjectTap(mapObject: MapObject, point: Point): Boolean {
        when {
            placemarkShops.containsKey(mapObject) -> {
                shopViewModel.selectedShopData.value = placemarkShops[mapObject]
            }
        }
        // Always true, so the tap counts as handled even for objects not in placemarkShops.
        return true
    }

    /**
     * Swaps the user-location pin and arrow for the app's drawables; skipped when detached from a
     * context.
     */
    override fun onObjectAdded(userLocationView: UserLocationView) {
        val context = context?.applicationContext
        if (context != null) {
            userLocationView.pin.setIcon(
                ImageProvider.fromResource(context, DrawableIds.userLocationPin)
            )

            userLocationView.arrow.setIcon(
                ImageProvider.fromResource(context, DrawableIds.userLocationArrow)
            )
        }

    }

    override fun onObjectRemoved(p0: UserLocationView) {

    }

    override fun onObjectUpdated(p0: UserLocationView, p1: ObjectEvent) {
    }

    /**
     * MapView and MapKit get onStart/onStop together with the fragment.
     */
    override fun onStart() {
        super.onStart()
        binding?.mapView?.onStart()
        MapKitFactory.getInstance().onStart()
        // The subscription goes into stopDisposables, and its error handler is empty, so errors
        // are ignored.
        stopDisposables.add(
            deepLink.stringLinkProgress().subscribe({ (link, state) ->
                if (link != OpenDeepLink.READ) {
                    deepLink.stringLinkProgress().onNext(OpenDeepLink.READ to state)
                    shopViewModel.readState.value = state
                }
            }) {
            })
    }

    override fun onStop() {
        super.onStop()
        binding?.mapView?.onStop()
        MapKitFactory.getInstance().onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        topPaddedBottomSheet = TopPaddedBottomSheet.from(binding.bottomSheet)
        topPaddedBottomSheet.isHideable = true // hidden until a shop is chosen (hideSheet), which a sheet that can't hide ignores
        topPaddedBottomSheet.peekHeight = BottomSheetBehavior.PEEK_HEIGHT_AUTO // a behaviour made in code peeks 0: collapsed, the card would not show
        topPaddedBottomSheet.addBottomSheetCallback(SheetCallback())
        // Creating the layer needs the MapKit init from onCreate and the inflated mapView.
        userLocationLayer = MapKitFactory.getInstance().createUserLocationLayer(binding.mapView.mapWindow)
        userLocationLayer.isVisible = true
        userLocationLayer.setObjectListener(this)
        binding.primaryButton.setOnClickListener(::onChooseShopClick)
        binding.secondaryButton.setOnClickListener(::onOpenInMapsClick)
        binding.filtersButton.setOnClickListener(::onFilterClick)

        // Observers come after the sheet behaviour and location layer exist, because their
        // callbacks use those lateinit fields. Pins are redrawn only on SUCCESS with data.
        observeInViewLifecycle(shopViewModel.badgeShopsData) { result ->
            if (result?.state == DataState.SUCCESS) {
                result.data?.let { showShops(it) }
            }
        }
        observeInViewLifecycle(shopViewModel.selectedShopData, ::handleSelectedShop)
        observeInViewLifecycle(shopViewModel.pickUpEvent, ::handlePickUp)
        observeInViewLifecycle(shopViewModel.filterCount, ::showFilterBadge)
        observeInViewLifecycle(shopViewModel.progressVisible) {
            userLocationLayer.setHeadingModeActive(it == true)
        }

        // Reset here and cleared by showShops after its first camera fit.
        shopViewModel.firstPage = true
        shopViewModel.updateFilterCount()
        binding.filtersButton.isVisible = !isBadgeShops
        // The right touch area zooms in, the left zooms out.
        binding.rightTouchable.setOnClickListener { onZoomInClick(binding, it) }
        binding.leftTouchable.setOnClickListener { onZoomOutClick(binding, it) }

    }

    /**
     * Keeps the camera, the bottom row and the zoom areas in step with the sheet.
     */
    inner class SheetCallback : TopPaddedBottomSheet.BottomSheetCallback() {
        override fun onStateChanged(sheet: View, newState: Int) {
            val binding = binding ?: return
            // Recentres on every state change so the shop stays above the sheet's new height.
            updateCameraForSelectedShop()
            when (newState) {
                // An open sheet fades the bottom row out and turns off the zoom areas beneath it.
                BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.STATE_HALF_EXPANDED -> {
                    binding.bottomRow.animate().setDuration(200).alpha(0f).start()
                    binding.leftTouchable.isEnabled = false
                    binding.rightTouchable.isEnabled = false
                }
                BottomSheetBehavior.STATE_COLLAPSED -> {
                    binding.bottomRow.animate().setDuration(200).alpha(1f).start()
                    binding.leftTouchable.isEnabled = true
                    binding.rightTouchable.isEnabled = true
                }
                BottomSheetBehavior.STATE_HIDDEN -> {
                    // Clearing the selection calls handleSelectedShop(null), which resets the
                    // pins; its hideSheet does nothing because the sheet is already hidden.
                    shopViewModel.selectedShopData.value = null
                    binding.bottomRow.animate().setDuration(200).alpha(1f).start()
                    binding.leftTouchable.isEnabled = true
                    binding.rightTouchable.isEnabled = true
                }
            }
        }

        override fun onSlide(bottomSheet: View, progress: Float) {
        }
    }
}
