/*
 * Implements the profile part of UserApi. It reads and edits the profile, cards, transfers,
 * protect code, referrals, hot keys and notification settings through ApiProfile and
 * ApiCommonData, and it builds the card QR string from the day's QR key. Each call that gets a
 * fresh profile from the server pushes the User into the user state flow, refreshes the background
 * entry in SharedPreferences and stores the response in UserProfileCache with putProfile and
 * saveProfile, so observers and later offline reads see the same data. The Rx methods fall back to
 * cached data on errors. The suspend methods set up failure logging on the given ErrorCallback
 * before they send the request. changeRegion also signals the region subjects, reloads the basket
 * shop remains and clears the selected city.
 */
package ru.renrevo.data.repository

import android.content.SharedPreferences
import app.api.BasketApi
import app.api.ShopsApi
import app.api.UserApi
import app.cache.QrCodeCache
import app.cache.UserProfileCache
import app.callback.ErrorCallback
import app.analytics.ErrorHandler
import datetime.DateTimeFormats
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.zipWith
import io.reactivex.subjects.PublishSubject
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.HttpException
import ru.renrevo.common.extensions.putValue
import ru.renrevo.common.extensions.urlToBase64
import ru.renrevo.core.model.error.Failure
import ru.renrevo.core.model.payment.PaymentTypes
import ru.renrevo.core.model.qrkey.QrCodeKey
import ru.renrevo.core.model.region.Region
import ru.renrevo.core.model.user.Card
import ru.renrevo.core.model.user.HotKeyEditResponse
import ru.renrevo.core.model.user.HotKeyResponse
import ru.renrevo.core.model.user.NotificationSettingUpdate
import ru.renrevo.core.model.user.NotificationSettingsResponse
import ru.renrevo.core.model.user.NotificationType
import ru.renrevo.core.model.user.ReferralPrograms
import ru.renrevo.core.model.user.ReferralStatistic
import ru.renrevo.core.model.user.Theme
import ru.renrevo.core.model.user.User
import ru.renrevo.core.model.user.UserProfileResponse
import ru.renrevo.data.models.payment.toPaymentTypes
import ru.renrevo.data.models.qrkey.toQrCodeKey
import ru.renrevo.data.models.user.toHotKeyEditResponse
import ru.renrevo.data.models.user.toHotKeyResponse
import ru.renrevo.data.models.user.toNotificationSettingsResponse
import ru.renrevo.data.models.user.toReferralPrograms
import ru.renrevo.data.models.user.toReferralStatistic
import ru.renrevo.data.models.user.toUserProfileResponse
import ru.renrevo.data.network.api.ApiCommonData
import ru.renrevo.data.network.api.ApiProfile

/**
 * A singleton, so the subjects and state flows below are shared by every holder of UserApi.
 * errorHandler and errorNetworkHandler are both ErrorHandler instances, and each method logs
 * through one of them.
 */
@Singleton
class ProfileRepository @Inject constructor(
    private val apiProfile: ApiProfile,
    private val apiCommonData: ApiCommonData,
    private val cacheUser: UserProfileCache,
    private val cacheCommonData: QrCodeCache,
    private val errorHandler: ErrorHandler,
    private val shopsRepository: ShopsApi,
    private val sharedPreferences: SharedPreferences,
    private val basketRepository: BasketApi,
    private val errorNetworkHandler: ErrorHandler
) : UserApi {

    /**
     * Emits only after a region change has finished, and only changeRegion emits on it.
     * PublishSubject does not replay, so a subscriber that joins later misses earlier events.
     */
    private val regionChangedSubject = PublishSubject.create<Unit>()
    /**
     * Emits at the start of a real region change, before the shop remains are reloaded, and only
     * changeRegion emits on it.
     */
    private val regionChangingSubject = PublishSubject.create<Unit>()

    /**
     * Starts as null and is set only by changeRegion when the region id differs from the previous
     * one. Refreshing the profile alone never updates it.
     */
    private val mutableRegion = MutableStateFlow<Region?>(null)
    override fun observeRegion(): StateFlow<Region?> = mutableRegion.asStateFlow()

    /**
     * This flow is public and mutable, so outside code can also write to it. Here every method
     * that refreshes the profile or caches writes to it.
     */
    val user = MutableStateFlow<User?>(null)
    override fun observeUser(): StateFlow<User?> = user

    /**
     * The events reach subscribers on the Android main thread, whatever thread changeRegion
     * emitted them from.
     */
    override fun observeProfileChanges(): Observable<Unit> =
        regionChangedSubject.observeOn(AndroidSchedulers.mainThread())

    override fun observeSettingsChanges(): Observable<Unit> =
        regionChangingSubject.observeOn(AndroidSchedulers.mainThread())

    /**
     * Returns the cached profile only and never makes a network request.
     */
    override fun observeProfile(): Single<UserProfileResponse> = cacheUser.observeProfile()

    /**
     * Emits the same triple as profileWithQr, typed with nullable elements.
     */
    override fun observeUserState(): Single<Triple<User?, String?, Failure?>> = profileWithQr().map { it }

    /**
     * Fetches the profile and caches it. The value it emits is the one that
     * cacheUser.saveProfile's Single emits. The isNeedRecordException argument is not read here.
     */
    override fun profile(noAlerts: Boolean, isNeedRecordException: Boolean): Single<UserProfileResponse> =
        apiProfile.userProfile(noAlerts)
            .flatMap {
                // Converts the network model first, because every later step uses the domain
                // response.
                val response = it.toUserProfileResponse()
                cacheBackground(response.user.mainPhoto)
                user.value = response.user
                cacheUser.putProfile(response)
                // Ends the flatMap, so a failure while saving also reaches the error handler
                // below.
                cacheUser.saveProfile(response)
            }
            .onErrorResumeNext { e: Throwable ->
                // An expired session is passed on; other errors fall back to the cached profile
                if ((e as? HttpException)?.code() == 401) Single.error<UserProfileResponse>(e)
                else {
                    // Only non-401 errors are logged, and the noAlerts flag goes with them as a
                    // parameter.
                    errorHandler.logRequestError(e, "/v4/user/profile/", listOf(Pair("noAlerts", noAlerts.toString())))
                    // Falls back to the cached profile. If that Single also fails, the error
                    // reaches the subscriber.
                    cacheUser.observeProfile()
                }
            }

    /**
     * Gets the QR keys and the profile together and returns the user, the encoded QR string and
     * any key-loading failure. A failed profile request fails the whole zip. A failed key request
     * does not; it shows up as the third element.
     */
    override fun profileWithQr(): Single<Triple<User, String, Failure?>> {
        // The calendar is captured when the chain is built, not when it is subscribed, so the day
        // used to match a key is the day of this call.
        val calendar = Calendar.getInstance()
        // Saves the fresh keys and then maps the saved list, so the keys it returns are the ones
        // the cache holds.
        val qrCodeChain = apiCommonData.dataQRkeys()
            .map { it.qrKeys }
            .flatMap { keys ->
                cacheCommonData.saveQrKeys(keys)
                    .flatMap { saved ->
                        Single.just<Pair<List<QrCodeKey>, Failure?>>(saved.map { it.toQrCodeKey() } to null)
                    }
            }
            .onErrorResumeNext { throwable: Throwable ->
                cacheCommonData.observeQrKeys()
                    .map<Pair<List<QrCodeKey>, Failure?>> { list -> list.map { it.toQrCodeKey() } to errorHandler.toFailure(throwable) }
            }
            .map { (keys, failure) ->
                keys.firstOrNull { it.day == calendar.get(Calendar.DAY_OF_MONTH) } to failure
            }
            .onErrorResumeNext { throwable: Throwable ->
                errorHandler.logRequestError(throwable, "/v4/data/qrcrypt/")
                // A second fallback for errors in the cached-key path or the day lookup. The error
                // is logged and passed through toSingle.
                errorHandler.toSingle<Pair<QrCodeKey?, Failure?>>(throwable)
            }

        // profile() runs with its default arguments, so a 401 from it ends this Single with that
        // error.
        return qrCodeChain.zipWith(profile())
            .map { (qrCode, response) ->
                val key = qrCode.first
                // Only the first card flagged isMaster is encoded. Any other cards are ignored.
                val master = response.user.cards.firstOrNull { it.isMaster }
                // Needs both a master card and a key whose day equals today's day of the month.
                // For example, on the 14th only a key with day 14 matches.
                if (master != null && key != null) {
                    Triple(response.user, encodeQrCode(master, key), qrCode.second)
                } else {
                    // An empty QR string means there is no master card or no key for today. The
                    // key failure, if any, is still passed on.
                    Triple(response.user, "", qrCode.second)
                }
            }
    }

    /**
     * Sends the card number as the only field. The result is a Completable, so the response body
     * is not read.
     */
    override fun addCard(card: String): Completable =
        apiProfile.userCardAdd(createJsonBody("card" to card))
            .onErrorResumeNext {
                // The card number is logged as a request parameter.
                errorHandler.logRequestError(it, "/v4/user/card/add/", listOf(Pair("card", card)))
                errorHandler.toCompletable(it)
            }

    /**
     * The response is discarded, so neither the user flow nor the caches change after the limit
     * changes.
     */
    override suspend fun setLimit(errorCallback: ErrorCallback?, limit: Int) {
        errorCallback?.setOnFailure { fail ->
            errorHandler.logRequestError(fail, "/v4/user/profile/limit/change/", listOf(Pair("limit", limit.toString())))
        }
        // Sends the limit as an Int inside the JSON body.
        apiProfile.userProfileLimitChange(createJsonBody("limit" to limit))
    }

    /**
     * The server returns a full profile, but only its user goes into the caches.
     */
    override suspend fun disableNewSubscriptions(onError: ErrorCallback?) {
        onError?.setOnFailure { fail ->
            errorNetworkHandler.logRequestError(fail, "/v4/user/profile/disable-new-subscriptions")
        }
        // Sends an empty JSON body.
        updateUserCaches(apiProfile.disableNewSubscriptions(createJsonBody()).toUserProfileResponse().user)
    }

    /**
     * Sends only the fields the user has set, so a null field is left out instead of being
     * cleared. For example, a user with only firstName "Ann" sends firstName, fastLoad and theme.
     */
    override suspend fun saveProfile(user: User, errorCallback: ErrorCallback?): UserProfileResponse {
        val pairsArray = ArrayList<Pair<String, Any?>>()
        user.firstName?.let { pairsArray.add("firstName" to it) }
        user.middleName?.let { pairsArray.add("middleName" to it) }
        user.lastName?.let { pairsArray.add("lastName" to it) }
        user.email?.let { pairsArray.add("email" to it) }
        user.gender?.let { pairsArray.add("gender" to it.serializedName) }
        // The birth date goes out in the DateTimeFormats.DATE pattern, built from its Calendar
        // time.
        user.birthDate?.let { pairsArray.add("birthDate" to DateTimeFormats.DATE().format(it.time)) }
        // fastLoad and theme are always sent, because they are not nullable here.
        pairsArray.add("fastLoad" to user.fastLoad)
        user.elCheck?.let { pairsArray.add("elCheck" to it) }
        pairsArray.add("theme" to user.themeApp)
        // The region is sent as its id under the key regionId.
        user.region?.let { pairsArray.add("regionId" to it.id) }

        // The failure log holds every sent field, each turned into a string.
        errorCallback?.setOnFailure { fail ->
            errorHandler.logRequestError(
                fail,
                "/v4/user/profile/edit/",
                pairsArray.map { it.first to it.second.toString() }
            )
        }

        // The spread passes each pair as its own vararg of createJsonBody.
        val response = apiProfile.userProfileUpdate(createJsonBody(*pairsArray.toTypedArray())).toUserProfileResponse()
        // Only the user is cached. The stored response has null as its second field.
        updateUserCaches(response.user)
        return response
    }

    /**
     * The coroutine form of profile(). Here a failure is thrown to the caller instead of falling
     * back to the cache.
     */
    override suspend fun profileByCoroutines(
        noAlerts: Boolean,
        isNeedRecordException: Boolean,
        errorCallback: ErrorCallback?
    ): UserProfileResponse {
        // Logging is set up only when isNeedRecordException is true and a callback was given.
        if (isNeedRecordException && errorCallback != null) {
            errorCallback.setOnFailure { fail ->
                errorHandler.logRequestError(fail, "/v4/user/profile/")
            }
        }
        val response = apiProfile.userProfileByCoroutines(noAlerts).toUserProfileResponse()
        // The caching steps match profile(): background first, then the state flow, then the two
        // cache writes.
        cacheBackground(response.user.mainPhoto)
        user.value = response.user
        cacheUser.putProfile(response)
        cacheUser.saveProfile(response)
        return response
    }

    /**
     * Changes only fastLoad. On failure it logs and also hands the error to handleError, which
     * most other methods here do not do.
     */
    override suspend fun updateFastLoad(errorCallback: ErrorCallback?, fastLoad: Boolean): UserProfileResponse {
        errorCallback?.setOnFailure { fail ->
            errorHandler.logRequestError(fail, "/v4/user/profile/edit/", listOf(Pair("fastLoad", fastLoad.toString())))
            errorHandler.handleError(fail)
        }
        // The whole returned profile replaces the user, not just the fastLoad field.
        val response = apiProfile.userProfileUpdate(createJsonBody("fastLoad" to fastLoad)).toUserProfileResponse()
        user.value = response.user
        cacheBackground(response.user.mainPhoto)
        cacheUser.putProfile(response)
        cacheUser.saveProfile(response)
        return response
    }

    /**
     * Works like updateFastLoad, but sends the list/grid choice as catalogGrid.
     */
    override suspend fun updateCatalogMode(errorCallback: ErrorCallback?, isGrid: Boolean): UserProfileResponse {
        errorCallback?.setOnFailure { fail ->
            errorHandler.logRequestError(fail, "/v4/user/profile/edit/", listOf(Pair("catalogGrid", isGrid.toString())))
            errorHandler.handleError(fail)
        }
        // The returned profile replaces the user and caches as a whole.
        val response = apiProfile.userProfileUpdate(createJsonBody("catalogGrid" to isGrid)).toUserProfileResponse()
        user.value = response.user
        cacheBackground(response.user.mainPhoto)
        cacheUser.putProfile(response)
        cacheUser.saveProfile(response)
        return response
    }

    /**
     * Works like updateFastLoad, but sends the enum's name as the theme value.
     */
    override suspend fun updateTheme(errorCallback: ErrorCallback?, themeApp: Theme): UserProfileResponse {
        errorCallback?.setOnFailure { fail ->
            errorHandler.logRequestError(fail, "/v4/user/profile/edit/", listOf(Pair("theme", themeApp.name)))
            errorHandler.handleError(fail)
        }
        // The theme is sent as the enum constant's name, the same string that goes into the log.
        val response = apiProfile.userProfileUpdate(createJsonBody("theme" to themeApp.name)).toUserProfileResponse()
        user.value = response.user
        cacheBackground(response.user.mainPhoto)
        cacheUser.putProfile(response)
        cacheUser.saveProfile(response)
        return response
    }

    /**
     * Returns the code field of the response, which can be null.
     */
    override suspend fun getProtectCode(callback: ErrorCallback?): String? {
        callback?.setOnFailure { fail ->
            errorNetworkHandler.logRequestError(fail, "/v4/user/profile/protect-code/")
        }
        return apiProfile.getUserProtectedCode().code
    }

    /**
     * Closes the card on the server. Caches and the user flow are not refreshed afterwards.
     */
    override suspend fun deleteCard(errorCallback: ErrorCallback?, card: String) {
        errorCallback?.setOnFailure { fail ->
            errorHandler.logRequestError(fail, "/v4/user/card/close/", listOf(Pair("card", card)))
        }
        apiProfile.userCardClose(createJsonBody("card" to card))
    }

    /**
     * The first step of a transfer. It returns the phone from the response, and confirmTransfer
     * must then be called with the same card, phone and amount plus the received code.
     */
    override suspend fun requestTransfer(callback: ErrorCallback?, card: String, phone: String, amount: Int): String {
        callback?.setOnFailure { fail ->
            errorNetworkHandler.logRequestError(fail, "/v4/user/transfer/request/")
        }
        // An empty phone or card is sent as null, not as an empty string.
        return apiProfile.userTransferRequest(
            createJsonBody(
                "phone" to (if (phone.length > 0) phone else null),
                "card" to (if (card.length > 0) card else null),
                "amount" to amount
            )
        ).phone
    }

    /**
     * The second step of a transfer. It repeats the request fields and adds the confirmation code.
     */
    override suspend fun confirmTransfer(
        callback: ErrorCallback?,
        card: String,
        phone: String,
        amount: Int,
        confirmCode: String
    ) {
        callback?.setOnFailure { fail ->
            errorNetworkHandler.logRequestError(fail, "/v4/user/transfer/")
        }
        // The response is discarded. Success is simply the call returning without throwing.
        apiProfile.userTransfer(
            createJsonBody(
                "phone" to (if (phone.length > 0) phone else null),
                "card" to (if (card.length > 0) card else null),
                "amount" to amount,
                "code" to confirmCode
            )
        )
    }

    /**
     * The code is always requested by SMS. The phone it was sent to is returned.
     */
    override suspend fun requestProtectCode(errorCallback: ErrorCallback?): String {
        errorCallback?.setOnFailure { fail ->
            errorHandler.logRequestError(fail, "/v4/user/profile/protect-code/request/")
        }
        return apiProfile.userProfileProtectCodeRequest(
            createJsonBody("authMethod" to NotificationType.SMS.serializedValue)
        ).phone
    }

    /**
     * Needs the new protect code and the confirmation code sent through requestProtectCode.
     */
    override suspend fun changeCode(onErrorCallback: ErrorCallback?, protectCode: String, confirmCode: String) {
        onErrorCallback?.setOnFailure { fail ->
            errorHandler.logRequestError(fail, "/v4/user/profile/protect-code/change/")
        }
        apiProfile.userProfileProtectCodeChange(
            createJsonBody(
                "protectCode" to protectCode,
                "confirmCode" to confirmCode
            )
        )
    }

    /**
     * Returns null when the response or its referralPrograms list is null.
     */
    override suspend fun getReferralPrograms(callback: ErrorCallback?): List<ReferralPrograms>? {
        callback?.setOnFailure { fail ->
            errorNetworkHandler.logRequestError(fail, "/v4/user/referral/programs/")
        }
        return apiProfile.getUserReferralPrograms()?.referralPrograms?.map { it.toReferralPrograms() }
    }

    /**
     * Returns null when the response or its statistic is null.
     */
    override suspend fun getReferralStatistic(callback: ErrorCallback?): ReferralStatistic? {
        callback?.setOnFailure { fail ->
            errorNetworkHandler.logRequestError(fail, "/v4/user/referral/statistic/")
        }
        return apiProfile.getUserReferralStatistic()?.statistic?.toReferralStatistic()
    }

    /**
     * Creates a link for the given referral program id and returns it.
     */
    override suspend fun getReferralLink(callback: ErrorCallback?, id: Int): String? {
        callback?.setOnFailure { fail ->
            errorNetworkHandler.logRequestError(fail, "/v4/user/referral/link/create/")
        }
        return apiProfile.createReferralLink(createJsonBody("referralProgramId" to id)).link
    }

    /**
     * Returns the user's bound payment methods, converted to the domain PaymentTypes.
     */
    override suspend fun getPaymentTypes(callback: ErrorCallback?): PaymentTypes {
        callback?.setOnFailure { fail ->
            errorNetworkHandler.logRequestError(fail, "/v4/user/profile/binding/list/")
        }
        return apiProfile.getUserListBindingsPaymentMethods().paymentTypes.toPaymentTypes()
    }

    /**
     * Saves the new region, refreshes the caches and, only when the region id really changes, runs
     * the change sequence below. For example, going from 5 to 7 runs it, while going from 5 to 5
     * returns early.
     */
    override suspend fun changeRegion(regionId: Int, callback: ErrorCallback?): UserProfileResponse {
        callback?.setOnFailure {
            // The failure log holds the requested regionId.
            errorHandler.logRequestError(it, "/v4/user/profile/edit/", listOf(Pair("regionId", regionId.toString())))
        }
        val userProfileResponse =
            apiProfile.userProfileUpdate(createJsonBody("regionId" to regionId)).toUserProfileResponse()
        // Read before the new profile is stored, so the check below compares with the old region.
        val previousRegionId = user.value?.region?.id
        // The caches are refreshed even when the region turns out to be unchanged.
        user.value = userProfileResponse.user
        cacheBackground(userProfileResponse.user.mainPhoto)
        cacheUser.putProfile(userProfileResponse)
        cacheUser.saveProfile(userProfileResponse)

        // If the server returns no region, the early return is skipped and the change sequence
        // still runs.
        val region = userProfileResponse.user.region
        if (region != null && previousRegionId == region.id) {
            return userProfileResponse
        }

        // Subscribers are told first that a change is under way, before the shop remains are
        // reloaded.
        regionChangingSubject.onNext(Unit)

        // When no callback was given, a fresh ErrorCallback is passed.
        basketRepository.getAllShopRemains(true, callback ?: ErrorCallback())

        // Fires only after the remains reload call returns, so subscribers see a finished change.
        regionChangedSubject.onNext(Unit)

        // The state flow is updated after both subject events.
        mutableRegion.emit(userProfileResponse.user.region)

        // The selected city is cleared last, because it belonged to the old region.
        shopsRepository.setCity(null)
        return userProfileResponse
    }

    /**
     * Loads the hot keys from ApiCommonData, not from ApiProfile.
     */
    override suspend fun loadHotKeys(callback: ErrorCallback?): HotKeyResponse {
        callback?.setOnFailure { fail ->
            errorNetworkHandler.logRequestError(fail, "/v4/hotkeys/")
        }
        return apiCommonData.getUserHotkey().toHotKeyResponse()
    }

    /**
     * A null settings list is sent as an empty selectedHotkeys array.
     */
    override suspend fun editHotKeys(onErrorCallback: ErrorCallback?, settings: List<Int>?): HotKeyEditResponse {
        onErrorCallback?.setOnFailure { fail ->
            errorNetworkHandler.logRequestError(fail, "/v4/hotkeys/edit/")
        }
        val pairs = arrayListOf<Pair<String, Any?>>()
        pairs.add("selectedHotkeys" to (settings ?: emptyList()))
        return apiCommonData.sendUserHotKeySettings(createJsonBody(*pairs.toTypedArray())).toHotKeyEditResponse()
    }

    /**
     * Reads only UserProfileCache and makes no request.
     */
    override suspend fun loadCurrentProfile(): UserProfileResponse {
        return cacheUser.getProfile()
    }

    /**
     * Returns null when the API returns no body.
     */
    override suspend fun getNotificationSettings(callback: ErrorCallback?): NotificationSettingsResponse? {
        callback?.setOnFailure { fail ->
            errorNetworkHandler.logRequestError(fail, "/v4/own/notifications/get")
        }
        return apiProfile.getNotificationSettings()?.toNotificationSettingsResponse()
    }

    /**
     * Builds the body by hand as an object whose preferences_config array holds one object per
     * update. An empty list sends an empty array.
     */
    override suspend fun updateNotificationSettings(
        callback: ErrorCallback?,
        updates: List<NotificationSettingUpdate>
    ): NotificationSettingsResponse? {
        callback?.setOnFailure { fail ->
            errorNetworkHandler.logRequestError(fail, "/v4/own/notifications/save")
        }
        // Each entry carries only its id and selected flag.
        val array = JSONArray()
        for (update in updates) {
            val item = JSONObject()
            item.put("id", update.id)
            item.put("selected", update.selected)
            array.put(item)
        }
        val body = JSONObject()
        body.put("preferences_config", array)
        // Returns null when the API returns no body.
        return apiProfile.saveNotificationSettings(body.toJsonRequestBody())?.toNotificationSettingsResponse()
    }

    /**
     * Sends the system push state under system_push_enabled and ignores the response.
     */
    override suspend fun recordSystemPushStatus(callback: ErrorCallback?, isEnabled: Boolean) {
        callback?.setOnFailure { fail ->
            errorNetworkHandler.logRequestError(fail, "/v4/user/profile/change-system-push-param")
        }
        apiProfile.recordSystemPushStatus(createJsonBody("system_push_enabled" to isEnabled))
    }

    /**
     * Delegates to recordSystemPushStatus with the same arguments.
     */
    override suspend fun setEnabled(callback: ErrorCallback?, isEnabled: Boolean) = recordSystemPushStatus(callback, isEnabled)

    /**
     * Uses only the cached QR keys and does no network request. Returns an empty string when no
     * key matches today's day of the month.
     */
    override fun getMaskedCard(card: Card): String {
        val calendar = Calendar.getInstance()
        val qrKey = cacheCommonData.getQrKeys().firstOrNull { it.day == calendar.get(Calendar.DAY_OF_MONTH) }
        // The cached key is converted to QrCodeKey before encoding, as in profileWithQr.
        return if (qrKey != null) encodeQrCode(card, qrKey.toQrCodeKey()) else ""
    }

    // Substitutes every character of the current time plus card number with the symbol
    // at that digit's position in today's key, then reverses the result
    private fun encodeQrCode(card: Card, code: QrCodeKey): String {
        // A new Calendar is made on each call, so the encoded time is the moment of encoding.
        val calendar = Calendar.getInstance()

        // Formats the time as hours, minutes and seconds, then appends the card number. The
        // formatter is a shared static SimpleDateFormat, which is not thread-safe, so the lock
        // lets only one caller format at a time.
        val encodingValue = synchronized(timeFormat) { timeFormat.format(calendar.time) } + card.card

        // The map is keyed by the first character of each position's decimal index. Positions 0 to
        // 9 map the digits '0' to '9'. With a longer key, toMap keeps the last position whose
        // index starts with the same digit.
        val key = code.key.mapIndexed { index, symbol ->
            index.toString().first() to symbol
        }.toMap()

        // With key "ABCDEFGHIJ" and the value "0905", the digits map to "AJAF", which reverses to
        // "FAJA" and becomes "26FAJA".
        return encodingValue.mapTo(mutableListOf()) { key[it] }
            .reversed()
            .joinToString("")
            .let { result -> "26$result" }
    }

    /**
     * Used by the suspend methods that get a response but cache only its user. The order matches
     * the other refresh paths.
     */
    private fun updateUserCaches(user: User) {
        this.user.value = user
        cacheBackground(user.mainPhoto)
        cacheUser.putProfile(UserProfileResponse(user, null))
        cacheUser.saveProfile(UserProfileResponse(user, null))
    }

    // Stores the background url and its encoded value unless this url is already stored with a non-empty value
    private fun cacheBackground(backgroundUrl: String?) {
        // It returns early when the same url is already stored with a non-empty value, or when the
        // url is null or empty. When the stored value is empty, the same url is encoded again.
        if ((sharedPreferences.getString("backgroundUrl", "") == backgroundUrl &&
                        sharedPreferences.getString("backgroundValue", "")?.isEmpty() != true)
                || backgroundUrl.isNullOrEmpty()) {
            return
        } else {
            // The url and its base64 form are written as a pair, so the check above can tell
            // whether the value belongs to the url.
            backgroundUrl?.let { url ->
                sharedPreferences.putValue("backgroundUrl", url)
                sharedPreferences.putValue("backgroundValue", url.urlToBase64())
            }
        }
    }

    companion object {
        /**
         * Locale.US keeps the digits ASCII, which matters because encodeQrCode looks up each digit
         * character in its key map.
         */
        private val timeFormat = SimpleDateFormat("HHmmss", Locale.US)
    }
}
