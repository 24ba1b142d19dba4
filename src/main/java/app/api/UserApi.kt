/*
 * Declares the user and profile contract: StateFlow and RxJava observers, profile loading and
 * saving, cards and transfers, protect codes, referrals, hot keys, notification settings and
 * display preferences. Every suspend member except loadCurrentProfile takes a nullable
 * ErrorCallback, while the RxJava members take no callback. getMaskedCard alone is plain and
 * synchronous, returning a String directly.
 */
package app.api

import ru.renrevo.core.model.error.Failure
import ru.renrevo.core.model.payment.PaymentTypes
import ru.renrevo.core.model.region.Region
import ru.renrevo.core.model.user.Card
import ru.renrevo.core.model.user.HotKeyEditResponse
import ru.renrevo.core.model.user.HotKeyResponse
import ru.renrevo.core.model.user.NotificationSettingUpdate
import ru.renrevo.core.model.user.NotificationSettingsResponse
import ru.renrevo.core.model.user.ReferralPrograms
import ru.renrevo.core.model.user.ReferralStatistic
import ru.renrevo.core.model.user.Theme
import ru.renrevo.core.model.user.User
import ru.renrevo.core.model.user.UserProfileResponse
import kotlinx.coroutines.flow.StateFlow
import app.callback.ErrorCallback
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

interface UserApi {
    /**
     * The StateFlow value is nullable, so observers must handle null.
     */
    fun observeUser(): StateFlow<User?>
    /**
     * The same result as profileWithQr, with each Triple slot typed nullable.
     */
    fun observeUserState(): Single<Triple<User?, String?, Failure?>>
    /**
     * The stream emits Unit, so each emission carries no data and only signals a change.
     */
    fun observeProfileChanges(): Observable<Unit>
    /**
     * Takes the card as a String, while getMaskedCard takes a Card object.
     */
    fun addCard(card: String): Completable
    fun getMaskedCard(card: Card): String
    /**
     * The result is a non-null String, unlike getProtectCode, which may return null.
     */
    suspend fun requestProtectCode(errorCallback: ErrorCallback?): String
    /**
     * No callback is taken, so failures reach the caller through the Single's error path.
     */
    fun profile(noAlerts: Boolean = true, isNeedRecordException: Boolean = true): Single<UserProfileResponse>
    /**
     * Coroutine form of profile with the same defaults. Here the callback is optional.
     */
    suspend fun profileByCoroutines(
        noAlerts: Boolean = true,
        isNeedRecordException: Boolean = true,
        errorCallback: ErrorCallback? = null
    ): UserProfileResponse

    fun observeProfile(): Single<UserProfileResponse>
    /**
     * Like observeProfileChanges, this emits Unit values that carry no data.
     */
    fun observeSettingsChanges(): Observable<Unit>
    /**
     * Takes the same card, phone and amount as confirmTransfer, which adds confirmCode.
     */
    suspend fun requestTransfer(callback: ErrorCallback?, card: String, phone: String, amount: Int): String
    /**
     * The referral id is an Int, and the link may come back null.
     */
    suspend fun getReferralLink(callback: ErrorCallback?, id: Int): String?
    suspend fun deleteCard(errorCallback: ErrorCallback?, card: String)
    /**
     * The Region value is nullable, as the User value is in observeUser.
     */
    fun observeRegion(): StateFlow<Region?>
    /**
     * This returns the same PaymentTypes model that PaymentApi loads, and here the result is
     * non-null.
     */
    suspend fun getPaymentTypes(callback: ErrorCallback?): PaymentTypes
    suspend fun confirmTransfer(callback: ErrorCallback?, card: String, phone: String, amount: Int, confirmCode: String)
    suspend fun getProtectCode(callback: ErrorCallback?): String?
    suspend fun getReferralStatistic(callback: ErrorCallback?): ReferralStatistic?
    suspend fun getReferralPrograms(callback: ErrorCallback?): List<ReferralPrograms>?
    suspend fun getNotificationSettings(callback: ErrorCallback?): NotificationSettingsResponse?
    suspend fun loadCurrentProfile(): UserProfileResponse
    suspend fun loadHotKeys(callback: ErrorCallback?): HotKeyResponse
    /**
     * The region is sent as an Int id, and the updated profile comes back as the result.
     */
    suspend fun changeRegion(regionId: Int, callback: ErrorCallback?): UserProfileResponse
    /**
     * Each of these setters returns the updated profile.
     */
    suspend fun updateCatalogMode(errorCallback: ErrorCallback?, isGrid: Boolean): UserProfileResponse
    suspend fun updateFastLoad(errorCallback: ErrorCallback?, fastLoad: Boolean): UserProfileResponse
    suspend fun updateTheme(errorCallback: ErrorCallback?, themeApp: Theme): UserProfileResponse
    suspend fun changeCode(onErrorCallback: ErrorCallback?, protectCode: String, confirmCode: String)
    suspend fun setLimit(errorCallback: ErrorCallback?, limit: Int)
    /**
     * A null settings list is sent as an empty list.
     */
    suspend fun editHotKeys(onErrorCallback: ErrorCallback?, settings: List<Int>?): HotKeyEditResponse
    suspend fun setEnabled(callback: ErrorCallback?, isEnabled: Boolean)
    /**
     * The callback comes after user here, as in changeRegion, while most setters take it first.
     */
    suspend fun saveProfile(user: User, errorCallback: ErrorCallback?): UserProfileResponse
    suspend fun disableNewSubscriptions(onError: ErrorCallback?)
    /**
     * The result is the same nullable type that getNotificationSettings returns.
     */
    suspend fun updateNotificationSettings(callback: ErrorCallback?, updates: List<NotificationSettingUpdate>): NotificationSettingsResponse?
    suspend fun recordSystemPushStatus(callback: ErrorCallback?, isEnabled: Boolean)
    /**
     * Only the Failure slot is nullable here, and the User and String slots are non-null.
     */
    fun profileWithQr(): Single<Triple<User, String, Failure?>>
}
