/*
 * Shows every shop with remaining basket stock on a Yandex map, lets the user tap a shop to see
 * which basket items it lacks in a bottom sheet, and choose that shop for pickup. Shop lists
 * arrive from the activity-scoped RemainsAllShopsViewModel through viewState and go to
 * handleShops, which draws placemarks and fills markers (placemark to shop) and markerIcons (shop
 * id to detailed icon). A tap or basketLiveData change leads to handleSelectedShop, which
 * highlights the marker, fills the sheet and centres the camera. Zoom changes feed
 * handleZoomControlShowMarker, which swaps marker icons between compact and detailed forms around
 * zoom 12.
 */
package ru.renrevo.app.ui.basket.remains

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.yandex.mapkit.Animation
import com.yandex.mapkit.MapKitFactory
import com.yandex.mapkit.geometry.BoundingBox
import com.yandex.mapkit.geometry.BoundingBoxHelper
import com.yandex.mapkit.geometry.Point
import com.yandex.mapkit.layers.ObjectEvent
import com.yandex.mapkit.map.CameraListener
import com.yandex.mapkit.map.CameraPosition
import com.yandex.mapkit.map.MapObject
import com.yandex.mapkit.map.MapObjectTapListener
import com.yandex.mapkit.map.PlacemarkMapObject
import com.yandex.mapkit.user_location.UserLocationLayer
import com.yandex.mapkit.user_location.UserLocationObjectListener
import com.yandex.mapkit.user_location.UserLocationView
import com.yandex.runtime.image.ImageProvider
import ru.renrevo.app.ui.basket.remains.MapAllRemainsBinding
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import resources.Drawables
import res.Ids
import res.Layouts
import ru.renrevo.app.core.extension.hide
import ru.renrevo.app.core.extension.observe
import ru.renrevo.app.core.extension.show
import ru.renrevo.app.core.extension.showError
import ru.renrevo.app.core.platform.BackHandler
import ru.renrevo.app.core.platform.BaseFragment
import ru.renrevo.app.core.platform.TopPaddedBottomSheet
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.app.ui.catalog.product.shopsremains.map.ShopMarkerIconBuilder
import ru.renrevo.common.ui.BasketState
import ru.renrevo.common.ui.NightModeHelper
import ru.renrevo.core.model.shop.RemainsShop

/**
 * Этот фрагмент для отрисовки точек на карте.
 * Данные по точкам сгенерированы в [RemainsAllShopsViewModel] и хранятся в [markers]
 */
class MapAllRemainsFragment :
    BaseFragment<MapAllRemainsBinding>(),
    MapObjectTapListener,
    UserLocationObjectListener,
    BackHandler {

    companion object {
        fun newInstance(): MapAllRemainsFragment {
            return MapAllRemainsFragment()
        }
    }

    /**
     * Each marker view is inflated once, without a parent, and reused for every placemark that
     * needs that look, so icons are built from the same View instance.
     */
    private val selectedShopOk: View by lazy {
        LayoutInflater.from(context).inflate(Layouts.marker_selected_shop_ok, null)
    }
    private val shopHalf: View by lazy {
        LayoutInflater.from(context).inflate(Layouts.marker_shop_half, null)
    }

    private val shopOk: View by lazy {
        LayoutInflater.from(context).inflate(Layouts.marker_shop_ok, null)
    }
    private val selectedShopHalf: View by lazy {
        LayoutInflater.from(context).inflate(Layouts.marker_selected_shop_half, null)
    }

    /**
     * Bundle.getInt yields 0 when the key is missing, so this is null only when the fragment has
     * no arguments at all.
     */
    private val basketId: Int? by lazy {
        arguments?.getInt("BASKET_ID")
    }

    private val dateOst: String? by lazy {
        arguments?.getString("DATE_OST")
    }

    /**
     * Храним маркеры всех отрисованных магазинов, для манипуляцией с ними.
     */
    private val markers = hashMapOf<PlacemarkMapObject, RemainsShop>()

    /**
     * Receives the list built in setupShopInBottomSheet and is attached to rvShopProducts in
     * onViewCreated.
     */
    @Inject
    lateinit var adapter: RemainsShopsAdapter

    /**
     * Kept in a field so the same instance can be passed to addCameraListener.
     */
    private var cameraListener: CameraListener? = null
    private lateinit var topPaddedBottomSheet: TopPaddedBottomSheet<CoordinatorLayout>
    private lateinit var userLocationLayer: UserLocationLayer
    /**
     * Scoped to the activity, not the fragment, so the selected shop and loaded shops outlive this
     * view and are shared with other fragments of the same activity.
     */
    private val viewModel: RemainsAllShopsViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            viewModelFactory,
        ).get(RemainsAllShopsViewModel::class.java)
    }

    private lateinit var fusedLocationClient: FusedLocationProviderClient

    override fun W2(savedInstanceState: Bundle?) {
        super.W2(savedInstanceState)
        // Инициализируем Яндекс-Карты
        MapKitFactory.initialize(context?.applicationContext)

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireActivity())
    }

    /**
     * Stores the binding in viewBinding; every other method reads it with safe calls, so they do
     * nothing once it is null.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = MapAllRemainsBinding.inflate(inflater, container, false)
        viewBinding = binding
        return binding.root
    }

    override fun b3() {
        // Drops all placemark references before the superclass call so no stale map objects are
        // kept.
        markers.clear()
        super.b3()
    }

    /**
     * Only placemarks created in handleShops are keys of markers; any other tapped object, such as
     * the user location pin, closes the sheet instead.
     */
    override fun onMapObjectTap(mapObject: MapObject, point: Point): Boolean {
        if (markers.containsKey(mapObject)) {
            // The previously selected shop's marker is restored before the tapped shop is handed
            // to basketLiveData.
            resetShopMarker(viewModel.basketLiveData.value)
            viewModel.basketLiveData.n(markers[mapObject])
        } else {
            hideBottomSheet()
        }
        // Returning true tells MapKit the tap is consumed and is not passed to objects underneath.
        return true
    }

    /**
     * Replaces the default user location pin; nothing happens if the fragment is no longer
     * attached to a context.
     */
    override fun onObjectAdded(userLocationView: UserLocationView) {
        context?.applicationContext?.let {
            userLocationView.pin.setIcon(
                ImageProvider.fromResource(
                    it,
                    Drawables.ic_user_location,
                ),
            )
        }
    }

    override fun onObjectRemoved(p0: UserLocationView) {
    }

    override fun onObjectUpdated(p0: UserLocationView, p1: ObjectEvent) {
    }

    override fun t3() {
        super.t3()
        // MapKit needs both the map view and the factory instance started; u3 stops them in the
        // same pair.
        viewBinding?.shopsMap?.onStart()
        MapKitFactory.getInstance().onStart()
    }

    /**
     * Keeps the zoom controls usable only while the sheet leaves the map visible: collapsed and
     * hidden fade them in over 200 ms and enable the buttons, while expanded and half-expanded
     * fade them out and disable them so invisible buttons cannot be tapped.
     */
    inner class BottomSheetListener : TopPaddedBottomSheet.StateCallback() {

        override fun onSlide(view: View, position: Float) {
        }

        override fun onStateChanged(view: View, state: Int) {
            viewBinding?.let { binding ->
                when (state) {
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        binding.zoomControls.animate().apply {
                            duration = 200
                            alpha(1f)
                        }.start()
                        binding.btnZoomOut.isEnabled = true
                        binding.btnZoomIn.isEnabled = true
                    }

                    BottomSheetBehavior.STATE_EXPANDED -> {
                        binding.zoomControls.animate().apply {
                            duration = 200
                            alpha(0f)
                        }.start()
                        binding.btnZoomOut.isEnabled = false
                        binding.btnZoomIn.isEnabled = false
                    }

                    BottomSheetBehavior.STATE_SETTLING -> {
                    }

                    BottomSheetBehavior.STATE_DRAGGING -> {
                    }

                    BottomSheetBehavior.STATE_HALF_EXPANDED -> {
                        binding.zoomControls.animate().apply {
                            duration = 200
                            alpha(0f)
                        }.start()
                        binding.btnZoomOut.isEnabled = false
                        binding.btnZoomIn.isEnabled = false
                    }

                    BottomSheetBehavior.STATE_HIDDEN -> {
                        // Hiding the sheet also clears the highlighted marker, whether it was
                        // closed by back, by a map tap or by swiping.
                        resetShopMarker(viewModel.basketLiveData.value)
                        binding.zoomControls.animate().apply {
                            duration = 200
                            alpha(1f)
                        }.start()
                        binding.btnZoomOut.isEnabled = true
                        binding.btnZoomIn.isEnabled = true
                    }
                }
            }
        }
    }

    override fun u3() {
        super.u3()
        viewBinding?.let { binding ->
            binding.shopsMap.onStop()
        }
        MapKitFactory.getInstance().onStop()
    }

    /**
     * Consumes the back press only to close an open sheet; a second press returns false and lets
     * the host handle it. topPaddedBottomSheet must already be set in onViewCreated.
     */
    override fun onBackPressed(): Boolean {
        if (topPaddedBottomSheet.state != BottomSheetBehavior.STATE_HIDDEN) {
            topPaddedBottomSheet.state = BottomSheetBehavior.STATE_HIDDEN
            return true
        }
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If no binding exists, setup stops here.
        val binding = viewBinding ?: run {
            hideBottomSheet()
            return
        }

        binding.rvShopProducts.apply {
            layoutManager = LinearLayoutManager(this@MapAllRemainsFragment.context)
            adapter = this@MapAllRemainsFragment.adapter
            setWillNotDraw(false)
        }

        topPaddedBottomSheet = TopPaddedBottomSheet.from(binding.shopsBottomSheet).apply {
            addBottomSheetCallback(BottomSheetListener())
        }

        // The user location layer is created but kept invisible and without heading.
        userLocationLayer = MapKitFactory.getInstance().createUserLocationLayer(binding.shopsMap.mapWindow)
        userLocationLayer.apply {
            isVisible = false
            isHeadingEnabled = false
        }

        // collectLatest drops an unfinished handler when a newer state arrives; only
        // ShopsLoadedState with a non-null shops list triggers drawing, and errors are shown
        // through showError.
        viewLifecycleOwner.lifecycleScope.f {
            viewModel.viewState.collectLatest { state ->
                when (state) {
                    is ShopsLoadedState -> state.data.shops?.let {
                        handleShops(it)
                    }

                    is BasketState.Error -> showError(this@MapAllRemainsFragment, state.error)

                    is BasketState.Loading -> {
                    }

                    else -> {
                    }
                }
            }
        }

        with(viewModel) {
            // Tracks the pickup-shop change started by the choose button: progress while loading,
            // navigate back on success, progress off and error message on failure.
            observe(viewLifecycleOwner, shopLocationData) {
                when (it?.state) {
                    DataState.LOADING -> {
                        binding.btnChooseShop.setProgress(true)
                    }

                    DataState.SUCCESS -> {
                        binding.btnChooseShop.setProgress(false)
                        navigator.back()
                    }

                    DataState.ERROR -> {
                        binding.btnChooseShop.setProgress(false)
                        showError(this@MapAllRemainsFragment, it?.error)
                    }

                    else -> {
                    }
                }
            }
            /**
             * Кнопка ВЫБРАТЬ МАГАЗИН
             */
            binding.btnChooseShop.setOnClickListener {
                // Uses the shop currently in basketLiveData; with no selection or no id the click
                // does nothing.
                viewModel.basketLiveData.value?.id?.let {
                    viewModel.changePickUpShop(it)
                }
            }

            observe(viewLifecycleOwner, basketLiveData, ::handleSelectedShop)
            observe(viewLifecycleOwner, zoomLevel, ::handleZoomControlShowMarker)

            // Fires on every camera change, including mid-animation, since onMoveFinished is
            // ignored; only the new zoom value is forwarded.
            cameraListener =
                CameraListener { _, cameraPosition, cameraUpdateReason, onMoveFinished ->
                    onZoomChanged(cameraPosition.zoom)
                }

            binding.shopsMap.map.addCameraListener(cameraListener!!)

            // Each button changes zoom by one whole level; zoomBy refuses steps below the map's
            // minimum zoom.
            binding.btnZoomIn.setOnClickListener {
                zoomBy(1)
            }
            binding.btnZoomOut.setOnClickListener {
                zoomBy(-1)
            }
        }

        hideBottomSheet()
    }

    /**
     * Detailed count icons keyed by shop id, prebuilt in handleShops and reused by
     * handleZoomControlShowMarker above zoom 12.
     */
    private val markerIcons = hashMapOf<Int, ImageProvider>()

    /**
     * Отрисовка точек на карте, пишем данные в [markers]
     */
    private fun handleShops(shopRemainsList: List<RemainsShop>) {
        // Detailed icons are built on the IO scheduler, then all map work happens on the main
        // thread; the subscription is added to compositeDisposable.
        compositeDisposable.add(
            Single.just(shopRemainsList).subscribeOn(Schedulers.io())
                .map {
                    // One icon per shop id; a duplicate id keeps the icon of the later shop, and
                    // each shop is expected to have a non-null id, latitude and longitude.
                    val icons = hashMapOf<Int, ImageProvider>()
                    shopRemainsList.forEach {
                        val view = createShopMarkerView(it)
                        val icon = ShopMarkerIconBuilder(view).build()
                        icons[it.id!!] = icon
                    }
                    icons
                }.observeOn(AndroidSchedulers.mainThread())
                .subscribe({ icons ->
                    markerIcons.clear()
                    markerIcons.putAll(icons)
                    val shopsMap = viewBinding?.shopsMap
                    // Existing placemarks and the markers map are cleared first, so a repeated
                    // shop list replaces the drawing instead of adding duplicates.
                    shopsMap?.map?.mapObjects?.clear()
                    markers.clear()
                    shopsMap?.map?.setNightModeEnabled(NightModeHelper.isNightMode(requireContext()))
                    // Grows a bounding box over all shops: the first point gives a zero-size box,
                    // and each later point is merged in, so shops at (55.7, 37.5) and (55.8, 37.7)
                    // give a box from 55.7/37.5 to 55.8/37.7.
                    var boundingBox: BoundingBox? = null
                    shopRemainsList.forEach {
                        val point = Point(it.latitude!!, it.longitude!!)
                        shopsMap?.map?.mapObjects?.addPlacemark(
                            point,
                        )?.let { marker ->
                            marker.addTapListener(this)
                            val markerView = getShopMarkerView(it)
                            marker.setIcon(ShopMarkerIconBuilder(markerView).build())
                            markers[marker] = it
                        }
                        // New placemarks start with the compact icon; the detailed icons in
                        // markerIcons are applied only when zoom goes above 12.
                        boundingBox = if (boundingBox == null) {
                            BoundingBoxHelper.getBounds(point)
                        } else {
                            BoundingBoxHelper.getBounds(
                                boundingBox!!,
                                BoundingBoxHelper.getBounds(point),
                            )
                        }
                    }
                    // Nothing is moved when the list is empty, because the box stays null.
                    boundingBox?.let { box ->
                        shopsMap?.map?.cameraPosition(
                            box,
                        )?.let {
                            viewModel.zoomLevel.n(it.zoom)
                            // The fitted zoom is lowered by 0.45, so a fit at zoom 11.0 moves to
                            // 10.55, leaving margin around the outermost markers; zoomLevel
                            // receives the unreduced fitted value first.
                            val inf = CameraPosition(
                                it.target,
                                it.zoom - 0.45f,
                                it.azimuth,
                                it.tilt,
                            )
                            shopsMap?.map?.move(
                                inf,
                                Animation(Animation.Type.SMOOTH, 1f),
                                null,
                            )
                        }
                    }
                    // Restores the selection for the shop already chosen for the basket: its sheet
                    // content is filled, it is passed to basketLiveData and its marker gets the
                    // compact icon.
                    for (marker in markers.keys) {
                        if (markers[marker]?.id == viewModel.basketShop?.id) {
                            setupShopInBottomSheet(markers[marker])
                            viewModel.basketLiveData.n(markers[marker])
                            markers[marker]?.let { shopRemains ->
                                val markerView = getShopMarkerView(shopRemains)
                                marker.setIcon(ShopMarkerIconBuilder(markerView).build())
                            }
                        }
                    }
                }, {
                }),
        )
    }

    /**
     * Установить маркер в "выбранное" состояние
     */
    private fun handleSelectedShop(shopRemains: RemainsShop?) {
        // Null selections are ignored here; clearing a highlight is done by resetShopMarker.
        if (shopRemains == null) return
        setupShopInBottomSheet(shopRemains)
        viewBinding?.let { binding ->
            binding.shopsBottomSheet.requestLayout()
            // The marker matched by id gets the selected icon, and the camera centres on it with
            // azimuth and tilt reset to 0.
            for (marker in markers.keys) {
                if (markers[marker]?.id == shopRemains.id) {
                    marker.setIcon(
                        ShopMarkerIconBuilder(
                            getSelectedShopMarkerView(markers[marker]),
                        ).build(),
                    )
                    // A zoom below 12 is raised to 12.1, just above the threshold
                    // handleZoomControlShowMarker uses for detailed icons; a higher zoom such as
                    // 14 is kept.
                    val zoom =
                        if (binding.shopsMap.map.cameraPosition.zoom < 12f) 12.1f else binding.shopsMap.map.cameraPosition.zoom
                    binding.shopsMap.map.move(
                        CameraPosition(
                            Point(
                                shopRemains.latitude!!,
                                shopRemains.longitude!!,
                            ),
                            zoom,
                            0f,
                            0f,
                        ),
                        Animation(Animation.Type.SMOOTH, 1f),
                        null,
                    )
                }
            }
            restoreShopSheet()
        }
    }

    /**
     * Изменение вида маркеров при достижении опеределенного уровеня зума.
     * Выбранные маркеры магазина подсвечиваются.
     */
    private fun handleZoomControlShowMarker(zoomLevel: Float?) {
        // Above zoom 12 the selected shop, matched by code, gets the selected icon and others get
        // their cached detailed icon; shops with no cached icon keep their current one. At 12 or
        // below, every marker gets the compact ok or half icon, including the selected one.
        zoomLevel?.let { zoomLevel ->
            if (zoomLevel > 12f) {
                for (marker in markers.keys) {
                    if (viewModel.basketLiveData.value?.code == markers[marker]?.code) {
                        marker.setIcon(
                            ShopMarkerIconBuilder(
                                getSelectedShopMarkerView(markers[marker]),
                            ).build(),
                        )
                    } else {
                        markers[marker]?.id?.let {
                            markerIcons[it]
                        }?.let { icon ->
                            marker.setIcon(icon)
                        }
                    }
                }
            } else {
                for (marker in markers.keys) {
                    markers[marker]?.let { shopRemains ->
                        val markerView = getShopMarkerView(shopRemains)
                        marker.setIcon(ShopMarkerIconBuilder(markerView).build())
                    }
                }
            }
        }
    }

    /**
     * Checking the state first avoids setting HIDDEN again when the sheet is already hidden.
     */
    private fun hideBottomSheet() {
        if (topPaddedBottomSheet.state != BottomSheetBehavior.STATE_HIDDEN) {
            topPaddedBottomSheet.state = BottomSheetBehavior.STATE_HIDDEN
        }
    }

    /**
     * Переводим выбраный ранее маркер в нормальный вид.
     */
    private fun resetShopMarker(shopRemains: RemainsShop?) {
        // Matches by code, not id; the matched marker gets a freshly built detailed icon above
        // zoom 12 and a compact icon otherwise. Without a binding, basketLiveData is still updated
        // but the icon is left as is.
        if (shopRemains == null) return
        for (marker in markers.keys) {
            if (markers[marker]?.code == shopRemains.code) {
                viewModel.basketLiveData.n(null)
                viewBinding?.shopsMap?.map?.cameraPosition?.let { cameraPosition ->
                    if (cameraPosition.zoom > 12f) {
                        marker.setIcon(
                            ShopMarkerIconBuilder(
                                createShopMarkerView(markers[marker]),
                            ).build(),
                        )
                    } else {
                        markers[marker]?.let { shopRemains ->
                            val markerView = getShopMarkerView(shopRemains)
                            marker.setIcon(ShopMarkerIconBuilder(markerView).build())
                        }
                    }
                }
            }
        }
    }

    private fun setupShopInBottomSheet(shopRemains: RemainsShop?) {
        if (shopRemains == null) return
        // The choose button is hidden when this shop is already the basket's shop, since choosing
        // it again changes nothing.
        viewBinding?.let { binding ->
            if (shopRemains.id == viewModel.basketShop?.id) {
                binding.btnChooseShop.hide()
            } else {
                binding.btnChooseShop.show()
            }
            binding.composeShopInfo.setContent {
                SelectedRemainsBasket(
                    remainsShop = shopRemains,
                )
            }
            // Lists basket items the shop cannot fully cover: the last shop entry for the product
            // is compared to the basket quantity. For basket quantity 3, shop quantity 2 is
            // listed, shop quantity 5 is not, and a missing entry counts as 0.0 and is listed.
            val items = arrayListOf<SubSectionProductsActions>()
            viewModel.basketItemMap.values.forEach { basketItem ->
                val shopItem =
                    shopRemains.items?.lastOrNull { it.productId == basketItem.product.id }
                if ((
                    (shopItem?.quantity ?: 0.0) < basketItem.quantity
                    ) || (
                    (shopItem?.quantity ?: 0.0) == 0.0
                    )
                ) {
                    items.add(SubSectionProductsActions(shopItem, basketItem))
                }
            }
            adapter.setItems(items)
        }
    }

    /**
     * Возвращаем нижний лист в его активное состояние
     */
    private fun restoreShopSheet() {
        // Acts only when the sheet is hidden: the content scrolls to the top and the sheet opens
        // collapsed; an already open sheet keeps its state and scroll position.
        if (topPaddedBottomSheet.state == BottomSheetBehavior.STATE_HIDDEN) {
            viewBinding?.let { binding ->
                binding.nestedScrollView?.scrollTo(0, 0)
            }
            topPaddedBottomSheet.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    /**
     * Builds a new view each call showing "available из total", or "null из null" when no shop is
     * given. The half circle is used when availableCount is null or differs from totalCount, so 3
     * из 5 gives half and 5 из 5 gives ok.
     */
    @SuppressLint("SetTextI18n")
    fun createShopMarkerView(shopRemains: RemainsShop?): View {
        val view = LayoutInflater.from(context).inflate(Layouts.marker_shop_remains, null)
        val markerLayout = view as ConstraintLayout
        markerLayout.findViewById<TextView>(Ids.tv_marker_count).text =
            shopRemains?.availableCount.toString() + " из " + shopRemains?.totalCount.toString()

        val markerCircle1 = markerLayout.findViewById<ImageView>(Ids.iv_marker_circle)
        if (shopRemains?.availableCount == null || shopRemains.availableCount != shopRemains.totalCount) {
            markerLayout.findViewById<ImageView>(Ids.iv_marker_circle).background =
                markerLayout.context.getDrawable(Drawables.bg_marker_circle_half)
        } else {
            markerCircle1.background =
                markerLayout.context.getDrawable(Drawables.bg_marker_circle_ok)
        }
        return markerLayout
    }

    /**
     * Uses the same rule as createShopMarkerView but returns one of the two shared inflated views
     * rather than a new one.
     */
    @SuppressLint("SetTextI18n")
    fun getSelectedShopMarkerView(shopRemains: RemainsShop?): View {
        if (shopRemains?.availableCount == null || shopRemains.availableCount != shopRemains.totalCount) {
            return selectedShopHalf
        } else {
            return selectedShopOk
        }
    }

    /**
     * Compares the two counts directly, so two null counts compare equal and give the ok view,
     * unlike the selected variant, which treats a null availableCount as half.
     */
    fun getShopMarkerView(shopRemains: RemainsShop): View {
        if (shopRemains.availableCount == shopRemains.totalCount) {
            return shopOk
        } else {
            return shopHalf
        }
    }

    /**
     * Target, azimuth and tilt are kept and only zoom changes, over half a second; a step is
     * ignored when the result would be under minZoom, so at zoom 2.5 with minimum 2 a step of -1
     * does nothing.
     */
    fun zoomBy(value: Int) {
        viewBinding?.let { binding ->
            val currentPlace = binding.shopsMap.map.cameraPosition
            val currentZoom = currentPlace.zoom
            if (currentZoom + value >= binding.shopsMap.map.minZoom) {
                binding.shopsMap.map.move(
                    CameraPosition(
                        currentPlace.target,
                        currentZoom + value,
                        currentPlace.azimuth,
                        currentPlace.tilt,
                    ),
                    Animation(Animation.Type.SMOOTH, .5f),
                    null,
                )
            }
        }
    }
}
