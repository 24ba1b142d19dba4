/*
 * Backs the map screen where a user picks a delivery address. It turns a tapped map point or typed
 * text into an address through yandexGeoRepository and rejects results whose province matches the
 * other region's province. For a house-level result it records the address in userAddress and asks
 * deliveryRepository to set the delivery point. Map taps report through addressState and text
 * search through pointLiveData, each as LOADING and then SUCCESS or ERROR. The current region
 * comes from loadUserRegion or selectRegion, which both end in applyRegion, and it must be set
 * before either geocoding result arrives because both read region.id.
 */
package ru.renrevo.app.ui.delivery.address

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.DeliveryApi
import app.api.ShopsApi
import app.api.UserApi
import app.api.YandexGeoApi
import usecase.SelectRegionsUseCase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.analytics.ErrorHandler
import app.callback.ErrorCallback
import com.yandex.mapkit.geometry.BoundingBox
import com.yandex.mapkit.geometry.Point
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ru.renrevo.app.core.platform.DisposableViewModel
import ru.renrevo.app.core.platform.SingleLiveEvent
import ru.renrevo.app.domain.model.Data
import ru.renrevo.app.domain.model.DataState.ERROR
import ru.renrevo.app.domain.model.DataState.LOADING
import ru.renrevo.app.domain.model.DataState.SUCCESS
import ru.renrevo.app.domain.model.EnterAddressScreenFailure
import ru.renrevo.core.model.error.Failure
import ru.renrevo.core.model.helper.StringsModel
import ru.renrevo.core.model.region.Region
import ru.renrevo.core.model.user.User
import ru.renrevo.core.model.user.UserAddress
import ru.renrevo.core.model.yandex.Point as YandexPoint

/**
 * getTextsUseCase has the type CartUseCase, and only its loadStrings and getStrings are used here.
 */
class SelectAddressMapViewModel @Inject constructor(
    private val yandexGeoRepository: YandexGeoApi,
    private val deliveryRepository: DeliveryApi,
    private val profileRepository: UserApi,
    private val shopRepository: ShopsApi,
    private val getTextsUseCase: CartUseCase,
    private val errorHandler: ErrorHandler,
    private val selectRegionsUseCase: SelectRegionsUseCase,
) : DisposableViewModel() {

    /**
     * Chooses where requestDeliveryCost reports: true sends its states to pointLiveData and false
     * sends them to addressState. geocodeAddress sets it to true, and because it is public the
     * screen can change it too.
     */
    var isSearching: Boolean = false
    /**
     * Holds the tapped point only after reverseGeocode takes the region mismatch branch; the start
     * of each reverse lookup clears it, and so does every other outcome, including a failure.
     */
    var selectedPoint: Point? = null

    /**
     * Reading it before applyRegion has run throws UninitializedPropertyAccessException, and both
     * geocoding callbacks read region.id.
     */
    lateinit var region: Region

    var regionCode: Int = 0
        private set

    /**
     * applyRegion assigns it only when the region carries a bounding box, so it can stay unset
     * even after a region is applied.
     */
    lateinit var boundingBox: BoundingBox

    /**
     * A single shared instance that the geocoding callbacks fill in; lat and lng stay 0.0 until a
     * house-level result arrives.
     */
    val userAddress: UserAddress = UserAddress(fullAddress = null, lat = 0.0, lng = 0.0)
    /**
     * Null until the first map tap, then LOADING, SUCCESS or ERROR for the reverse-geocode and
     * delivery-cost steps.
     */
    val addressState = MutableStateFlow<Data<String>?>(null)
    val pointLiveData = MutableLiveData<Data<YandexPoint>>()
    val regionsLiveData = SingleLiveEvent<Data<List<Region>>>()
    /**
     * Outcome of selectRegion with no payload; the new value is read from region afterwards.
     */
    val regionResult = SingleLiveEvent<Data<Unit>>()
    val userLiveData = MutableLiveData<Data<User>>()

    /**
     * Sends the resolved house point to deliveryRepository and mirrors progress into whichever
     * stream isSearching selects; success carries no data.
     */
    private fun requestDeliveryCost(dst: YandexPoint) {
        val requestObservable = deliveryRepository.setDeliveryPoint(dst)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // doOnSubscribe sits after observeOn, so it runs synchronously inside subscribe on
                // the caller's thread, and each callback reads isSearching again instead of fixing
                // the target once.
                if (isSearching)
                    pointLiveData.value = Data(LOADING)
                else
                    addressState.value = Data(LOADING)
            }
            .subscribe({
                if (isSearching) pointLiveData.value = Data(SUCCESS)
                else addressState.value = Data(SUCCESS)
            }, { e ->
                if (isSearching)
                    // A throwable that is not a Failure leaves error null through the as? cast.
                    pointLiveData.value = Data(ERROR, error = e as? Failure)
                else
                    addressState.value =
                        Data(ERROR, error = e as? Failure)
            })

        compositeDisposable.add(requestObservable)
    }

    /**
     * The query puts longitude first, so latitude 56.3 and longitude 44.0 become "44.0,56.3".
     */
    fun reverseGeocode(point: Point) {
        val disposable = yandexGeoRepository
            .searchGeoSingle("${point.longitude},${point.latitude}")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                addressState.value = Data(LOADING)
                // Clearing it here means a point from an earlier mismatch never survives a new
                // lookup.
                selectedPoint = null
            }
            .subscribe({ geo ->
                userAddress.fullAddress = geo.address
                // A null province makes both flags false, so the result falls through to the house
                // check.
                val province = geo.province
                // The matching ignores case and uses partial names, so either spelling form in the
                // province matches.
                val isNizhny = province?.contains("Нижний Новгород", true) == true ||
                        province?.contains("Нижегород", true) == true
                val isMoscow = province?.contains("Москв", true) == true ||
                        province?.contains("Московск", true) == true

                // The mismatch check runs first, so a house in the other province still yields
                // ChangeRegion; fullAddress has already been overwritten above in every branch.
                when {
                    // the address lies outside the currently selected region
                    (isNizhny && region.id == 77) || (isMoscow && region.id == 52) -> {
                        // This is the only branch that keeps the point, so a caller can read it
                        // after ChangeRegion.
                        selectedPoint = point
                        addressState.value = Data(
                            ERROR,
                            error = EnterAddressScreenFailure.ChangeRegion()
                        )
                    }
                    // Only a house-level result updates coordinates and address parts and goes on
                    // to requestDeliveryCost, which reports through addressState unless
                    // isSearching is set.
                    geo.isHouse -> {
                        selectedPoint = null
                        userAddress.apply {
                            lat = geo.point.latitude
                            lng = geo.point.longitude
                            city = geo.locality
                            street = geo.street
                            house = geo.house
                        }
                        requestDeliveryCost(geo.point)
                    }
                    else -> {
                        selectedPoint = null
                        addressState.value = Data(
                            ERROR,
                            error = EnterAddressScreenFailure.HouseNotFound
                        )
                    }
                }
            }, { e ->
                selectedPoint = null
                addressState.value = Data(ERROR, error = e as? Failure)
            })
        compositeDisposable.add(disposable)
    }

    /**
     * Same flow as reverseGeocode but for typed text: it reports to pointLiveData, never touches
     * selectedPoint, and writes fullAddress only for a house result.
     */
    fun geocodeAddress(address: String) {
        // Set before subscribing, so requestDeliveryCost later routes its states to pointLiveData
        // as well.
        isSearching = true
        val disposable = yandexGeoRepository
            .searchGeoSingle(address)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                pointLiveData.value = Data(LOADING)
            }
            .subscribe({ geo ->
                val province = geo.province
                val isNizhny = province?.contains("Нижний Новгород", true) == true || province?.contains(
                    "Нижегород",
                    true
                ) == true
                val isMoscow =
                    province?.contains("Москв", true) == true || province?.contains(
                        "Московск",
                        true
                    ) == true

                when {
                    (isNizhny && region.id == 77) || (isMoscow && region.id == 52) -> {
                        pointLiveData.value = Data(
                            ERROR,
                            error = EnterAddressScreenFailure.ChangeRegion()
                        )
                    }
                    geo.isHouse -> {
                        userAddress.also {
                            it.fullAddress = geo.address
                            it.lat = geo.point.latitude
                            it.lng = geo.point.longitude
                            it.city = geo.locality
                            it.street = geo.street
                            it.house = geo.house
                        }
                        requestDeliveryCost(geo.point)
                    }
                    else -> {
                        pointLiveData.value =
                            Data(ERROR, error = EnterAddressScreenFailure.HouseNotFound)
                    }
                }
            }, { e ->
                pointLiveData.value = Data(ERROR, error = e as? Failure)
            })
        compositeDisposable.add(disposable)
    }

    /**
     * If the profile has a region, it is applied before the user is published, so observers of
     * userLiveData SUCCESS already see region set.
     */
    fun loadUserRegion() {
        val disposable = profileRepository.observeProfile()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { userLiveData.value = Data(LOADING) }
            .subscribe({ response ->
                response.user.region?.let { userRegion -> applyRegion(userRegion) }
                userLiveData.value = Data(SUCCESS, response.user)
            }, { userLiveData.value = Data(ERROR, error = it as? Failure) })

        compositeDisposable.add(disposable)
    }

    /**
     * Publishes the region list as LOADING and then SUCCESS or ERROR; it does not change region.
     */
    fun loadRegions() {
        val disposable = shopRepository.regions()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { regionsLiveData.value = Data(LOADING) }
            .subscribe({
                regionsLiveData.value = Data(SUCCESS, it)
            }, { regionsLiveData.value = Data(ERROR, error = it as? Failure) })

        compositeDisposable.add(disposable)
    }

    /**
     * Applies the region from the response user rather than the argument, so region reflects what
     * selectRegionsUseCase returned.
     */
    fun selectRegion(region: Region) {
        // A no-op callback; errors reach regionResult through the exceptionHandler lambda, which
        // writes ERROR with the failure it receives.
        val errorCallback = ErrorCallback { }
        viewModelScope.launch(errorHandler.exceptionHandler({ failure ->
            regionResult.value = Data(ERROR, error = failure)
        })) {
            regionResult.value = Data(LOADING)
            val response = selectRegionsUseCase.execute(region.id, errorCallback)
            // If the response user has no region, region keeps its previous value, yet SUCCESS is
            // still posted.
            response.user.region?.let { userRegion -> applyRegion(userRegion) }
            regionResult.value = Data(SUCCESS)
        }
    }

    /** The outside-delivery-zone texts the map shows when the picked point can't be delivered to. */
    val errorStrings: StringsModel? get() = getDeliveryStrings()

    fun loadStrings() {
        // The empty handler lambda means a failed load posts no state anywhere.
        viewModelScope.launch(errorHandler.exceptionHandler {}) { getTextsUseCase.loadStrings() }
    }

    /**
     * Null when getStrings returns null or either outside_delivery_zone level is null.
     */
    fun getDeliveryStrings(): StringsModel? {
        return getTextsUseCase.getStrings()?.outside_delivery_zone?.outside_delivery_zone
    }

    /**
     * Every region change in this view model goes through here: it sets region and rebuilds
     * boundingBox from the region's restrictions.
     */
    fun applyRegion(region: Region) {
        this.region = region
        region.boundingBox?.let {
            // rightRestriction becomes the first corner and leftRestriction the second, each built
            // as lat then lon; without a box, the previous boundingBox stays.
            boundingBox =
                BoundingBox(
                    Point(it.rightRestriction.lat, it.rightRestriction.lon),
                    Point(it.leftRestriction.lat, it.leftRestriction.lon)
                )
        }
    }
}
