/*
 * Declares the Retrofit HTTP calls for the user's profile: reading and editing it, and changing
 * the phone, limit and protect code through code requests. It also covers notification settings,
 * card add and close, transfers, referral programs, the user's payment binding list and the system
 * push flag. Request bodies are RequestBody objects that the caller builds, so field names are set
 * outside these declarations; only noAlerts travels as a query parameter. Most calls are suspend
 * functions that throw on a non-2xx reply. The exceptions are userProfile, userBadge and
 * userCardAdd, which return RxJava Single or Completable and run only once subscribed.
 */
package ru.renrevo.data.network.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

import okhttp3.RequestBody

import ru.renrevo.data.models.auth.AuthResponseDTO
import ru.renrevo.data.models.auth.SendCodeResponseDTO
import ru.renrevo.data.models.badge.BadgeResponseDTO
import ru.renrevo.data.models.payment.PaymentMethodResponseDTO
import ru.renrevo.data.models.user.NotificationSettingsResponseDTO
import ru.renrevo.data.models.user.ProtectedCodeResponseDTO
import ru.renrevo.data.models.user.ReferralProgramLinkDTO
import ru.renrevo.data.models.user.ReferralProgramsResponseDTO
import ru.renrevo.data.models.user.ReferralStatisticResponseDTO
import ru.renrevo.data.models.user.UserProfileResponseDTO

import io.reactivex.Completable
import io.reactivex.Single

interface ApiProfile {

    /**
     * Same path as userProfileByCoroutines, but not suspend and wrapped in Single. noAlerts defaults
     * to true, so noAlerts=true is sent unless the caller passes false.
     */
    @GET(PROFILE)
    fun userProfile(
        @Query(PARAM_NEED_ALERT) noAlerts: Boolean = true
    ): Single<UserProfileResponseDTO>

    /**
     * Kotlin fills in the default before Retrofit sees the call, so a plain
     * userProfileByCoroutines() sends noAlerts=true, just as userProfile does.
     */
    @GET(PROFILE)
    suspend fun userProfileByCoroutines(
        @Query(PARAM_NEED_ALERT) noAlerts: Boolean = true
    ): UserProfileResponseDTO

    /**
     * Sends the badge request on subscription and emits one BadgeResponseDTO, or an error for a
     * failed or non-2xx reply.
     */
    @POST(BADGE)
    fun userBadge(
        @Body jsonObject: RequestBody
    ): Single<BadgeResponseDTO>

    /**
     * Not suspend; returns Completable rather than a DTO.
     */
    @POST(CARD_ADD)
    fun userCardAdd(
        @Body jsonObject: RequestBody
    ): Completable

    /**
     * Returns Unit, so success is only the absence of an exception; the reply body is discarded.
     */
    @POST(CARD_CLOSE)
    suspend fun userCardClose(
        @Body jsonObject: RequestBody
    )

    @POST(PROFILE_EDIT)
    suspend fun userProfileUpdate(
        @Body jsonObject: RequestBody
    ): UserProfileResponseDTO

    /**
     * Posts to the same path as userProfilePhoneChangeRequest with the same response type; the two
     * differ only in the body each caller builds.
     */
    @POST(PROFILE_CHANGE_PHONE_REQUEST)
    suspend fun userProfilePhoneChangeRequestCheck(
        @Body jsonObject: RequestBody
    ): SendCodeResponseDTO

    /**
     * The reply is an AuthResponseDTO rather than a profile or a code response, unlike the other
     * phone-change calls.
     */
    @POST(PROFILE_CHANGE_PHONE)
    suspend fun userProfilePhoneChange(
        @Body jsonObject: RequestBody
    ): AuthResponseDTO

    @POST(PROFILE_CHANGE_PHONE_CHECK_CODE)
    suspend fun userProfilePhoneChangeConfirm(
        @Body jsonObject: RequestBody
    )

    @POST(PROFILE_CHANGE_PHONE_REQUEST)
    suspend fun userProfilePhoneChangeRequest(
        @Body jsonObject: RequestBody
    ): SendCodeResponseDTO

    @POST(PROFILE_LIMIT_CHANGE)
    suspend fun userProfileLimitChange(
        @Body jsonObject: RequestBody
    ): UserProfileResponseDTO

    /**
     * Like userProfilePhoneChangeConfirm and userTransfer, this returns nothing, so callers learn
     * of failure only from the thrown exception.
     */
    @POST(PROFILE_PROTECT_CHANGE)
    suspend fun userProfileProtectCodeChange(
        @Body jsonObject: RequestBody
    )

    @GET(PROFILE_PROTECT_SHOW)
    suspend fun getUserProtectedCode(): ProtectedCodeResponseDTO

    @POST(PROFILE_PROTECT_REQUEST)
    suspend fun userProfileProtectCodeRequest(
        @Body jsonObject: RequestBody
    ): SendCodeResponseDTO

    @GET(USER_GET_NOTIFICATION_SETTINGS)
    suspend fun getNotificationSettings(): NotificationSettingsResponseDTO

    @POST(USER_SAVE_NOTIFICATION_SETTINGS)
    suspend fun saveNotificationSettings(
        @Body jsonObject: RequestBody
    ): NotificationSettingsResponseDTO

    @POST(USER_DISABLE_SUBSCRIPTIONS)
    suspend fun disableNewSubscriptions(@Body jsonObject: RequestBody): UserProfileResponseDTO

    /**
     * Returns a SendCodeResponseDTO like the phone and protect-code requests, while userTransfer
     * below returns nothing.
     */
    @POST(TRANSFER_REQUEST)
    suspend fun userTransferRequest(@Body jsonObject: RequestBody): SendCodeResponseDTO

    @POST(TRANSFER)
    suspend fun userTransfer(@Body jsonObject: RequestBody)

    @GET(USER_REFERRAL_PROGRAMS)
    suspend fun getUserReferralPrograms(): ReferralProgramsResponseDTO

    @POST(USER_REFERRAL_CREATE_LINK)
    suspend fun createReferralLink(@Body jsonObject: RequestBody): ReferralProgramLinkDTO

    @GET(USER_REFERRAL_STATISTIC)
    suspend fun getUserReferralStatistic(): ReferralStatisticResponseDTO

    /**
     * Unlike getListBindingsPaymentMethods in ApiPayment, this list call takes no isDelivery or
     * isOrder query and uses a profile path.
     */
    @GET(USER_PAYMENT_BINDING_LIST)
    suspend fun getUserListBindingsPaymentMethods(): PaymentMethodResponseDTO

    @POST(USER_CHANGE_SYSTEM_PUSH)
    suspend fun recordSystemPushStatus(@Body jsonObject: RequestBody)

    /**
     * Retrofit sends these paths exactly as written, so the entries without a trailing slash are
     * requested without one. The leading slash makes each path resolve from the host root.
     */
    companion object {
        const val PROFILE = "/v4/user/profile/"
        const val BADGE = "/v4/user/badge/"
        const val CARD_ADD = "/v4/user/card/add/"
        const val CARD_CLOSE = "/v4/user/card/close/"
        const val PROFILE_EDIT = "/v4/user/profile/edit/"
        const val PROFILE_CHANGE_PHONE = "/v4/user/profile/change-phone/"
        const val PROFILE_CHANGE_PHONE_CHECK_CODE = "/v4/user/profile/change-phone/check-code/"
        const val PROFILE_CHANGE_PHONE_REQUEST = "/v4/user/profile/change-phone/request-code/"
        const val PROFILE_LIMIT_CHANGE = "/v4/user/profile/limit/change/"
        const val PROFILE_PROTECT_CHANGE = "/v4/user/profile/protect-code/change/"
        const val PROFILE_PROTECT_REQUEST = "/v4/user/profile/protect-code/request/"
        const val PROFILE_PROTECT_SHOW = "/v4/user/profile/protect-code/"
        const val USER_SAVE_NOTIFICATION_SETTINGS = "/v4/own/notifications/save"
        const val USER_GET_NOTIFICATION_SETTINGS = "/v4/own/notifications/get"
        const val USER_DISABLE_SUBSCRIPTIONS = "/v4/user/profile/disable-new-subscriptions"
        const val USER_PAYMENT_BINDING_LIST = "/v4/user/profile/binding/list/"
        const val USER_CHANGE_SYSTEM_PUSH = "/v4/user/profile/change-system-push-param"
        const val TRANSFER_REQUEST = "/v4/user/transfer/request/"
        const val TRANSFER = "/v4/user/transfer/"
        const val USER_REFERRAL_PROGRAMS = "/v4/user/referral/programs/"
        const val USER_REFERRAL_CREATE_LINK = "/v4/user/referral/link/create/"
        const val USER_REFERRAL_STATISTIC = "/v4/user/referral/statistic/"

        // Of these keys, only PARAM_NEED_ALERT is used in an annotation here; Retrofit does not
        // add the others to requests by itself.
        const val PARAM_CARD = "card"
        const val PARAM_CODE = "code"
        const val PARAM_NEED_ALERT = "noAlerts"
        const val PARAM_CATALOG_MODE = "catalogGrid"
        const val PARAM_THEME = "theme"
        const val PARAM_FAST_LOAD = "fastLoad"
        const val PARAM_BADGE_REGION = "region"
        const val PARAM_BADGE_HOST = "host"
        const val PARAM_BADGE = "badge"
        const val PARAM_BADGE_TT = "tt"
        const val PARAM_PHONE = "phone"
        const val PARAM_AMOUNT = "amount"
        const val PARAM_LIMIT = "limit"
        const val PARAM_PROTECT_CODE = "protectCode"
        const val PARAM_CONFIRM_CODE = "confirmCode"
        const val PARAM_CONFIRM_FIRST = "confirmFirst"
        const val PARAM_CONFIRM_SECOND = "confirmSecond"

        const val PARAM_REFERRAL_ID = "referralProgramId"

        const val PARAM_SYSTEM_PUSH_ENABLED = "system_push_enabled"
    }
}
