/*
 * Shows the shops from an activity-scoped ShopRemainsAllViewModel as MapKit placemarks and details
 * a tapped shop in a bottom sheet. A Success state feeds showShops, which rebuilds every placemark
 * with an icon picked by zoom level and shop flags and fits the camera to them. The camera
 * listener swaps icons whenever the zoom crosses the text-only threshold. A tap marks the
 * placemark as selected, binds its shop into the sheet and expands it, and each sheet state change
 * recenters the camera with an offset and fades the zoom controls. onViewCreated must assign
 * topPaddedBottomSheet before anything reads it, and onDestroyView resets the shared placemark,
 * selection and cache state.
 */
package ru.renrevo.app.ui.basket.remainsall.shopmap

import android.graphics.PointF
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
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
import com.yandex.mapkit.map.IconStyle
import com.yandex.mapkit.map.MapObject
import com.yandex.mapkit.map.MapObjectTapListener
import com.yandex.mapkit.map.MapWindow
import com.yandex.mapkit.map.PlacemarkMapObject
import com.yandex.mapkit.mapview.MapView
import com.yandex.runtime.image.ImageProvider
import app.ui.binding.ComposeScreenBinding
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.launch
import res.R
import ru.renrevo.app.core.platform.BindingFragment
import ru.renrevo.app.core.platform.TopPaddedBottomSheet
import ru.renrevo.app.ui.basket.remainsall.ShopRemainsAllViewModel
import ru.renrevo.app.ui.basket.remainsall.components.ShopRemainsAllItemUi
import ru.renrevo.app.ui.basket.remainsall.components.ShopsRemainsAllEvent
import ru.renrevo.app.ui.basket.remainsall.components.ShopsRemainsAllStatus
import ru.renrevo.app.ui.basket.remainsall.shopmap.components.MapZoomControlButton
import ru.renrevo.app.ui.basket.remainsall.shopmap.components.ShopRemainsAllTopPadded
import ru.renrevo.app.ui.catalog.product.shopsremains.map.ViewSnapshot
import ru.renrevo.common.ui.ThemeManager
import ru.renrevo.common.ui.core.RenreVoTheme

class ShopRemainsAllMapFragment : BindingFragment<ComposeScreenBinding>(), MapObjectTapListener, CameraListener {
    companion object {
        fun newInstance() = ShopRemainsAllMapFragment()
    }

    /**
     * Built through requireActivity(), so the instance and its state outlive this fragment's view
     * and are shared with other users of the same activity-scoped provider.
     */
    private val viewModel: ShopRemainsAllViewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory).get(ShopRemainsAllViewModel::class.java)
    }

    private var mapView: MapView? = null
    private lateinit var topPaddedBottomSheet: TopPaddedBottomSheet<CoordinatorLayout>
    /**
     * The selected placemark carries the selected icon, and the onCameraPositionChanged loop skips
     * it so a mode switch does not overwrite that icon.
     */
    private var selectedPlacemark: PlacemarkMapObject? = null
    private var selectedShop: ShopRemainsAllItemUi? = null
    /**
     * Null means no mode has been applied yet, so the first camera callback after a reset always
     * re-icons the placemarks.
     */
    private var lastTextOnlyMode: Boolean? = null
    /**
     * Compared by reference in subscribeState, so only a new list instance triggers a redraw.
     */
    private var shownShopItems: List<ShopRemainsAllItemUi>? = null
    /**
     * Set once the camera has focused on a shop flagged isBasketInShop, so later redraws fit all
     * shops instead.
     */
    private var initialFocusDone = false
    /**
     * A zoom at or below this value counts as text-only mode, so 13 and 12.5 pick compact icons
     * and 13.2 does not.
     */
    private val textOnlyZoom = 13f
    private val focusZoom = 13f

    // placemarks & marker caches
    private val placemarkShops = hashMapOf<PlacemarkMapObject, ShopRemainsAllItemUi>()
    /**
     * Each cache holds one marker style keyed by shop.number, so a shop's bitmap is rendered once
     * per style until onDestroyView clears the caches.
     */
    private val compactMarkerCache = hashMapOf<Int, ImageProvider>()
    private val compactTextMarkerCache = hashMapOf<Int, ImageProvider>()
    private val markerCache = hashMapOf<Int, ImageProvider>()
    private val textMarkerCache = hashMapOf<Int, ImageProvider>()
    private val selectedMarkerCache = hashMapOf<Int, ImageProvider>()
    private val unavailableMarkerCache = hashMapOf<Int, ImageProvider>()
    /**
     * Anchor (0.5, 1) puts the bottom-center of every icon on the shop coordinate.
     */
    private val commonIconStyle: IconStyle by lazy { IconStyle().apply { setAnchor(PointF(0.5f, 1f)) } }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // MapKit has to be initialized before the layout holding the MapView is inflated in
        // onCreateView.
        MapKitFactory.initialize(requireContext().applicationContext)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeScreenBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.let { b ->
            topPaddedBottomSheet = TopPaddedBottomSheet.from(b.innerCoordinator)

            topPaddedBottomSheet.addBottomSheetCallback(object : TopPaddedBottomSheet.BottomSheetCallback() {
                override fun onSlide(bottomSheet: View, slideOffset: Float) {}
                // Every state change first recenters on the selected shop so it stays visible
                // above the sheet's new height.
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    centerOnSelectedShop()

                    when (newState) {
                        // The zoom controls fade in and are enabled while the sheet is collapsed
                        // or hidden, and fade out and are disabled while it covers more of the
                        // map.
                        BottomSheetBehavior.STATE_COLLAPSED -> {
                            binding?.composeBottom?.animate()?.setDuration(200L)?.alpha(1f)?.start()
                            binding?.composeBottom?.isEnabled = true
                            sheetState = newState
                        }

                        BottomSheetBehavior.STATE_HIDDEN -> {
                            // Clears the selection only on the transition into HIDDEN, not on a
                            // repeated HIDDEN callback.
                            if (sheetState != BottomSheetBehavior.STATE_HIDDEN)
                                resetSelectedPlacemark()

                            binding?.composeBottom?.animate()?.setDuration(200L)?.alpha(1f)?.start()
                            binding?.composeBottom?.isEnabled = true
                            sheetState = newState
                        }

                        BottomSheetBehavior.STATE_HALF_EXPANDED,
                        BottomSheetBehavior.STATE_EXPANDED -> {
                            binding?.composeBottom?.animate()?.setDuration(200L)?.alpha(0f)?.start()
                            binding?.composeBottom?.isEnabled = false
                            sheetState = newState
                        }

                        else -> {
                            sheetState = newState
                        }
                    }
                }
            })
        }

        val mv = binding?.mapView
        mapView = mv

        // выставляем ночной стиль карты
        mv?.mapWindow?.map?.let { map ->
            map.setNightModeEnabled(
                ThemeManager.isDarkTheme(requireContext())
            )
        }
        // The fragment listens to camera changes to switch marker styles between the two zoom
        // modes.
        mapView?.mapWindow?.map?.addCameraListener(this)

        binding?.composeBottom?.setContent {
            RenreVoTheme {
                MapZoomControlButton(
                    onZoomPlus = { zoomBy(+1) },
                    onZoomMinus = { zoomBy(-1) }
                )
            }
        }

        // Collection starts here, and hideBottomSheet relies on topPaddedBottomSheet being
        // assigned above.
        subscribeState()
        hideBottomSheet()
    }

    override fun onStart() {
        super.onStart()
        // MapKit and the MapView are started in this order and stopped in reverse order in onStop.
        MapKitFactory.getInstance().onStart()
        mapView?.onStart()
    }

    override fun onStop() {
        mapView?.onStop()
        MapKitFactory.getInstance().onStop()
        super.onStop()
    }

    /**
     * The view model keeps its state, so resetting shownShopItems to null makes the next Success
     * redraw on a new view even with the same list instance.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // очистить объекты карты
        mapView?.mapWindow?.map?.mapObjects?.let { collection ->
            collection.clear()
        }

        // очистить состояния и кэши
        placemarkShops.clear()
        selectedPlacemark = null
        selectedShop = null

        compactMarkerCache.clear()
        compactTextMarkerCache.clear()
        markerCache.clear()
        textMarkerCache.clear()
        selectedMarkerCache.clear()
        unavailableMarkerCache.clear()

        lastTextOnlyMode = null
        shownShopItems = null
        // Reset so a recreated view focuses on the in-shop store again.
        initialFocusDone = false
        mapView = null
    }

    /**
     * Renders the compact layout with the shop's label text into an image the first time this shop
     * number is requested.
     */
    private fun makeCompactMarker(shop: ShopRemainsAllItemUi): ImageProvider =
        compactMarkerCache.getOrPut(shop.number) {
            val view = LayoutInflater.from(context).inflate(R.layout.l_map_poi_compact, null)
            view.findViewById<TextView>(R.id.tvBalloonText)?.text = shop.label?.text
            ViewSnapshot(view).createImageProvider()
        }

    private fun makeCompactTextMarker(shop: ShopRemainsAllItemUi): ImageProvider =
        compactTextMarkerCache.getOrPut(shop.number) {
            val view = LayoutInflater.from(context).inflate(R.layout.l_map_poi_compact_text, null)
            view.findViewById<TextView>(R.id.tvBalloonText)?.text = shop.label?.text
            ViewSnapshot(view).createImageProvider()
        }

    private fun makeMarker(shop: ShopRemainsAllItemUi): ImageProvider =
        markerCache.getOrPut(shop.number) {
            val view = LayoutInflater.from(context).inflate(R.layout.l_map_poi, null)
            view.findViewById<TextView>(R.id.tvBalloonText)?.text = shop.label?.text
            ViewSnapshot(view).createImageProvider()
        }

    private fun makeTextMarker(shop: ShopRemainsAllItemUi): ImageProvider =
        textMarkerCache.getOrPut(shop.number) {
            val view = LayoutInflater.from(context).inflate(R.layout.l_map_poi_text, null)
            view.findViewById<TextView>(R.id.tvBalloonText)?.text = shop.label?.text
            ViewSnapshot(view).createImageProvider()
        }

    /**
     * Every shop gets the same selected drawable, but it is still cached per shop number.
     */
    private fun makeSelectedMarker(shop: ShopRemainsAllItemUi): ImageProvider =
        selectedMarkerCache.getOrPut(shop.number) {
            val drawable = ResourcesCompat.getDrawable(resources, R.drawable.ic_map_poi_selected, requireContext().theme)
            ImageProvider.fromBitmap(drawable?.toBitmap())
        }

    private fun makeUnavailableMarker(shop: ShopRemainsAllItemUi): ImageProvider =
        unavailableMarkerCache.getOrPut(shop.number) {
            val view = LayoutInflater.from(context).inflate(R.layout.l_map_poi_unavialable, null)
            view.findViewById<TextView>(R.id.tvBalloonText)?.text = shop.label?.text
            ViewSnapshot(view).createImageProvider()
        }

    // Главная функция: возвращает нужный ImageProvider согласно правилам
    private fun pickMarkerProvider(shop: ShopRemainsAllItemUi, textOnlyMode: Boolean): ImageProvider {
        // In text-only mode only the highlight flag matters and isBasketInShop is ignored; at
        // closer zoom isBasketInShop wins over highlight.
        return if (textOnlyMode) {
            if (shop.label?.isHighlight == true) makeCompactTextMarker(shop) else makeCompactMarker(shop)
        } else {
            when {
                shop.isBasketInShop -> makeUnavailableMarker(shop)
                shop.label?.isHighlight == true -> makeTextMarker(shop)
                else -> makeMarker(shop)
            }
        }
    }

    /**
     * Grows the box to include the point, starting from a zero-size box. For example, (55,
     * 37)-(56, 38) extended by (54.5, 37.5) gives (54.5, 37)-(56, 38).
     */
    private fun extendBoundingBox(bb: BoundingBox?, point: Point): BoundingBox {
        if (bb == null) return BoundingBox(point, point)
        val startPoint = Point(
            min(bb.southWest.latitude, point.latitude),
            min(bb.southWest.longitude, point.longitude)
        )
        val endPoint = Point(
            max(bb.northEast.latitude, point.latitude),
            max(bb.northEast.longitude, point.longitude)
        )
        return BoundingBox(startPoint, endPoint)
    }
    /**
     * Last state seen by the sheet callback. It starts as HIDDEN so the initial hide does not
     * trigger a selection reset.
     */
    private var sheetState = BottomSheetBehavior.STATE_HIDDEN

    /**
     * Returns without moving when the map is gone or no shops were added, which is the case for an
     * empty list.
     */
    private fun fitCameraToBox(bbox: BoundingBox?) {
        val map = mapView?.mapWindow?.map ?: return
        bbox ?: return

        // Есть только один магазин - центрируем карту на этом магазине
        if (bbox.northEast == bbox.southWest) {
            moveCameraToPoint(bbox.southWest, 14.5f)
            return
        }

        val geometry = Geometry.fromBoundingBox(bbox)
        val position = map.cameraPosition(geometry)
        position?.let {
            // Zooms out slightly from the fitted position so edge markers are not cut off; a
            // fitted zoom of 10.0 becomes 9.55, but never below the map's minimum zoom.
            val targetZoom = it.zoom - 0.45f
            val constrainedZoom = max(map.cameraBounds.minZoom, targetZoom)
            val adjusted = CameraPosition(it.target, constrainedZoom, it.azimuth, it.tilt)
            map.move(adjusted, Animation(Animation.Type.SMOOTH, 1f), null)
        }
    }

    private fun moveCameraToPoint(point: Point?, zoom: Float) {
        val map = mapView?.mapWindow?.map ?: return
        point ?: return
        map.move(
            CameraPosition(point, zoom, 0f, 0f),
            Animation(Animation.Type.SMOOTH, 0.5f),
            null
        )
    }


    /**
     * Only sets the state when it differs, and the sheet callback then adjusts the zoom controls.
     */
    private fun hideBottomSheet() {
        if (topPaddedBottomSheet.getState() != BottomSheetBehavior.STATE_HIDDEN) {
            topPaddedBottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN)
            // (пусть listener сам обновит видимость кнопки)
        }
    }

    /**
     * Rebuilds the map from scratch, dropping the old placemarks, their shop mapping and the
     * selection, so any open selection is lost on a new list.
     */
    private fun showShops(items: List<ShopRemainsAllItemUi>) {
        val map = mapView?.mapWindow?.map ?: return
        map.mapObjects.clear()
        placemarkShops.clear()
        selectedPlacemark = null
        selectedShop = null

        val currentZoom = map.cameraPosition.zoom
        // The mode is recorded here so the camera callback only re-icons when the zoom later
        // crosses the threshold.
        val textOnly = currentZoom <= textOnlyZoom
        lastTextOnlyMode = textOnly

        var boundingBox: BoundingBox? = null

        // Each placemark is mapped back to its shop for taps and icon swaps, while the bounding
        // box grows to cover all shops.
        items.forEach { shop ->
            val point = Point(shop.coordinates.latitude, shop.coordinates.longitude)
            val placemark = map.mapObjects.addPlacemark(point).apply {
                addTapListener(this@ShopRemainsAllMapFragment)
                setIcon(pickMarkerProvider(shop, textOnly), commonIconStyle)
            }
            placemarkShops[placemark] = shop
            boundingBox = extendBoundingBox(boundingBox, point)
        }

        if (!initialFocusDone) {
            // The first time only, the first shop with isBasketInShop is shown at zoom 14 or
            // closer, and the fit to all shops is skipped.
            val inShop = items.firstOrNull { it.isBasketInShop }
            if (inShop != null) {
                val latLng = Point(inShop.coordinates.latitude, inShop.coordinates.longitude)
                moveCameraToZoom(latLng, textOnlyZoom + 1f, 0.7f)
                initialFocusDone = true
                return
            }
        }

        // Also reached on later lists, or when no shop is flagged, so the camera fits every shop.
        fitCameraToBox(boundingBox)
    }

    /**
     * Reads false when the map is not available.
     */
    private val textOnlyMode: Boolean
        get() = mapView?.mapWindow?.map?.cameraPosition?.zoom?.let { it <= textOnlyZoom } == true

    /**
     * Restores the selected placemark's normal icon for the current zoom mode. When a shop is
     * passed whose number differs from the selected one, nothing changes.
     */
    private fun resetSelectedPlacemark(shop: ShopRemainsAllItemUi? = null) {
        val map = mapView?.mapWindow?.map ?: return
        val currentPlacemark = selectedPlacemark ?: return
        val shopAtPlace = placemarkShops[currentPlacemark] ?: return
        if (shop != null && shop.number != shopAtPlace.number) return
        val provider = pickMarkerProvider(shopAtPlace, textOnlyMode)
        currentPlacemark.setIcon(provider, commonIconStyle)
        selectedPlacemark = null
        if (shop == null || shop.number == shopAtPlace.number) {
            selectedShop = null
        }
    }

    /**
     * Collapsing always recenters right away; expanding depends on the current state, and any
     * other state, such as dragging or settling, only recenters.
     */
    private fun setBottomSheetExpanded(expand: Boolean) {
        val sheet = topPaddedBottomSheet

        if (!expand) {
            if (sheet.getState() != BottomSheetBehavior.STATE_COLLAPSED)
                sheet.setState(BottomSheetBehavior.STATE_COLLAPSED)
            centerOnSelectedShop()
            return
        }

        // expand == true
        when (sheet.getState()) {
            BottomSheetBehavior.STATE_EXPANDED -> {
                // Уже развёрнут — просто центрируем
                centerOnSelectedShop()
            }

            // The expand is posted to the coordinator's queue, so it runs after the current layout
            // pass picks up the content from bindBottomSheet.
            BottomSheetBehavior.STATE_COLLAPSED,
            BottomSheetBehavior.STATE_HALF_EXPANDED -> {
                // Анимируем в expanded
                binding?.innerCoordinator?.post {
                    sheet.setState(BottomSheetBehavior.STATE_EXPANDED)
                    centerOnSelectedShop()
                }
            }

            // A hidden sheet is first set to collapsed, so the posted expand starts from a visible
            // sheet.
            BottomSheetBehavior.STATE_HIDDEN -> {
                sheet.setState(BottomSheetBehavior.STATE_COLLAPSED)
                binding?.innerCoordinator?.post {
                    sheet.setState(BottomSheetBehavior.STATE_EXPANDED)
                    centerOnSelectedShop()
                }
            }

            else -> {
                centerOnSelectedShop()
            }
        }
    }


    /**
     * Picks a vertical offset from the sheet state so the shop lands in the part of the map the
     * sheet leaves uncovered; a hidden sheet needs no offset.
     */
    private fun centerOnSelectedShop() {
        val shop = selectedShop ?: return
        val point = Point(shop.coordinates.latitude, shop.coordinates.longitude)

        when (topPaddedBottomSheet.getState()) {
            BottomSheetBehavior.STATE_EXPANDED -> {
                // Expanded uses half the coordinator height; at 1600 px that shifts the shop 800
                // px above the map center.
                val height = binding?.innerCoordinator?.measuredHeight ?: 0
                centerOnPoint(point, height / 2f)
            }

            BottomSheetBehavior.STATE_HIDDEN -> moveCameraToFocus(point)
            BottomSheetBehavior.STATE_COLLAPSED -> {
                centerOnPoint(point, topPaddedBottomSheet.getPeekHeight() / 2f)
            }

            BottomSheetBehavior.STATE_HALF_EXPANDED -> {
                val height = binding?.innerCoordinator?.measuredHeight ?: 0
                // Falls back to 0 when the dimension lookup throws. With a height of 1600 and an
                // offset of 400, the shift is (1600 − 400) / 2 = 600 px.
                val offsetPadding: Float = runCatching {
                    requireContext().resources.getDimension(R.dimen.half_expanded_offset)
                }.getOrDefault(0f)
                val offset = (height - offsetPadding) / 2f
                centerOnPoint(point, offset)
            }
        }
    }

    private fun moveCameraToFocus(point: Point) {
        val map = mapView?.mapWindow?.map ?: return
        map.move(
            CameraPosition(point, focusZoom, 0f, 0f),
            Animation(Animation.Type.SMOOTH, 1f),
            null
        )
    }

    /**
     * Moves to focus zoom first when needed, then applies the pixel offset. The offset is computed
     * after that move because the screen-to-world conversion depends on the zoom.
     */
    private fun centerOnPoint(point: Point, paddingPx: Float) {
        val mapWindow = mapView?.mapWindow ?: return
        val map = mapWindow.map

        val targetZoom = focusZoom
        val targetPosition = CameraPosition(point, targetZoom, 0f, 0f)

        val anim = if (map.cameraPosition.zoom == targetZoom) {
            Animation(Animation.Type.SMOOTH, 1f)
        } else {
            Animation(Animation.Type.SMOOTH, 0.5f)
        }

        // Runs either at once or from the move callback, whatever the completed flag says.
        fun centerAfter() {
            centerPointInWindow(mapWindow, point, paddingPx, targetZoom, map, anim.duration)
        }

        if (map.cameraPosition.zoom == targetZoom) {
            centerAfter()
        } else {
            map.move(targetPosition, anim) { completed ->
                centerAfter()
            }
        }
    }

    /**
     * Projects the point to screen space, takes the location offsetPx below it, and centers the
     * camera there. Either projection can return null, and then the camera does not move.
     */
    private fun centerPointInWindow(
        mapWindow: MapWindow,
        point: Point,
        offsetPx: Float,
        zoom: Float,
        map: com.yandex.mapkit.map.Map,
        durationSec: Float,
    ) {
        val screenPoint = mapWindow.worldToScreen(point) ?: return
        val offsetScreenPoint = ScreenPoint(screenPoint.x, screenPoint.y + offsetPx)
        val offsetTarget = mapWindow.screenToWorld(offsetScreenPoint) ?: return

        map.move(CameraPosition(offsetTarget, zoom, 0f, 0f), Animation(Animation.Type.SMOOTH, durationSec), null)
    }

    /**
     * Replaces the sheet's Compose content with this shop; its button sends OnClickSelectShop to
     * the view model.
     */
    private fun bindBottomSheet(shop: ShopRemainsAllItemUi) {
        binding?.let { b ->
            with(b.composeTop) {
                overScrollMode = View.OVER_SCROLL_NEVER

                // Не прокидываем тач выше
                b.frame.isClickable = true
                // Making the frame clickable and focusable keeps taps on the sheet from reaching
                // the map underneath.
                b.frame.isFocusable = true
                ViewCompat.setNestedScrollingEnabled(this, true)

                setContent {
                    RenreVoTheme {
                        ShopRemainsAllTopPadded(
                            shopUi = shop,
                            onClickButton = {
                                viewModel.onAction(
                                    ShopsRemainsAllEvent.OnClickSelectShop(it)
                                )
                            }
                        )
                    }
                }
            }
            // Asks for a new layout so the sheet is measured against the new content.
            b.innerCoordinator.requestLayout()
            b.composeTop.requestLayout()
        }
    }

    /**
     * Never zooms out: the current zoom is used when it is already closer. A current zoom of 12
     * with a minimum of 14 gives 14, while 16 stays 16, both clamped to the camera bounds.
     */
    private fun moveCameraToZoom(point: Point, minZoom: Float, durationSec: Float) {
        val map = mapView?.mapWindow?.map ?: return
        val currentZoom = map.cameraPosition.zoom
        val targetZoom = max(minZoom, currentZoom)
        val clamped = targetZoom.coerceIn(map.cameraBounds.minZoom, map.cameraBounds.maxZoom)
        map.move(
            CameraPosition(point, clamped, 0f, 0f),
            Animation(Animation.Type.SMOOTH, durationSec),
            null
        )
    }

    /**
     * Returns true on every path, so the tap is always consumed, even when the placemark is
     * unknown or the map is gone.
     */
    override fun onMapObjectTap(mapObject: MapObject, tapPoint: Point): Boolean {
        val placemark = mapObject as? PlacemarkMapObject ?: return true
        val shop = placemarkShops[placemark] ?: return true
        val map = mapView?.mapWindow?.map ?: return true

        // Повторный тап по активному маркеру – обновляем содержимое и разворачиваем sheet
        if (selectedPlacemark == placemark) {
            // A second tap on the selected placemark only rebinds and expands, with no camera move
            // or icon change.
            bindBottomSheet(shop)
            setBottomSheetExpanded(true)
            return true
        }

        // The previous selection gets its normal icon back before the new placemark is marked as
        // selected.
        resetSelectedPlacemark()
        placemark.setIcon(makeSelectedMarker(shop), commonIconStyle)
        selectedPlacemark = placemark
        selectedShop = shop

        // Zooms in to at least focus zoom and keeps a closer zoom if the user already has one.
        val currentZoom = map.cameraPosition.zoom
        val targetZoom = max(focusZoom, currentZoom)
        val targetPosition = CameraPosition(Point(shop.coordinates.latitude, shop.coordinates.longitude), targetZoom, 0f, 0f)
        map.move(targetPosition, Animation(Animation.Type.SMOOTH, 0.5f), null)

        bindBottomSheet(shop)
        setBottomSheetExpanded(true)
        return true
    }

    /**
     * Steps the zoom by whole levels within the camera bounds and keeps target, azimuth and tilt.
     * A step at a bound is ignored.
     */
    private fun zoomBy(delta: Int) {
        val map = mapView?.mapWindow?.map ?: return
        val pos = map.cameraPosition
        val newZoom = (pos.zoom + delta).coerceIn(
            map.cameraBounds.minZoom,
            map.cameraBounds.maxZoom
        )
        if (newZoom == pos.zoom) return
        map.move(
            CameraPosition(pos.target, newZoom, pos.azimuth, pos.tilt),
            Animation(Animation.Type.SMOOTH, 0.5f),
            null
        )
    }

    /**
     * Called for every camera change, including during animations, so the work is skipped unless
     * the zoom crossed the text-only threshold.
     */
    override fun onCameraPositionChanged(
        map: com.yandex.mapkit.map.Map,
        cameraPosition: CameraPosition,
        reason: CameraUpdateReason,
        finished: Boolean,
    ) {
        val textOnly = cameraPosition.zoom <= textOnlyZoom
        if (lastTextOnlyMode == textOnly) return
        lastTextOnlyMode = textOnly

        // Re-icons each placemark except the selected one for the new mode; the image caches make
        // repeated crossings cheap.
        placemarkShops.forEach { (placemark, shop) ->
            if (placemark == selectedPlacemark) return@forEach
            placemark.setIcon(pickMarkerProvider(shop, textOnly), commonIconStyle)
        }
    }

    /**
     * Collects only while the view is resumed, so state emitted in between is picked up on the
     * next resume; Error and Loading leave the map as it is.
     */
    private fun subscribeState() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.state.collect { state ->
                    when (state.status) {
                        is ShopsRemainsAllStatus.Error -> Unit
                        ShopsRemainsAllStatus.Loading -> Unit
                        ShopsRemainsAllStatus.Success -> if (state.shopItemsUi !== shownShopItems) {
                            shownShopItems = state.shopItemsUi
                            showShops(state.shopItemsUi)
                        }
                    }
                }
            }
        }
    }
}
