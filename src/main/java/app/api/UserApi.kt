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
    fun observeUser(): StateFlow<User?>
    /**
     * Each Triple slot is nullable on its own, so consumers must handle any combination of user,
     * String and Failure.
     */
    fun observeUserState(): Single<Triple<User?, String?, Failure?>>
    fun observeProfileChanges(): Observable<Unit>
    /**
     * Takes the card as a String, while loadCardElementsMasked takes a Card object.
     */
    fun deleteCard(card: String): Completable
    fun addCard(card: String): Completable
    fun loadCardElementsMasked(card: Card): String
    suspend fun loadPhone(errorCallback: ErrorCallback?): String?
    fun profile(noAlerts: Boolean = true, isNeedRecordException: Boolean = true): Single<UserProfileResponse>
    /**
     * Coroutine form of profile with the same defaults. Here the callback is optional and the
     * result nullable.
     */
    suspend fun profileByCoroutines(
        noAlerts: Boolean = true,
        isNeedRecordException: Boolean = true,
        errorCallback: ErrorCallback? = null
    ): UserProfileResponse?

    fun observeProfile(): Single<UserProfileResponse?>
    fun observeSettingsChanges(): Observable<Unit?>
    /**
     * Takes the same card, phone and amount as confirmCardPayment, which adds confirmCode.
     */
    suspend fun loadCardCheck(callback: ErrorCallback, card: String, phone: String, amount: Int): String?
    suspend fun loadCardToken(callback: ErrorCallback, id: Int): String?
    suspend fun unlinkCard(errorCallback: ErrorCallback, card: String)
    fun observeRegion(): StateFlow<Region?>
    suspend fun loadPaymentTypes(callback: ErrorCallback): PaymentTypes
    suspend fun confirmCardPayment(callback: ErrorCallback, card: String, phone: String, amount: Int, confirmCode: String)
    suspend fun loadHash(callback: ErrorCallback): String
    suspend fun loadReferralStatistic(callback: ErrorCallback): ReferralStatistic
    suspend fun loadReferralPrograms(callback: ErrorCallback): List<ReferralPrograms>
    suspend fun loadNotificationSettings(callback: ErrorCallback): NotificationSettingsResponse?
    suspend fun loadCurrentProfile(): UserProfileResponse?
    suspend fun loadHotKeys(callback: ErrorCallback): HotKeyResponse
    /**
     * Returns a non-null profile, unlike the preference setters below, which may return null.
     */
    suspend fun changeRegion(regionId: Int, callback: ErrorCallback): UserProfileResponse
    /**
     * Each of these setters returns the updated profile or null.
     */
    suspend fun changeGridMode(errorCallback: ErrorCallback, isGrid: Boolean): UserProfileResponse?
    suspend fun changeFastLoad(errorCallback: ErrorCallback, fastLoad: Boolean): UserProfileResponse?
    suspend fun changeTheme(errorCallback: ErrorCallback, themeApp: Theme): UserProfileResponse?
    suspend fun confirmProtectCode(onErrorCallback: ErrorCallback, protectCode: String, confirmCode: String)
    suspend fun setLimit(errorCallback: ErrorCallback, limit: Int)
    /**
     * Elements of settings are nullable, so a list may hold gaps.
     */
    suspend fun editHotKeys(onErrorCallback: ErrorCallback, settings: List<Int?>): HotKeyEditResponse
    suspend fun setEnabled(callback: ErrorCallback, isEnabled: Boolean)
    /**
     * The callback may be null here, yet the profile returned is non-null.
     */
    suspend fun saveProfile(user: User, errorCallback: ErrorCallback?): UserProfileResponse
    suspend fun clearProfile(callback: ErrorCallback)
    /**
     * updates itself may be null, and so may the result.
     */
    suspend fun updateNotificationSettings(callback: ErrorCallback, updates: List<NotificationSettingUpdate>?): NotificationSettingsResponse?
    suspend fun recordSystemPushStatus(callback: ErrorCallback?, isEnabled: Boolean)
    fun profileWithQr(): Single<Triple<User, String, Failure?>>
}
