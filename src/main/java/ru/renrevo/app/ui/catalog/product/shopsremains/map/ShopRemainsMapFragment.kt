/*
 * Shows the shops that carry a product as placemarks on a Yandex map and a bottom-sheet card for
 * the chosen shop, with state shared through an activity-scoped ShopsRemainsViewModel. A
 * successful shopRemains result goes to handleShops, which rebuilds every placemark and records
 * each one in shopsByMarker so taps and repaints can find its ShopRemains. Tapping a placemark
 * writes viewModel.selectedShop, and its observer binds the card, redraws that marker, moves the
 * camera and opens the sheet. Camera moves report zoom to the view model, and the zoomLive
 * observer swaps icons between text or balloon markers above zoom 12 and plain pins at or below
 * it. MapKit is initialised in onCreate, and bottomSheet and the map listeners are set up in
 * onViewCreated, so the back-press and sheet helpers need a created view.
 */
package ru.renrevo.app.ui.catalog.product.shopsremains.map

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior

import com.yandex.mapkit.Animation
import com.yandex.mapkit.MapKitFactory
import com.yandex.mapkit.geometry.BoundingBox
import com.yandex.mapkit.geometry.BoundingBoxHelper
import com.yandex.mapkit.geometry.Geometry
import com.yandex.mapkit.geometry.Point
import com.yandex.mapkit.map.CameraListener
import com.yandex.mapkit.map.CameraPosition
import com.yandex.mapkit.map.MapObject
import com.yandex.mapkit.map.MapObjectTapListener
import com.yandex.mapkit.map.PlacemarkMapObject
import com.yandex.mapkit.user_location.UserLocationLayer
import com.yandex.runtime.image.ImageProvider

import app.ui.binding.MapScreenBinding2 as MapScreenBinding

import app.dialog.ConfirmDialogFragment

import maps.MapUriFactory

import res.R

import ru.renrevo.app.core.extension.formatUpToTwoDecimals
import ru.renrevo.app.core.extension.observeInViewLifecycle
import ru.renrevo.app.core.extension.showFailureMessage
import ru.renrevo.app.core.platform.BackPressHandler
import ru.renrevo.app.core.platform.BindingFragment
import ru.renrevo.app.core.platform.TopPaddedBottomSheet
import ru.renrevo.app.data.service.CustomRenreVoLocation
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.app.ui.catalog.product.shopsremains.ShopsRemainsViewModel
import ru.renrevo.common.ui.ThemeManager
import ru.renrevo.core.model.shop.ShopRemains

class ShopRemainsMapFragment : BindingFragment<MapScreenBinding>(), MapObjectTapListener,
    BackPressHandler {

    companion object {
        // Bottom sheet states
        private const val STATE_EXPANDED = 3
        private const val STATE_COLLAPSED = 4
        private const val STATE_HIDDEN = 5
        private const val STATE_ANCHOR_POINT = 6

        /**
         * The values are stored with putSerializable and read back with getString and getDouble.
         * This works because a String or Double is exactly what sits under each key.
         */
        fun newInstance(
            productIdRemains: String,
            units: String,
            avgWeight: Double?
        ) = ShopRemainsMapFragment().apply {
            arguments = Bundle().apply {
                putSerializable("EXTRA_PRODUCT_ID_REMAINS", productIdRemains)
                putSerializable("units", units)
                // The key is left out when avgWeight is null.
                avgWeight?.let { putSerializable("avgWeight", it) }
            }
        }
    }

    /**
     * Each of these four views is inflated once with no parent and reused for every placemark that
     * needs that style. Sharing is possible because each use only snapshots the view into an
     * image.
     */
    private val allMarkerNoInfo: View by lazy {
        LayoutInflater
            .from(requireContext())
            .inflate(R.layout.map_marker, null)
    }

    private val markerNoInfoTarget: View by lazy {
        LayoutInflater
            .from(requireContext())
            .inflate(R.layout.map_marker_orange, null)
    }

    private val markerNoInfoShop: View by lazy {
        LayoutInflater
            .from(requireContext())
            .inflate(R.layout.map_marker_landmark, null)
    }

    private val markerNoInfoShopTarget: View by lazy {
        LayoutInflater
            .from(requireContext())
            .inflate(R.layout.map_marker_landmark_orange, null)
    }

    /**
     * Held in a field so the listener stays referenced while it is registered on the map.
     */
    private var cameraListener: CameraListener? = null

    /**
     * Missing arguments give an empty string rather than null.
     */
    private val productIdRemains: String by lazy { arguments?.getString("EXTRA_PRODUCT_ID_REMAINS") ?: "" }
    private val units: String by lazy { arguments?.getString("units") ?: "" }
    /**
     * If arguments exist but avgWeight was not put, Bundle.getDouble returns 0.0, so this is null
     * only when arguments itself is null.
     */
    private val avgWeight: Double? by lazy { arguments?.getDouble("avgWeight") }

    private val viewModel: ShopsRemainsViewModel by lazy {
        // Scoped to the activity, so selection and data outlive this fragment. onDestroy calls
        // reset to clear them.
        ViewModelProvider(requireActivity(),viewModelFactory).get(ShopsRemainsViewModel::class.java)
    }

    private lateinit var bottomSheet: TopPaddedBottomSheet<CoordinatorLayout>

    inner class BottomSheetCallback : TopPaddedBottomSheet.BottomSheetCallback() {

        override fun onSlide(bottomSheet: View, slideOffset: Float) {}

        // When the sheet is expanded or anchored, the footer fades out and the side zoom tap areas
        // are disabled so they cannot take taps meant for the card. Collapsed and hidden bring
        // both back.
        override fun onStateChanged(bottomSheet: View, state: Int) {
            binding?.run {
                when (state) {
                    STATE_EXPANDED, STATE_ANCHOR_POINT -> {
                        footerLayout.animate().setDuration(200L).alpha(0f).start()
                        leftTouchArea.isEnabled = false
                        rightTouchArea.isEnabled = false
                    }

                    STATE_COLLAPSED -> {
                        footerLayout.animate().setDuration(200L).alpha(1f).start()
                        leftTouchArea.isEnabled = true
                        rightTouchArea.isEnabled = true
                    }

                    STATE_HIDDEN -> {
                        // Hiding the card also drops the selection and restores that shop's
                        // unselected icon.
                        deselectShop(viewModel.selectedShop.value)
                        footerLayout.animate().setDuration(200L).alpha(1f).start()
                        leftTouchArea.isEnabled = true
                        rightTouchArea.isEnabled = true
                    }
                }
            }
        }
    }

    private lateinit var userLocationLayer: UserLocationLayer

    /**
     * Maps each placemark back to its shop. It is used for tap lookup and for every icon repaint,
     * and it is rebuilt from scratch by each handleShops run.
     */
    private val shopsByMarker = HashMap<PlacemarkMapObject, ShopRemains>()
    /**
     * Balloon images keyed by shop id. They are built once per data load so zooming above 12 can
     * reuse them without redrawing each view.
     */
    private val markerIconsById = HashMap<Int, ImageProvider>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // MapKit has to be initialised before the MapView in the layout is inflated in
        // onCreateView, which is why this happens in onCreate.
        MapKitFactory.initialize(context?.applicationContext)
        CustomRenreVoLocation.initClient(requireContext())
    }

    override fun handleBackPress(): Boolean {
        // Returns true to consume the back press while the card is visible at all, and otherwise
        // lets the host handle it. bottomSheet is lateinit, so this must not run before
        // onViewCreated.
        return if (bottomSheet.state != STATE_HIDDEN) {
            hideBottomSheet()
            true
        } else {
            false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = MapScreenBinding.inflate(inflater, container, false)
        return requireNotNull(binding).root
    }

    override fun onDestroy() {
        shopsByMarker.clear()
        // Clears the shared view model so a later map screen on the same activity starts without
        // the old selection.
        viewModel.reset()

        super.onDestroy()
    }

    override fun onMapObjectTap(mapObject: MapObject, point: Point): Boolean {
        // The previous selection is deselected first, which sets selectedShop to null. Then the
        // tapped shop is set, and its observer runs handleSelectedShop. Tapping the already
        // selected shop therefore still re-binds it and moves the camera again. Returning true
        // stops the tap from reaching other map objects.
        if (mapObject in shopsByMarker) {
            deselectShop(viewModel.selectedShop.value)
            viewModel.selectedShop.value = shopsByMarker[mapObject]
        } else {
            hideBottomSheet()
        }
        return true
    }

    override fun onStart() {
        super.onStart()
        // MapKit needs both the MapView and the MapKit instance started and stopped with the
        // fragment.
        binding?.mapView?.onStart()
        MapKitFactory.getInstance().onStart()
    }

    override fun onStop() {
        super.onStop()
        binding?.mapView?.onStop()
        MapKitFactory.getInstance().onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {

            bottomSheet = TopPaddedBottomSheet.from(mainLayout)
                .apply {
                    isHideable = true // it starts hidden (hideBottomSheet), which a sheet that can't hide ignores
                    peekHeight = BottomSheetBehavior.PEEK_HEIGHT_AUTO // a behaviour made in code peeks 0: collapsed, the card would not show
                    addBottomSheetCallback(BottomSheetCallback())
                }

            // The user location layer is created but kept hidden and without heading mode.
            userLocationLayer = MapKitFactory.getInstance()
                .createUserLocationLayer(mapView.mapWindow)
                .apply {
                    this.isVisible = false
                    this.setHeadingModeActive(false)
                }

            // Only a SUCCESS result with a non-null list rebuilds the markers. Loading and error
            // states here leave the current markers in place.
            observeInViewLifecycle(viewModel.shopRemains){ data ->
                data?.let {
                    if (it.state == DataState.SUCCESS) {
                        it.data?.let { shops ->
                            handleShops(shops)
                        }
                    }
                }
            }
            observeInViewLifecycle(viewModel.loadingState) { data ->
                data?.let{
                    when(it.state){
                        DataState.SUCCESS -> {
                            primaryButton.progress = false
                        }
                        DataState.LOADING -> {
                            primaryButton.progress = true
                        }
                        DataState.ERROR -> {
                            primaryButton.progress = false
                            showFailureMessage(it.error)
                        }
                        else -> Unit
                    }
                }
            }
            primaryButton.setOnClickListener {
                val shop = viewModel.selectedShop.value ?: return@setOnClickListener
                val shopId = shop.id
                // When a delivery date is already set, only the confirmation dialog is shown and
                // the pickup shop is not changed by this click.
                if (viewModel.hasDeliveryDate()) {
                    ConfirmDialogFragment.Builder()
                        .setCancelVisible(false)
                        .setMessage(getString(R.string.confirm_process_delivery_time))
                        .build()
                        .show(childFragmentManager, "ConfirmationDialog")
                } else {
                    viewModel.changePickUpShop(shopId)
                }
            }

            secondaryButton.setOnClickListener {
                val shop = viewModel.selectedShop.value
                shop?.let {
                    // Opens the shop's coordinates and address in an external map app. If no
                    // activity can handle the intent, startActivity throws and the exception is
                    // dropped, so the tap simply does nothing.
                    val shopUri = MapUriFactory.create(
                        shop.coordinate.lat,
                        shop.coordinate.lon,
                        shop.address
                    )
                    val intent = Intent(Intent.ACTION_VIEW, shopUri)
                    try {
                        startActivity(intent)
                    } catch (e: Exception) {
                    }
                }
            }

            observeInViewLifecycle(viewModel.selectedShop, ::handleSelectedShop)

            observeInViewLifecycle(viewModel.zoomLive, ::handleZoomControlShowMarker)

            // Every camera change, including the animated moves made here, passes the new zoom to
            // the view model.
            cameraListener = CameraListener { _, cameraPosition, _, _ ->
                viewModel.onZoomChanged(cameraPosition.zoom)
            }

            cameraListener?.let {
                mapView.mapWindow.map.addCameraListener(it)
            }

            // Each side tap area zooms one level, in on the right and out on the left.
            rightTouchArea.setOnClickListener {
                zoomBy(1)
            }

            leftTouchArea.setOnClickListener {
                zoomBy(-1)
            }
        }
        // Runs after the callback is attached, so the sheet starts hidden with the footer visible.
        hideBottomSheet()
    }

    private fun handleSelectedShop(shop: ShopRemains?) {
        // A null value comes from deselection and needs nothing done here.
        if (shop == null) return
        bindShopInfo(shop)
        binding?.run {
            mainLayout.requestLayout()
            for (placemark in shopsByMarker.keys) {
                if (shopsByMarker[placemark]?.id == shop.id) {
                    val bitmap: View = createShopMarkerView(shopsByMarker[placemark])
                    val imageProvider = ViewSnapshot(bitmap).createImageProvider()
                    placemark.setIcon(imageProvider)
                    // The zoom is raised to 12.1 so the camera lands above the 12 threshold where
                    // text markers show. For example, zoom 10 becomes 12.1, while zoom 14 stays at
                    // 14. The selected shop is centred either way.
                    var currentZoom = mapView.mapWindow.map.cameraPosition.zoom
                    if (currentZoom < 12.0f) {
                        currentZoom = 12.1f
                    }

                    mapView.mapWindow.map.move(
                        CameraPosition(
                            Point(shop.coordinate.lat, shop.coordinate.lon),
                            currentZoom, 0f, 0f
                        ),
                        Animation(Animation.Type.SMOOTH, 1f), null
                    )
                }
            }
            // Opens the card only when it is hidden. An expanded card stays expanded when another
            // shop is picked.
            showCollapsedSheet()
        }
    }

    @SuppressLint("SetTextI18n")
    fun createShopMarkerView(shopRemains: ShopRemains?): View {
        val inflater = LayoutInflater.from(requireContext())
        val markerView =
            inflater.inflate(R.layout.map_marker_with_text, null) as ConstraintLayout

        markerView.findViewById<TextView>(R.id.mapTextView)
            .text = "${shopRemains?.remains.formatUpToTwoDecimals()} $units"

        shopRemains?.id.let {
            if (it == viewModel.currentShop?.id) {
                markerView.findViewById<ImageView>(R.id.pin_image_view)
                    .setImageDrawable(markerView.context.getDrawable(R.drawable.ic_map_pin_place_purple))
            }
        }

        return markerView
    }

    @SuppressLint("SetTextI18n")
    fun createShopBalloonView(shopRemains: ShopRemains?): View {
        val inflater = LayoutInflater.from(requireContext())
        val markerView =
            inflater.inflate(R.layout.map_marker_with_text_small, null) as ConstraintLayout

        markerView.findViewById<TextView>(R.id.mapTextView)
            .text = "${shopRemains?.remains.formatUpToTwoDecimals()} $units"

        markerView.findViewById<ImageView>(R.id.pin_image_view)
            .background = markerView.context.getDrawable(R.drawable.map_ballooun_pin)
        shopRemains?.id.let {
            if (it == viewModel.currentShop?.id) {
                markerView.findViewById<ImageView>(R.id.pin_image_view)
                    .setImageDrawable(markerView.context.getDrawable(R.drawable.map_pin_whit))
            }
        }

        return markerView
    }

    /**
     * Picks one of the four shared pin views. The current and selected shop gets
     * markerNoInfoShopTarget, and the current but not selected shop gets markerNoInfoShop. Any
     * other selected shop gets markerNoInfoTarget, and all the rest get allMarkerNoInfo. The
     * answer depends on selectedShop at call time.
     */
    fun getMarkerView(shopRemains: ShopRemains): View {
        val currentShop = viewModel.currentShop
        return if (currentShop != null && shopRemains.id == currentShop.id) {
            val selectedShop = viewModel.selectedShop.value
            if (selectedShop != null && shopRemains.id == selectedShop.id) {
                markerNoInfoShopTarget
            } else {
                markerNoInfoShop
            }
        } else {
            val selectedShop = viewModel.selectedShop.value
            if (selectedShop != null && shopRemains.id == selectedShop.id) {
                markerNoInfoTarget
            } else {
                allMarkerNoInfo
            }
        }
    }

    /**
     * Runs the work through a Single on the main thread, whose disposal is tied to
     * stopDisposables. doOnSuccess fills the balloon cache before the subscriber redraws the map.
     * Errors go to an empty handler, so a failure leaves the map as it was.
     */
    private fun handleShops(data: List<ShopRemains>) {
        stopDisposables.add(
            io.reactivex.Single.just(data)
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSuccess {
                    markerIconsById.clear()
                    data.forEach {
                        markerIconsById[it.id] =
                            ViewSnapshot(createShopBalloonView(it)).createImageProvider()
                    }
                }
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({
                    val mapView = binding?.mapView
                    // All map objects and the placemark table are cleared before placemarks are
                    // added, so a reload never leaves stale markers or mappings behind.
                    mapView?.mapWindow?.map?.mapObjects?.clear()
                    shopsByMarker.clear()
                    mapView?.mapWindow?.map?.let { map ->
                        map.isNightModeEnabled = ThemeManager.isDarkTheme(requireContext())
                    }
                    var bounds: BoundingBox? = null
                    data.forEach { shopRemain ->
                        val point = Point(shopRemain.coordinate.lat, shopRemain.coordinate.lon)

                        mapView?.mapWindow?.map?.mapObjects?.addPlacemark(point)?.apply {
                            addTapListener(this@ShopRemainsMapFragment)
                            val markerView = getMarkerView(shopRemain)

                            val imageProvider =
                                ViewSnapshot(markerView).createImageProvider()
                            setIcon(imageProvider)

                            shopsByMarker[this] = shopRemain
                        }

                        // The bounding box grows by merging each shop's point in turn. With an
                        // empty list, bounds stays null and the camera is not moved.
                        bounds = bounds?.let {
                            BoundingBoxHelper.getBounds(
                                it, BoundingBoxHelper.getBounds(point)
                            )
                        } ?: BoundingBoxHelper.getBounds(point)
                    }

                    bounds?.let { boundingBox ->
                        val geometry = Geometry.fromBoundingBox(boundingBox)
                        mapView?.mapWindow?.map?.cameraPosition(geometry)?.let { cameraPosition ->
                            viewModel.zoomLive.value = cameraPosition.zoom
                            val position = CameraPosition(
                                cameraPosition.target,
                                cameraPosition.zoom - 0.45f,
                                cameraPosition.azimuth,
                                cameraPosition.tilt
                            )
                            mapView?.mapWindow?.map?.move(
                                position, Animation(Animation.Type.SMOOTH, 1f), null
                            )
                        }
                    }

                    for (mapObject in shopsByMarker.keys) {
                        // The current shop, if it is in the list, becomes the selection. Its card
                        // is bound and its icon is redrawn after selectedShop is set, so
                        // getMarkerView picks the target pin.
                        if (shopsByMarker[mapObject]?.id == viewModel.currentShop?.id) {
                            bindShopInfo(shopsByMarker[mapObject])
                            viewModel.selectedShop.value = shopsByMarker[mapObject]
                            shopsByMarker[mapObject]?.let { shopRemain ->
                                val markerView = getMarkerView(shopRemain)
                                val imageProvider =
                                    ViewSnapshot(markerView).createImageProvider()
                                mapObject.setIcon(imageProvider)
                            }
                        }
                    }
                }, {})
        )
    }

    /**
     * Only the lower zoom limit is checked. For example, at zoom 3 with minZoom 3, zoomBy(-1)
     * would give 2, so nothing happens. Zooming in is not limited here.
     */
    private fun zoomBy(value: Int) {
        val map = binding?.mapView?.mapWindow?.map ?: return
        map.cameraPosition.let {
            val newPositionZoom = it.zoom + value
            if (newPositionZoom >= map.cameraBounds.minZoom) {
                val position =
                    CameraPosition(it.target, newPositionZoom, it.azimuth, it.tilt)
                map.move(
                    position, Animation(Animation.Type.SMOOTH, 0.5f), null
                )
            }
        }
    }

    private fun handleZoomControlShowMarker(zoom: Float?) {
        zoom?.let {
            // Above zoom 12, the selected shop gets the full text marker and every other shop gets
            // its cached balloon. A shop with no cached balloon keeps its current icon. At exactly
            // 12 and below, every shop falls back to the plain pins from getMarkerView.
            if (it > 12f) {
                for (placemark in shopsByMarker.keys) {
                    if (viewModel.selectedShop.value?.id == shopsByMarker[placemark]?.id) {
                        shopsByMarker[placemark]?.let {shopRemains->
                            // Selected Marker
                            val markerView = createShopMarkerView(shopRemains)
                            val imageProvider = ViewSnapshot(
                                markerView
                            ).createImageProvider()
                            placemark.setIcon(imageProvider)
                        }
                    } else {
                        shopsByMarker[placemark]?.let {shopRemains->
                            val markerView = markerIconsById[shopRemains.id]
                            markerView?.let {
                                placemark.setIcon(it)
                            }
                        }
                    }
                }
            } else {
                for (placemark in shopsByMarker.keys) {
                    shopsByMarker[placemark]?.let{shopRemains->
                        val markerView = getMarkerView(shopRemains)
                        val imageProvider = ViewSnapshot(
                            markerView
                        ).createImageProvider()
                        placemark.setIcon(imageProvider)
                    }
                }
            }
        }
    }

    private fun bindShopInfo(shop: ShopRemains?) {
        binding?.run {
            shop?.let {
                statusText.text = shop.address
                priceText.text = shop.remains.formatUpToTwoDecimals()
                // A distance that formats as "0" hides the distance, count and divider views,
                // along with the subtitle.
                if (shop.distance.formatUpToTwoDecimals() != "0") {
                    infoText.text = shop.distance.formatUpToTwoDecimals()
                    infoText.visibility = View.VISIBLE
                    countText.visibility = View.VISIBLE
                    divider.visibility = View.VISIBLE
                } else {
                    infoText.visibility = View.GONE
                    subtitleText.visibility = View.GONE
                    countText.visibility = View.GONE
                    divider.visibility = View.GONE
                }
                hintText.text = units
                // The primary action is disabled when the card shows viewModel.currentShop.
                primaryButton.isEnabled = !(viewModel.currentShop?.id == shop.id)
            }
        }
    }

    /**
     * Finds the placemark for the given shop and clears selectedShop before redrawing, so
     * getMarkerView already treats the shop as unselected. The icon becomes a balloon above zoom
     * 12 and a plain pin otherwise. A null shop does nothing.
     */
    private fun deselectShop(shop: ShopRemains?) {
        shop?.let { product ->
            for (mapObject in shopsByMarker.keys) {
                val placemark =
                    shopsByMarker[mapObject] ?: continue
                if (placemark.id == product.id) {
                    viewModel.selectedShop.value = null
                    binding?.mapView?.map?.let { map ->
                        map.cameraPosition?.let {
                            if (it.zoom > 12f) {
                                val markerView = createShopBalloonView(shopsByMarker[mapObject])
                                val imageProvider = ViewSnapshot(
                                    markerView
                                ).createImageProvider()
                                mapObject.setIcon(imageProvider)
                            } else {
                                shopsByMarker[mapObject]?.let {shopRemains->
                                    val markerView = getMarkerView(shopRemains)
                                    val imageProvider = ViewSnapshot(
                                        markerView
                                    ).createImageProvider()
                                    mapObject.setIcon(imageProvider)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private fun showCollapsedSheet() {
        val currentState = bottomSheet.state
        if (currentState == STATE_HIDDEN) {
            // The card is scrolled back to the top before it opens, so a newly chosen shop does
            // not show the previous scroll position.
            binding?.scrollView?.scrollTo(0,0)
            bottomSheet.state = STATE_COLLAPSED
        }
    }

    private fun hideBottomSheet() {
        val currentState = bottomSheet.state
        // The state is left alone when the sheet is already hidden.
        if (currentState != STATE_HIDDEN) {
            bottomSheet.state = STATE_HIDDEN
        }
    }

}
