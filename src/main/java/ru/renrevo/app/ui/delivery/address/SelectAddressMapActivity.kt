/*
 * Lets the user pick a delivery address on a Yandex map and returns it to the caller as a
 * UserAddress. The address can come from moving the map so its center lands on a house, from
 * typing with live geo suggestions, or from the device location. Camera stops feed reverseGeocode
 * in SelectAddressMapViewModel and picked suggestions feed geocodeAddress. Results return through
 * the view model's address, point, region and regions streams to the handle methods, which enable
 * or disable the input and the action button and show errors. The view model's isSearching flag is
 * shared with the camera listener so that a camera move caused by a forward geocode is not reverse
 * geocoded again. The showChangeAddress flag travels in and back out through intent extras, so the
 * region change sheet is not offered again once it has been shown.
 */
package ru.renrevo.app.ui.delivery.address

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.yandex.mapkit.Animation
import com.yandex.mapkit.MapKitFactory
import com.yandex.mapkit.geometry.Point
import com.yandex.mapkit.map.CameraListener
import com.yandex.mapkit.map.CameraPosition
import com.yandex.mapkit.map.CameraUpdateReason
import com.yandex.mapkit.map.Map
import com.yandex.mapkit.search.SearchFactory
import com.yandex.mapkit.search.SearchManagerType
import com.yandex.mapkit.search.SuggestOptions
import com.yandex.mapkit.search.SuggestResponse
import com.yandex.mapkit.search.SuggestSession
import com.yandex.mapkit.search.SuggestType
import com.yandex.runtime.network.NetworkError
import com.yandex.runtime.network.RemoteError
import commonres.CommonStringRes
import app.ui.binding.MapBinding
import app.dialog.ConfirmDialogFragment
import kotlinx.coroutines.launch
import app.res.DrawableIds
import app.res.ExtraResourceIds
import app.res.LayoutIds
import app.res.StringIds
import ru.renrevo.app.core.extension.clearError
import ru.renrevo.app.core.extension.hide
import ru.renrevo.app.core.extension.hideKeyboard
import ru.renrevo.app.core.extension.isNullOrZero
import ru.renrevo.app.core.extension.makeStatusBarTransparent
import ru.renrevo.app.core.extension.observeLiveData
import ru.renrevo.app.core.extension.openAppSettings
import ru.renrevo.app.core.extension.show
import ru.renrevo.app.core.extension.showFailure
import ru.renrevo.app.core.extension.showSnackBar
import ru.renrevo.app.core.platform.BindingActivity
import ru.renrevo.app.data.service.CustomRenreVoLocation
import ru.renrevo.app.domain.model.Data
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.app.domain.model.EnterAddressScreenFailure
import app.selection.SelectionDialogFragment
import app.selection.SelectionResult
import app.selection.SelectionViewModel
import ru.renrevo.app.utils.compose.DialogBottomSheet
import ru.renrevo.common.ui.ThemeManager
import ru.renrevo.core.model.error.ApiFailure
import ru.renrevo.core.model.region.Coordinate
import ru.renrevo.core.model.region.Region
import ru.renrevo.core.model.user.UserAddress
import ru.renrevo.core.model.yandex.Suggestion

/**
 * The activity is its own MapKit camera listener and suggest listener, so map moves land in
 * onCameraPositionChanged and suggestion results land in onResponse or onError.
 */
class SelectAddressMapActivity : BindingActivity<MapBinding>(), CameraListener, SuggestSession.SuggestListener {

    /**
     * Created in setupAddressInput, which onCreate reaches through initSuggestSession; onResponse
     * writes into it, so it must exist before any suggest request is sent.
     */
    private lateinit var suggestionAddressAdapter: SuggestionAddressAdapter
    private lateinit var selectAddressMapViewModel: SelectAddressMapViewModel
    /**
     * Created at most once by initSuggestSession; requestSuggest dereferences it with !!, and the
     * text watcher that calls requestSuggest is only attached after the session is created.
     */
    private var suggestSession: SuggestSession? = null
    /**
     * Last point taken from the caller's address or the device location; the clear button
     * re-centers on it, and the location-unavailable dialog is skipped once it is set.
     */
    private var selectedPoint: Point? = null
    /**
     * Set when initLocation runs after the permission is granted and reset on denial; the clear
     * button uses it to choose between re-centering and asking for permission again.
     */
    private var locationRequested = false
    /**
     * Mirrors the input's focus, so suggestions are only requested while the user types; text set
     * by geocode results while the input is unfocused sends no suggest query.
     */
    private var addressFocused = false
    /**
     * Set when the user opens app settings from the denial snackbar; onResume then asks for the
     * permission once more and clears it.
     */
    private var permissionPending = false
    /**
     * Null only when the activity has no intent; false allows the region change sheet, and the
     * first showing flips it to true.
     */
    private var showChangeAddress: Boolean? = null
    /**
     * Read once, lazily, from EXTRA_ADDRESS; a missing extra or a value of another type gives
     * null, which every caller treats as no address.
     */
    private val addressStart: UserAddress? by lazy {
        intent?.getSerializableExtra(
            "EXTRA_ADDRESS"
        ) as? UserAddress
    }

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the activity is started.
     */
    private val requestSinglePermission =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) {
                initLocation()
            } else {
                locationRequested = false
                // The snackbar is shown only when the binding and its container exist; its action
                // opens the system settings and arms permissionPending for the retry in onResume.
                binding?.container?.run {
                    this@SelectAddressMapActivity.showSnackBar(
                        msg = getString(StringIds.locationPermissionDenied),
                        action = getString(StringIds.openSettings),
                        clickAction = {
                            openAppSettings()
                            permissionPending = true
                        }
                    )
                }

                // Without a usable address from the caller, fall back to the region's center
                if (getAddressFromIntent()?.fullAddress.isNullOrEmpty()|| getAddressFromIntent()?.lat.isNullOrZero() || getAddressFromIntent()?.lng.isNullOrZero()){
                    moveToRegionCenter()
                }
            }
        }



    /**
     * Only region code 77 has its own center; every other code, including unknown ones, uses the
     * coordinates for 52, so a regionCode of 63 moves to Coordinate.forRegion(52).
     */
    private fun moveToRegionCenter(){
        when(selectAddressMapViewModel.regionCode){
            77 -> {
                moveCamera(Point(Coordinate.forRegion(77).lat, Coordinate.forRegion(77).lon))
            }
            else ->{
                moveCamera(Point(Coordinate.forRegion(52).lat, Coordinate.forRegion(52).lon))
            }
        }
    }

    /**
     * Shows the caller's address only when its text is non-empty and both coordinates are
     * non-zero. The camera move then ends in onCameraPositionChanged, which reverse geocodes that
     * point unless isSearching is set.
     */
    private fun restoreAddressPoint() {
        getAddressFromIntent()?.let { address ->
            if (!address.fullAddress.isNullOrEmpty() && !address.lat.isNullOrZero() && !address.lng.isNullOrZero()) {
                setAddressText(address.fullAddress)
                moveCamera(Point(address.lat, address.lng))
            }
        }
    }



    /**
     * Passing false to setText stops the AutoCompleteTextView from filtering and opening its
     * drop-down; the cursor goes to the end, or to 0 for null text.
     */
    private fun setAddressText(text: String?) {
        binding?.fullAddressText?.setText(text, false)
        binding?.fullAddressText?.setSelection(text?.length ?: 0)
    }

    private fun setupAddressInput() {
        suggestionAddressAdapter =
            SuggestionAddressAdapter(this, LayoutIds.suggestionItem)

        binding?.run {
            fullAddressText.setAdapter(suggestionAddressAdapter)

            // Hiding the keyboard and clearing focus turns addressFocused off first, so later text
            // updates send no suggest queries. The forward geocode result then comes back through
            // pointLiveData to handlePointRequest.
            fullAddressText.setOnItemClickListener { parent, _, position, _ ->
                hideKeyboard(fullAddressText)
                fullAddressText.clearFocus()
                (parent.getItemAtPosition(position) as? Suggestion)?.let {
                    selectAddressMapViewModel.geocodeAddress(it.displayText)
                }
            }

            fullAddressText.doAfterTextChanged {
                val query = it.toString()
                if (addressFocused) requestSuggest(query)
            }

            // Hides the dimming view that onResponse shows while the suggestion list is open.
            fullAddressText.setOnDismissListener {
                backgroundForDropDown.hide()
            }
        }
    }

    /**
     * The client is initialized before the permission request, and the callbacks are set before
     * initLocation or the clear button can start updates. Each location update moves the camera,
     * and the unavailable dialog appears only while no point has been chosen.
     */
    private fun setupLocation() {
        CustomRenreVoLocation.initClient(this)

        requestLocationPermission()

        CustomRenreVoLocation.setLocationCallbacks(
            onLocationResult = { location ->
                Point(location.latitude, location.longitude).also {
                    selectedPoint = it
                    moveCamera(it)
                }
            },
            onLocationUnavailable = {
                if (selectedPoint == null) {
                    ConfirmDialogFragment
                        .Builder()
                        .setMessage(getString(StringIds.locationUnavailable))
                        .setOkButtonRes(StringIds.confirmButton)
                        .build()
                        .show(supportFragmentManager, "ConfirmationDialog")
                }
            }
        )
    }

    private fun initMap() {
        // Registering this activity as camera listener routes every map move, including the moves
        // made by moveCamera, into onCameraPositionChanged.
        MapKitFactory.initialize(applicationContext)
        binding?.mapView?.map?.addCameraListener(this)
    }

    /**
     * A search manager is created on every call, but an existing session is kept, and the input is
     * wired up only after the session exists.
     */
    private fun initSuggestSession() {
        val searchManager =
            SearchFactory.getInstance().createSearchManager(SearchManagerType.COMBINED)

        if (suggestSession == null) {
            suggestSession = searchManager.createSuggestSession()
        }

        setupAddressInput()
    }

    private fun showRegionSelectDialog(regions: List<Region>) {
        // The tag check stops a second dialog from stacking when regionsLiveData emits again;
        // TAG_SELECT_REGION is what handleSelection matches to route the chosen region.
        if (supportFragmentManager.findFragmentByTag("SelectDialog") != null) return

        SelectionDialogFragment
            .Builder()
            .setTitle(getString(StringIds.selectRegionTitle))
            .setMessage((getString(StringIds.selectRegionMessage)))
            .setItems(regions)
            .setOkButton(StringIds.selectRegionApply)
            .setCancelButton(StringIds.selectRegionCancel)
            .setTag("TAG_SELECT_REGION")
            .build()
            .show(supportFragmentManager, "SelectDialog")
    }

    /**
     * Moves the icon's image to the start edge of its bounds while the camera is moving;
     * setMapIconEnd puts it back when the camera stops.
     */
    private fun setMapIconStart() {
        binding?.infoIcon?.scaleType = ImageView.ScaleType.FIT_START
    }

    private fun setMapIconEnd() {
        binding?.infoIcon?.scaleType = ImageView.ScaleType.FIT_END
    }

    private fun getAddressFromIntent(): UserAddress? {
        return addressStart
    }

    /**
     * Used while the camera moves and while an address loads; input and button stay disabled until
     * handleAddress sees SUCCESS or ERROR.
     */
    private fun disableInput() {
        binding?.fullAddressText?.isEnabled = false
        binding?.actionButton?.isEnabled = false
        binding?.fullAddressText?.setText(getString(StringIds.addressLoading), false)
    }

    /**
     * Collected from addressState while the activity is started. SUCCESS re-enables everything and
     * shows the view model's userAddress text. ERROR re-enables typing but keeps the action button
     * off, so an address with an error cannot be returned.
     */
    private fun handleAddress(data: Data<String>?){
        binding?.run {
            data?.let {
                when(it.state){
                    DataState.LOADING -> {
                        disableInput()
                    }

                    DataState.SUCCESS -> {
                        fullAddressText.isEnabled = true
                        actionButton.isEnabled = true
                        fullAddress.clearError()
                        setAddressText(selectAddressMapViewModel.userAddress.fullAddress)
                    }

                    DataState.ERROR -> {
                        fullAddressText.isEnabled = true
                        actionButton.isEnabled = false
                        setAddressText(selectAddressMapViewModel.userAddress.fullAddress)

                        // The failure type picks the message; any other error type leaves the
                        // field's error text as it was.
                        when(it.error){
                            is EnterAddressScreenFailure.ChangeRegion ->{
                                fullAddress.setErrorTextAppearance(ExtraResourceIds.errorTextAppearance)
                                fullAddress.error = getString(StringIds.addressOutsideRegion)

                                // The region change sheet is offered only once per screen
                                if (supportFragmentManager.findFragmentByTag("CHANGE_REGION") == null) {
                                    // Only an explicit false passes, so a null flag or an already
                                    // shown sheet skips it.
                                    if (showChangeAddress == false) {
                                        showChangeAddress = true

                                        // The sheet's title depends on whether the current region
                                        // id is 52; its button reloads the regions, and
                                        // handleRegionsSelection then opens the region picker.
                                        DialogBottomSheet(
                                            titleBottomSheet = getString(StringIds.changeRegionSheetTitle),
                                            title = getString(
                                                if (selectAddressMapViewModel.region.id == 52)
                                                    StringIds.changeRegionTitleFrom52
                                                else
                                                    StringIds.changeRegionTitleFromOther
                                            ),
                                            description = getString(StringIds.changeRegionDescription),
                                            drawableRes = DrawableIds.changeRegionImage,
                                            buttonText = getString(StringIds.changeRegionButton),
                                            onClickButton = {
                                                selectAddressMapViewModel.loadRegions()
                                            }
                                        ).show(supportFragmentManager, "CHANGE_REGION")
                                    }
                                }
                            }

                            is EnterAddressScreenFailure.HouseNotFound -> {
                                fullAddress.setErrorTextAppearance(ExtraResourceIds.errorTextAppearance)
                                fullAddress.error = getString(StringIds.houseNotFound)
                            }

                            is ApiFailure ->{
                                fullAddress.setErrorTextAppearance(ExtraResourceIds.errorTextAppearance)
                                fullAddress.error = it.error.msg
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Handles the forward geocode result by moving to the coordinates now held in the view model's
     * userAddress. If isSearching is still set when that move finishes, onCameraPositionChanged
     * clears it instead of reverse geocoding. On ERROR the input's enabled state and text are left
     * unchanged.
     */
    private fun handlePointRequest(data: Data<ru.renrevo.core.model.yandex.Point>?){
        binding?.run {
            data?.let {
                when(it.state){
                    DataState.LOADING -> {}

                    DataState.SUCCESS -> {
                        actionButton.isEnabled = true
                        fullAddress.clearError()
                        moveCamera(Point(selectAddressMapViewModel.userAddress.lat, selectAddressMapViewModel.userAddress.lng))
                    }

                    DataState.ERROR -> {
                        actionButton.isEnabled = false

                        when(it.error){
                            is EnterAddressScreenFailure.ChangeRegion ->{
                                fullAddress.setErrorTextAppearance(ExtraResourceIds.errorTextAppearance)
                                fullAddress.error = getString(StringIds.addressOutsideRegion)

                                if (supportFragmentManager.findFragmentByTag("CHANGE_REGION") == null) {
                                    if (showChangeAddress == false) {
                                        showChangeAddress = true

                                        DialogBottomSheet(
                                            titleBottomSheet = getString(StringIds.changeRegionSheetTitle),
                                            title = getString(
                                                if (selectAddressMapViewModel.region.id == 52)
                                                    StringIds.changeRegionTitleFrom52
                                                else
                                                    StringIds.changeRegionTitleFromOther
                                            ),
                                            description = getString(StringIds.changeRegionDescription),
                                            drawableRes = DrawableIds.changeRegionImage,
                                            buttonText = getString(StringIds.changeRegionButton),
                                            onClickButton = {
                                                selectAddressMapViewModel.loadRegions()
                                            }
                                        ).show(supportFragmentManager, "CHANGE_REGION")
                                    }
                                }
                            }

                            is EnterAddressScreenFailure.HouseNotFound -> {
                                fullAddress.setErrorTextAppearance(ExtraResourceIds.errorTextAppearance)
                                fullAddress.error = getString(StringIds.houseNotFound)
                            }

                            is ApiFailure ->{
                                fullAddress.setErrorTextAppearance(ExtraResourceIds.errorTextAppearance)
                                fullAddress.error = it.error.msg
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The state is not checked: any non-null list, even an empty one, opens the picker.
     */
    private fun handleRegionsSelection(data: Data<List<Region>>?){
        data?.let {
            it.data?.let { regions ->
                showRegionSelectDialog(regions)
            }
        }
    }

    private fun handleSelection(selectable: SelectionResult?) {
        // Results from the shared SelectionViewModel are acted on only when the tag is
        // TAG_SELECT_REGION and the item is a Region; all others are ignored.
        if (selectable?.tag == "TAG_SELECT_REGION" && selectable.item is Region) {
            selectAddressMapViewModel.selectRegion(selectable.item)
        }
    }

    private fun handleSetRegion(data: Data<Unit>?){
        binding?.run {
            data?.let {
                when(it.state){
                    DataState.LOADING -> {}

                    DataState.SUCCESS -> {
                        // After a region switch succeeds, the text currently in the input is
                        // geocoded again so it is checked against the new region; the answer
                        // arrives in handlePointRequest.
                        selectAddressMapViewModel.geocodeAddress(fullAddressText.text.toString())
                    }

                    DataState.ERROR -> {
                        showFailure(it.error)
                    }
                }
            }
        }
    }

    /**
     * Runs only from the granted branch of the permission callback. A usable address from the
     * caller wins and stops here.
     */
    @SuppressLint("MissingPermission")
    private fun initLocation() {
        locationRequested = true
        val address = getAddressFromIntent()
        if (address != null && !address.fullAddress.isNullOrEmpty() && !address.lat.isNullOrZero() && !address.lng.isNullOrZero()) {
            val point = Point(address.lat, address.lng)
            selectedPoint = point
            moveCamera(point)
            return
        }
        // If no last location is known, the map shows the region center and continuous updates
        // start; their results reach the onLocationResult callback set in setupLocation.
        CustomRenreVoLocation.getLastLocation(this) { location ->
            if (location != null) {
                Point(location.latitude, location.longitude).also {
                    selectedPoint = it
                    moveCamera(it)
                }
            } else {
                moveToRegionCenter()
                CustomRenreVoLocation.startLocationUpdates()
            }
        }
    }

    /**
     * Zooms to 17 and keeps the current azimuth and tilt, with a half-second smooth animation and
     * no completion callback.
     */
    private fun moveCamera(point: Point) {
        binding?.run {
            mapView.mapWindow.map?.move(
                CameraPosition(
                    point,
                    17f,
                    mapView.map.cameraPosition.azimuth,
                    mapView.map.cameraPosition.tilt
                ), Animation(Animation.Type.SMOOTH, 0.5f), null
            )
        }
    }

    private fun requestLocationPermission() {
        requestSinglePermission.launch(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    private fun requestSuggest(query: String) {
        // Suggestions are limited to the view model's bounding box and to geo objects; the answers
        // come back to onResponse or onError on this activity.
        suggestSession!!.suggest(
            query,
            selectAddressMapViewModel.boundingBox,
            SuggestOptions().setSuggestTypes(SuggestType.GEO.value),
            this
        )
    }

    @SuppressLint("MissingPermission")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extra gives false; the result stays null only when the intent itself is null.
        showChangeAddress = intent?.getBooleanExtra("EXTRA_SHOW_CHANGE_ADDRESS", false)

        binding = MapBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        makeStatusBarTransparent()

        selectAddressMapViewModel = ViewModelProvider(this, viewModelFactory)[SelectAddressMapViewModel::class.java]

        observeLiveData(selectAddressMapViewModel.pointLiveData) { handlePointRequest(it) }

        observeLiveData(selectAddressMapViewModel.regionResult) { handleSetRegion(it) }

        observeLiveData(selectAddressMapViewModel.regionsLiveData) { handleRegionsSelection(it) }

        // Loads the user's region, whose regionCode moveToRegionCenter reads.
        selectAddressMapViewModel.loadUserRegion()

        // launchWhenStarted suspends collection while the activity is stopped, so handleAddress
        // only touches views while the screen is started.
        lifecycleScope.launchWhenStarted {
            selectAddressMapViewModel.addressState.collect { handleAddress(it) }
        }

        observeLiveData(
            ViewModelProvider(this, viewModelFactory)[SelectionViewModel::class.java].results
        ) { handleSelection(it) }

        // The map is initialized before the suggest session and before any code can move the
        // camera.
        initMap()

        initSuggestSession()

        setupLocation()

        // The permission answer arrives later, so this move usually runs first, and initLocation
        // may move to the same point again.
        restoreAddressPoint()

        binding?.run {
            mapView.mapWindow?.map?.setNightModeEnabled(ThemeManager.isDarkTheme(applicationContext))

            // Copies addrId and title from the caller's address into the view model's userAddress,
            // so an edited address keeps them. The result is returned with RESULT_OK together with
            // the current showChangeAddress.
            actionButton.setOnClickListener {
                getAddressFromIntent()?.let { address ->
                    selectAddressMapViewModel.userAddress.addrId = address.addrId
                    selectAddressMapViewModel.userAddress.title = address.title
                }

                Intent()
                    .putExtra("EXTRA_ADDRESS", selectAddressMapViewModel.userAddress)
                    .also { intent->
                    intent.putExtra("EXTRA_SHOW_CHANGE_ADDRESS", showChangeAddress)
                }.let { intent ->
                    setResult(RESULT_OK, intent)
                    finish()
                }
            }

            imageView.setOnClickListener { onBackPressed() }

            clearButton.setOnClickListener {
                // Once location has been set up, the button re-centers on selectedPoint, or starts
                // updates if there is none; otherwise it asks for the permission again.
                if (locationRequested) {
                    selectedPoint?.let { moveCamera(it) } ?: CustomRenreVoLocation.startLocationUpdates()
                } else {
                    requestLocationPermission()
                }
            }

            fullAddressText.setOnFocusChangeListener { _, hasFocus ->
                addressFocused = hasFocus
            }
        }
    }

    /**
     * While the address layout has focus, back only hides the keyboard and the dimming view and
     * clears focus. Otherwise it ends the screen with RESULT_CANCELED and still reports
     * showChangeAddress.
     */
    override fun onBackPressed() {
        binding?.run {
            if (fullAddress.hasFocus()) {
                hideKeyboard(fullAddress)
                backgroundForDropDown.hide()
                fullAddress.clearFocus()
            } else {
                val intent = Intent().putExtra("EXTRA_SHOW_CHANGE_ADDRESS", showChangeAddress)
                setResult(RESULT_CANCELED, intent)
                finish()
            }
        }
    }

    /**
     * While the camera moves, the input is locked unless a search is running. When the move
     * finishes, a normal move is reverse geocoded at the map center. A move caused by a search
     * only clears isSearching, so the skip happens once. For example, picking a suggestion
     * geocodes it, handlePointRequest moves the camera, and the finish clears the flag; the next
     * drag reverse geocodes as usual.
     */
    override fun onCameraPositionChanged(
        map: Map, cameraPosition: CameraPosition, reason: CameraUpdateReason, finished: Boolean
    ) {
        if (!finished) {
            setMapIconStart()
            if (!selectAddressMapViewModel.isSearching){
                disableInput()
            }
        } else {
            if (!selectAddressMapViewModel.isSearching) {
                selectAddressMapViewModel.reverseGeocode(cameraPosition.target)
            } else {
                selectAddressMapViewModel.isSearching = false
            }
            setMapIconEnd()
        }
    }

    /**
     * Any suggest failure is reported in a snackbar, and the current suggestion list is kept.
     */
    override fun onError(error: com.yandex.runtime.Error) {
        val message = when (error) {
            is RemoteError   -> getString(StringIds.suggestRemoteError)
            is NetworkError  -> getString(StringIds.suggestNetworkError)
            else             -> getString(CommonStringRes.genericError)
        }
        showSnackBar(msg = message)
    }

    /**
     * When displayText is missing, the subtitle and title are joined with no separator, so
     * subtitle "A" and title "B" give "AB"; without a subtitle only the title is used. The dimming
     * view appears only for a focused input with at least one item.
     */
    override fun onResponse(suggests: SuggestResponse) {
        suggestionAddressAdapter.updateItems(
            suggests.items.map { item ->
                Suggestion(
                    title = item.title.text,
                    subtitle = item.subtitle?.text,
                    displayText = item.displayText ?: ("${item.subtitle?.text ?: ""}${item.title.text}")
                )
            }
        )
        suggestionAddressAdapter.notifyDataSetChanged()
        if (addressFocused && suggests.items.isNotEmpty()) {
            binding?.backgroundForDropDown?.show()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs when the user returns from the settings screen opened by the snackbar, and asks for
        // the permission only once per visit there.
        if (permissionPending) {
            permissionPending = false
            requestLocationPermission()
        }
    }

    /**
     * MapKit and the map view must receive start and stop in step with the activity, or the map
     * stops rendering and updating.
     */
    override fun onStart() {
        super.onStart()
        MapKitFactory.getInstance().onStart()
        binding?.mapView?.onStart()
    }

    override fun onStop() {
        binding?.mapView?.onStop()
        MapKitFactory.getInstance().onStop()
        // Stops location updates so no camera moves arrive while the activity is stopped.
        CustomRenreVoLocation.stopLocationUpdates()
        super.onStop()
    }

    /** The map screen's views under the names this screen gives them. */
    private val MapBinding.fullAddressText get() = inputField
    private val MapBinding.fullAddress get() = inputLayout
    private val MapBinding.backgroundForDropDown get() = divider

    companion object
}
