/*
 * Backs a screen for entering or editing a delivery address: setters fill one mutable UserAddress,
 * getHouse geocodes the typed text, and addOrUpdateAddress validates the address and saves it
 * through DeliveryApi. The user's region, loaded from the profile by getRegion or chosen through
 * selectRegion, supplies the bounding box for map lookups and the region id that getHouse checks
 * results against. A geocoded house writes its coordinates and parts into the address, then sends
 * the point to DeliveryApi so basket cost is recalculated. Each operation reports LOADING, SUCCESS
 * or ERROR as Data through its own LiveData, and every Rx subscription is held in
 * compositeDisposable.
 */
package ru.renrevo.app.ui.delivery.address

import androidx.lifecycle.viewModelScope
import androidx.lifecycle.MutableLiveData
import app.api.DeliveryApi
import app.api.ShopsApi
import app.api.UserApi
import app.api.YandexGeoApi
import app.callback.ErrorCallback
import com.yandex.mapkit.geometry.BoundingBox
import app.analytics.ErrorHandler
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.renrevo.app.core.platform.DisposableViewModel
import ru.renrevo.app.core.platform.SingleLiveEvent
import ru.renrevo.app.domain.model.Data
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.app.domain.model.EnterAddressScreenFailure
import ru.renrevo.core.model.error.Failure
import ru.renrevo.core.model.region.Region
import ru.renrevo.core.model.user.User
import ru.renrevo.core.model.user.UserAddress
import ru.renrevo.core.model.yandex.Point
import ru.renrevo.core.model.yandex.Suggestion
import usecase.SelectRegionsUseCase

class EnterAddressViewModel @Inject constructor(
    private val yandexGeoRepository: YandexGeoApi,
    private val deliveryRepository: DeliveryApi,
    private val profileRepository: UserApi,
    private val shopRepository: ShopsApi,
    private val selectRegionsUseCase: SelectRegionsUseCase,
    private val errorHandler: ErrorHandler
) : DisposableViewModel() {
    /**
     * Set to true when the address comes from a saved one or from a geocoded house, and reset by
     * setAddressLine when the text is edited by hand.
     */
    private var addressChanged = false
    /**
     * When true, saving is allowed without a chosen suggestion.
     */
    private var regionSelected = false
    /**
     * Null after any manual text edit; saving needs either this or regionSelected.
     */
    private var suggestion: Suggestion? = null
    /**
     * Stays null until a region that has a bounding box is applied.
     */
    private var boundingBox: BoundingBox? = null
    /**
     * Assigned only in applyRegionBox. The success handler in getHouse reads region.id, so a
     * region must be applied before a geocode result arrives, or the access throws.
     */
    lateinit var region: Region
    private val costState = MutableLiveData<Data<Unit>>()
    /**
     * SingleLiveEvent is used for one-shot results such as region lists, region selection and save
     * or delete; ongoing state uses MutableLiveData.
     */
    private val regionsState = SingleLiveEvent<Data<List<Region>>>()
    private val selectRegionState = SingleLiveEvent<Data<Unit>>()
    private val saveState = SingleLiveEvent<Data<Unit>>()
    private val houseState = MutableLiveData<Data<Boolean>>()
    private val userState = MutableLiveData<Data<User>>()
    /**
     * Starts empty at 0.0/0.0. setUserAddress replaces this instance, so later setters change the
     * object that was passed in.
     */
    private var address = UserAddress(fullAddress = "", lat = 0.0, lng = 0.0)

    /**
     * A region without a bounding box keeps the previous box while still replacing region.
     */
    private fun applyRegionBox(region: Region) {
        this.region = region
        region.boundingBox?.let {
            boundingBox = BoundingBox(
                com.yandex.mapkit.geometry.Point(it.leftRestriction.lat, it.leftRestriction.lon),
                com.yandex.mapkit.geometry.Point(it.rightRestriction.lat, it.rightRestriction.lon)
            )
        }
    }

    /**
     * Only the outcome is reported in costState; no value from the call is kept.
     */
    private fun getCostBasket(dst: Point) {
        // doOnSubscribe runs on the calling thread when subscribe is invoked, so LOADING is set
        // before the io-thread work starts.
        compositeDisposable.add(
            deliveryRepository.setDeliveryPoint(dst)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe { costState.setValue(Data(DataState.LOADING)) }
                .subscribe(
                    { costState.setValue(Data(DataState.SUCCESS)) },
                    {
                        // Errors that are not Failure give ERROR with a null error.
                        costState.setValue(Data(DataState.ERROR, error = it as? Failure))
                    }
                )
        )
    }

    /**
     * Typing clears the suggestion, so a suggestion must be picked again, or regionSelected set,
     * before saving passes.
     */
    fun setAddressLine(value: String?) {
        address.fullAddress = value
        addressChanged = false
        suggestion = null
    }

    fun setEntrance(value: String?) {
        address.porch = value
    }

    fun setTitle(value: String?) {
        address.title = value
    }

    fun setIntercom(value: String?) {
        address.intercom = value
    }

    fun setSuggestion(suggestion: Suggestion?) {
        this.suggestion = suggestion
    }

    fun setRegionSelected(regionSelected: Boolean) {
        this.regionSelected = regionSelected
    }

    /**
     * Checks run in order: an empty flat gives FlatRequired even if no suggestion is set either.
     * Only when flat is filled and a suggestion or region selection exists is the network call
     * made.
     */
    fun addOrUpdateAddress(isNew: Boolean) {
        when {
            address.flat.isNullOrEmpty() -> saveState.setValue(
                Data(DataState.ERROR, error = EnterAddressScreenFailure.FlatRequired)
            )
            suggestion == null && !regionSelected -> saveState.setValue(
                Data(DataState.ERROR, error = EnterAddressScreenFailure.SelectSuggest)
            )
            else -> {
                // Both branches feed the same scheduler and state chain; only the endpoint
                // differs.
                val disposable = if (isNew) {
                    deliveryRepository.addAddress(address)
                } else {
                    deliveryRepository.updateAddress(address)
                }.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .doOnSubscribe { saveState.setValue(Data(DataState.LOADING)) }
                    .subscribe(
                        { saveState.setValue(Data(DataState.SUCCESS)) },
                        {
                            saveState.setValue(
                                Data(DataState.ERROR, error = it as? Failure)
                            )
                        }
                    )
                compositeDisposable.add(disposable)
            }
        }
    }

    /**
     * Null leaves everything unchanged. A saved address gets a synthetic suggestion built from its
     * text so the save check passes without a new pick; the !! throws if that address has no
     * fullAddress.
     */
    fun setUserAddress(userAddress: UserAddress?) {
        userAddress?.let {
            address = it
            addressChanged = true
            suggestion = Suggestion("", null, getFullAddress()!!)
        }
    }

    fun setFlat(flat: String?) {
        address.flat = flat
    }

    fun setFloor(floor: String?) {
        address.floor = floor
    }

    /**
     * Shares saveState with saving, so observers see delete results as save results; success
     * carries the emitted value.
     */
    fun deleteAddress(addressId: Int) {
        compositeDisposable.add(
            deliveryRepository.deleteAddress(addressId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe { saveState.setValue(Data(DataState.LOADING)) }
                .subscribe(
                    { saveState.setValue(Data(DataState.SUCCESS, it)) },
                    {
                        saveState.setValue(
                            Data(DataState.ERROR, error = it as? Failure)
                        )
                    }
                )
        )
    }

    fun getBoundingBox(): BoundingBox? {
        return boundingBox
    }

    fun getCostState(): MutableLiveData<Data<Unit>> {
        return costState
    }

    fun getFlat(): String? {
        return address.flat
    }

    fun getFloor(): String? {
        return address.floor
    }

    fun getFullAddress(): String? {
        return address.fullAddress
    }

    fun getHouseState(): MutableLiveData<Data<Boolean>> {
        return houseState
    }

    /**
     * Results are checked in order: region mismatch first, then whether the result is a house.
     * Province matching is a case-insensitive substring test, so a province containing NIZHEGOROD
     * while region.id is 77 gives ChangeRegion before isHouse is looked at.
     */
    fun getHouse(deliveryAddress: String) {
        compositeDisposable.add(
            yandexGeoRepository.searchGeoSingle(deliveryAddress)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe { houseState.setValue(Data(DataState.LOADING)) }
                .subscribe(
                    {
                        when {
                            // The found address lies in a region other than the selected one
                            (it.province?.contains(NIZHNY_NOVGOROD, true) == true ||
                                it.province?.contains(NIZHEGOROD, true) == true) &&
                                region.id == 77 -> {
                                houseState.setValue(
                                    Data(DataState.ERROR, error = EnterAddressScreenFailure.ChangeRegion())
                                )
                            }
                            (it.province?.contains(MOSCOW, true) == true ||
                                it.province?.contains(MOSKOVSKY, true) == true) &&
                                region.id == 52 -> {
                                houseState.setValue(
                                    Data(DataState.ERROR, error = EnterAddressScreenFailure.ChangeRegion())
                                )
                            }
                            // Only a house-level result changes the address. It overwrites
                            // coordinates, city, street and house with the geocoder's values,
                            // including nulls.
                            it.isHouse -> {
                                address.lat = it.point.latitude
                                address.lng = it.point.longitude
                                address.city = it.locality
                                address.street = it.street
                                address.house = it.house
                                addressChanged = true
                                // Cost recalculation starts before houseState reports success, so
                                // costState may show LOADING by the time the house result is seen.
                                getCostBasket(it.point)
                                houseState.setValue(Data(DataState.SUCCESS, it.isHouse))
                            }
                            else -> {
                                // Covers any result that is not a house in an allowed region, such
                                // as a street only.
                                houseState.setValue(
                                    Data(DataState.ERROR, error = EnterAddressScreenFailure.HouseNotFound)
                                )
                            }
                        }
                    },
                    {
                        houseState.setValue(
                            Data(DataState.ERROR, error = it as? Failure)
                        )
                    }
                )
        )
    }

    fun getIntercom(): String? {
        return address.intercom
    }

    fun getTitle(): String? {
        return address.title
    }

    fun getEntrance(): String? {
        return address.porch
    }

    /**
     * Each profile emission reapplies the user's region and box; a user without a region keeps the
     * previously applied one, yet still reaches SUCCESS.
     */
    fun getRegion() {
        compositeDisposable.add(
            profileRepository.observeProfile()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe { userState.setValue(Data(DataState.LOADING)) }
                .subscribe(
                    {
                        it.user.region?.let { region ->
                            applyRegionBox(region)
                        }
                        userState.setValue(Data(DataState.SUCCESS, it.user))
                    },
                    {
                        userState.setValue(
                            Data(DataState.ERROR, error = it as? Failure)
                        )
                    }
                )
        )
    }

    fun getRegionsState(): SingleLiveEvent<Data<List<Region>>> {
        return regionsState
    }

    fun getSelectRegionState(): SingleLiveEvent<Data<Unit>> {
        return selectRegionState
    }

    fun getSaveState(): SingleLiveEvent<Data<Unit>> {
        return saveState
    }

    fun getAddress(): UserAddress {
        return address
    }

    fun getUserState(): MutableLiveData<Data<User>> {
        return userState
    }

    /**
     * Posts the region list unchanged, for the screen to offer choices that are then passed to
     * selectRegion.
     */
    fun requestRegions() {
        compositeDisposable.add(
            shopRepository.regions()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe { regionsState.setValue(Data(DataState.LOADING)) }
                .subscribe(
                    {
                        regionsState.setValue(Data(DataState.SUCCESS, it))
                    },
                    {
                        regionsState.setValue(
                            Data(DataState.ERROR, error = it as? Failure)
                        )
                    }
                )
        )
    }

    /**
     * Uses a coroutine, unlike the Rx methods. The callback passed to the use case does nothing,
     * so failures reach selectRegionState only as exceptions caught by the handler.
     */
    fun selectRegion(region: Region) {
        val errorCallback = ErrorCallback { }
        viewModelScope.launch(
            errorHandler.exceptionHandler {
                selectRegionState.setValue(
                    Data(
                        DataState.ERROR,
                        error = it
                    )
                )
            }
        ) {
            selectRegionState.setValue(Data(DataState.LOADING))
            // The region applied is the one in the returned user, not the argument, so the
            // server's result decides the bounding box.
            selectRegionsUseCase.execute(region.id, errorCallback).let {
                it.user.region?.let { region ->
                    applyRegionBox(region)
                }
            }
            selectRegionState.setValue(Data(DataState.SUCCESS))
        }
    }

    /**
     * Word stems are used so inflected province names, such as adjective forms, still match the
     * case-insensitive contains checks.
     */
    companion object {
        private const val NIZHNY_NOVGOROD = "Нижний Новгород"
        private const val NIZHEGOROD = "Нижегород"
        private const val MOSCOW = "Москв"
        private const val MOSKOVSKY = "Московск"
    }
}
