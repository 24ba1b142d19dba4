/*
 * Holds the state for the profile overview screen: the profile menu, the logout state and the
 * toolbar's unread-notification count. requestProfile loads the user and pushes it into
 * userSubject. A subscription made in init turns each profile into a fixed list of menu rows and
 * dividers, then publishes it through items. A second, independent path collects the notification
 * repository's unread count into toolbarState as soon as the view model is built. logout and
 * logoutNotInternet end the session. Every Rx subscription is registered with the inherited
 * compositeDisposable, and userSubject is the state that requestProfile and the menu builder
 * share.
 */
package ru.renrevo.app.ui.profile.overview

import app.adapter.DiffItem
import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import io.reactivex.android.schedulers.AndroidSchedulers
import app.api.AppCache
import app.api.AuthApi
import app.api.BasketApi
import app.api.NotificationsApi
import app.api.PushTokenApi
import app.api.UserApi
import app.callback.ErrorCallback
import app.analytics.ErrorHandler
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import java.time.LocalDateTime
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import profile.menu.LogoutItem
import profile.menu.MenuItem
import profile.menu.TitleValueItem
import profile.menu.ValueItem
import app.res.ColorIds
import app.res.DrawableIds
import app.res.MainResourceIds
import ru.renrevo.app.core.extension.setInitialValue
import ru.renrevo.app.core.platform.AutoDisposeViewModel
import ru.renrevo.app.core.platform.SingleLiveEvent
import ru.renrevo.app.domain.model.Data
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.app.ui.common.adapter.delegates.DividerItem
import ru.renrevo.app.ui.profile.overview.adapter.ProfileSectionType
import ru.renrevo.app.ui.profile.overview.components.ToolbarProfileViewState
import ru.renrevo.core.model.error.Failure
import ru.renrevo.core.model.promotionsdialog.PromoDialogTemplate
import ru.renrevo.core.model.user.UserProfileResponse
import io.reactivex.schedulers.Schedulers

/**
 * All collaborators arrive through constructor injection. app is used both as the AndroidViewModel
 * application and to resolve menu titles from string resources.
 */
class ProfileOverviewViewModel @Inject constructor(
    private val app: Application,
    private val profileRepository: UserApi,
    private val helperRepository: AppCache,
    private val authRepository: AuthApi,
    private val tokenRepository: PushTokenApi,
    private val basketRepository: BasketApi,
    private val notificationRepository: NotificationsApi,
    private val errorHandler: ErrorHandler
) : AutoDisposeViewModel(app) {
    /**
     * Stays null until the first profile is emitted. The map step in init then overwrites it with
     * each new profile's template.
     */
    var promoDialogTemplate: PromoDialogTemplate? = null
    /**
     * Goes through LOADING when requestProfile subscribes, then SUCCESS with the built rows or
     * ERROR, which may carry a Failure. LiveData setValue must run on the main thread, and every
     * write here happens in a main-thread observer or callback.
     */
    val items = MutableLiveData<Data<List<DiffItem>>>()
    /**
     * Reports the lifecycle of logout() only: LOADING, then SUCCESS or ERROR. logoutNotInternet
     * never writes to it.
     */
    val logoutResult = SingleLiveEvent<Data<Unit>>()
    /**
     * Reads the latest value cached by observeTime(). The !! throws a NullPointerException if
     * nothing has been cached yet.
     */
    val currentTime: LocalDateTime
        get() = helperRepository.observeTime().value!!

    /**
     * Taken from the profile's unreadNotifications on each emission. It is separate from
     * toolbarState.notificationCount, which is fed by notificationRepository.
     */
    val notificationCount = MutableLiveData<Int>()
    /**
     * Keeps the latest profile for currentProfile and for the menu pipeline. Only onNext is ever
     * called on it, so request failures never end the init subscription, and a later
     * requestProfile still rebuilds the menu.
     */
    private val userSubject = BehaviorSubject.create<UserProfileResponse>()
    /**
     * Null until a profile request has succeeded at least once.
     */
    val currentProfile: UserProfileResponse?
        get() = userSubject.value

    /**
     * Starts true and is set to true again after each menu build. Nothing in this class sets it to
     * false.
     */
    val contentShown = MutableLiveData<Boolean>().setInitialValue(true)

    /**
     * True until the fragment has offered the promo sheet once; it then sets this to false, so
     * later profile loads of this screen do not offer it again.
     */
    val promoDialogShown = MutableLiveData<Boolean>().setInitialValue(true)

    /**
     * Begins with the defaults of ToolbarProfileViewState. Only its notificationCount field is
     * changed here, by subscribeNotification.
     */
    private val mutableToolbarState = MutableStateFlow(
        ToolbarProfileViewState()
    )

    val toolbarState: StateFlow<ToolbarProfileViewState> = mutableToolbarState.asStateFlow()

    /**
     * The pipeline runs on whatever thread calls userSubject.onNext. requestProfile calls it from
     * its main-thread observer, so the setValue calls below run on the main thread.
     */
    init {
        // The side effect runs before map, so notificationCount is set before the rows are built
        // for the same profile.
        userSubject.doOnNext {
            notificationCount.setValue(it.user.unreadNotifications)
        }
            .map {
                // The template is stored as a side effect of map, so it is updated for every
                // profile, even if it is never shown.
                promoDialogTemplate = it.promoDialogTemplate
                // Null or blank parts are dropped before joining. For example, lastName "X",
                // firstName "Y" and a blank middleName give "X Y". All three blank give an empty
                // string.
                val fullName = listOf(it.user.lastName, it.user.firstName, it.user.middleName)
                    .filter { it.isNullOrBlank().not() }
                    .joinToString(" ")
                // Rows within a group are split by 1dp dividers inset 16 from the start. Groups
                // are split by a full-width 1dp line, a 24dp section divider and another
                // full-width 1dp line; there are three groups and then the logout row. A null
                // region shows as an empty value. The notification settings red dot shows only
                // when hasNewSubscriptions is exactly true, so null hides it.
                listOf<DiffItem>(
                    ValueItem(
                        type = ProfileSectionType.PERSONAL_DATA,
                        value = fullName
                    ),
                    MenuItem(
                        type = ProfileSectionType.REFERAL_PROGRAM,
                        icon = DrawableIds.icProfileReferralProgram,
                        title = app.getString(MainResourceIds.profileReferralProgram)
                    ),
                    DividerItem(color = ColorIds.profileDivider, heightDps = 1, marginStart = 16),
                    MenuItem(
                        type = ProfileSectionType.MY_CARD,
                        icon = DrawableIds.icProfileMyCard,
                        title = app.getString(MainResourceIds.profileMyCard)
                    ),
                    DividerItem(color = ColorIds.profileDivider, heightDps = 1, marginStart = 16),

                    MenuItem(
                        type = ProfileSectionType.BEAM,
                        icon = DrawableIds.icProfileBeam,
                        title = app.getString(MainResourceIds.profileBeam)
                    ),
                    DividerItem(color = ColorIds.profileDivider, heightDps = 1, marginStart = 16),
                    MenuItem(
                        type = ProfileSectionType.FAVORITES,
                        icon = DrawableIds.icProfileFavorites,
                        title = app.getString(MainResourceIds.profileFavorites)
                    ),
                    DividerItem(color = ColorIds.profileDivider, heightDps = 1, marginStart = 16),
                    MenuItem(
                        type = ProfileSectionType.TRANSFER_KGLS,
                        icon = DrawableIds.icProfileTransferKgls,
                        title = app.getString(MainResourceIds.profileTransferKgls)
                    ),
                    DividerItem(color = ColorIds.profileDivider, heightDps = 1, marginStart = 16),
                    MenuItem(
                        type = ProfileSectionType.HISTORY,
                        icon = DrawableIds.icProfileHistory,
                        title = app.getString(MainResourceIds.profileHistory)
                    ),
                    DividerItem(color = ColorIds.profileDivider, heightDps = 1, marginStart = 16),

                    MenuItem(
                        type = ProfileSectionType.ORDER_LOG,
                        icon = DrawableIds.icProfileOrderLog,
                        title = app.getString(MainResourceIds.profileOrderLog)
                    ),
                    DividerItem(color = ColorIds.profileDivider, heightDps = 1),
                    DividerItem(
                        color = ColorIds.profileSectionDivider,
                        heightDps = 24
                    ),
                    DividerItem(color = ColorIds.profileDivider, heightDps = 1),
                    MenuItem(
                        type = ProfileSectionType.MY_ADDRESS,
                        icon = DrawableIds.icProfileMyAddress,
                        title = app.getString(MainResourceIds.profileMyAddress)
                    ),
                    DividerItem(color = ColorIds.profileDivider, heightDps = 1, marginStart = 16),
                    TitleValueItem(
                        type = ProfileSectionType.REGION,
                        icon = DrawableIds.icProfileRegion,
                        title = app.getString(MainResourceIds.profileRegion),
                        value = (it.user.region?.name ?: "").toString()
                    ),
                    DividerItem(color = ColorIds.profileDivider, heightDps = 1, marginStart = 16),
                    MenuItem(
                        type = ProfileSectionType.PAYMENT_METHOD,
                        icon = DrawableIds.icProfilePaymentMethod,
                        title = app.getString(MainResourceIds.profilePaymentMethod)
                    ),
                    DividerItem(color = ColorIds.profileDivider, heightDps = 1, marginStart = 16),
                    MenuItem(
                        type = ProfileSectionType.NOTIFICATION_SETTINGS,
                        icon = DrawableIds.icProfileNotificationSettings,
                        title = "Настройка уведомлений",
                        isRedDotVisible = it.user.hasNewSubscriptions == true
                    ),
                    DividerItem(color = ColorIds.profileDivider, heightDps = 1, marginStart = 16),
                    MenuItem(
                        type = ProfileSectionType.SETTINGS,
                        icon = DrawableIds.icProfileSettings,
                        title = app.getString(MainResourceIds.profileSettings)
                    ),
                    DividerItem(color = ColorIds.profileDivider, heightDps = 1),
                    DividerItem(color = ColorIds.profileSectionDivider, heightDps = 24),
                    DividerItem(color = ColorIds.profileDivider, heightDps = 1),

                    MenuItem(
                        type = ProfileSectionType.SHOPS,
                        icon = DrawableIds.icProfileShops,
                        title = app.getString(MainResourceIds.profileShops)
                    ),
                    DividerItem(color = ColorIds.profileDivider, heightDps = 1, marginStart = 16),
                    MenuItem(
                        type = ProfileSectionType.ABOUT_RENREVO,
                        icon = DrawableIds.icProfileAboutCompany,
                        title = app.getString(MainResourceIds.profileAboutCompany)
                    ),
                    DividerItem(color = ColorIds.profileDivider, heightDps = 1, marginStart = 16),
                    MenuItem(
                        type = ProfileSectionType.ABOUT_LOYALITY,
                        icon = DrawableIds.icProfileAboutLoyalty,
                        title = app.getString(MainResourceIds.profileAboutLoyalty)
                    ),
                    DividerItem(color = ColorIds.profileDivider, heightDps = 1, marginStart = 16),
                    MenuItem(
                        type = ProfileSectionType.ABOUT_APP,
                        icon = DrawableIds.icProfileAboutApp,
                        title = app.getString(MainResourceIds.profileAboutApp)
                    ),
                    DividerItem(color = ColorIds.profileDivider, heightDps = 1, marginStart = 16),
                    MenuItem(
                        type = ProfileSectionType.HELP_FAQ,
                        icon = DrawableIds.icProfileHelpFaq,
                        title = app.getString(MainResourceIds.profileHelpFaq)
                    ),
                    DividerItem(color = ColorIds.profileDivider, heightDps = 1, marginStart = 16),
                    MenuItem(
                        type = ProfileSectionType.LEGAL_INFORMATION,
                        icon = DrawableIds.icProfileLegalInformation,
                        title = "Правовая информация"
                    ),
                    DividerItem(color = ColorIds.profileDivider, heightDps = 1, marginStart = 16),
                    MenuItem(
                        type = ProfileSectionType.FEEDBACK,
                        icon = DrawableIds.icProfileFeedback,
                        title = app.getString(MainResourceIds.profileFeedback)
                    ),
                    DividerItem(color = ColorIds.profileDivider, heightDps = 1),
                    DividerItem(color = ColorIds.profileSectionDivider, heightDps = 24),
                    DividerItem(color = ColorIds.profileDivider, heightDps = 1),

                    LogoutItem(
                        icon = DrawableIds.icProfileLogout,
                        title = app.getString(MainResourceIds.profileLogout)
                    )
                )
            }
            .subscribe {
                // Replaces the LOADING state that requestProfile set, and carries the full rebuilt
                // row list.
                items.setValue(Data(DataState.SUCCESS, it))
                contentShown.setValue(true)
            }
            .let { compositeDisposable.add(it) }
        // Starts collecting right away, so the toolbar count does not depend on whether a profile
        // request ever succeeds.
        subscribeNotification()
    }

    /**
     * clearSession runs first, and getTokenStore is subscribed only after it completes. Both run
     * on the io scheduler, and the results are handled on the main thread. An error in either step
     * gives ERROR and leaves the basket untouched. The success value is ignored.
     */
    fun logout() {
        tokenRepository.clearSession()
            .andThen(authRepository.getTokenStore())
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .doOnSubscribe { logoutResult.setValue(Data(DataState.LOADING)) }
            .subscribe({
                // The basket is reset before SUCCESS is published, so observers reacting to
                // SUCCESS see the basket already reset.
                basketRepository.resetBasket()
                logoutResult.setValue(Data(DataState.SUCCESS))
            }, {
                logoutResult.setValue(Data(DataState.ERROR))
            })
            .let { compositeDisposable.add(it) }
    }
    /**
     * authRepository.logout is started in viewModelScope, and launch returns at once. resetBasket
     * therefore runs without waiting for logout to finish, and logoutResult gets no update.
     */
    fun logoutNotInternet(){
        viewModelScope.launch {
            authRepository.logout()
        }
        basketRepository.resetBasket()
    }

    /**
     * Each call adds a new subscription, so overlapping calls each push their own result. A later
     * success overwrites items and userSubject again.
     */
    fun requestProfile() {
        profileRepository
            .profile(false)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // LOADING is set on the main thread because subscription happens here, on the
                // caller's thread, before subscribeOn moves the work to io. This holds when the
                // method is called from the UI.
                items.setValue(Data(DataState.LOADING))
            }
            .subscribe({
                // The items are not set here; they are rebuilt by the init pipeline from
                // userSubject.
                userSubject.onNext(it)
            }, {
                // A throwable that is a Failure is attached to the error state. Any other
                // throwable, such as an IOException, produces a bare ERROR with no error payload.
                items.setValue(
                    when (val failure = it as? Failure) {
                        null -> Data(DataState.ERROR)
                        else -> {
                            Data(DataState.ERROR, error = failure)
                        }
                    }
                )
            }).let(compositeDisposable::add)
    }

    /**
     * Exceptions thrown while collecting reach errorHandler's coroutine exception handler, which
     * passes them to onError's handler. The coroutine then ends, and collection does not restart
     * within this view model.
     */
    private fun subscribeNotification() {
        val onError = ErrorCallback { }

        viewModelScope.launch(
            errorHandler.exceptionHandler { e ->
                onError.handler
                    .invoke(e)
            },
        ) {
            // update applies the copy atomically, so fields other than notificationCount keep
            // their current values.
            notificationRepository.observeUnreadCount()
                .collect { value ->
                    mutableToolbarState.update { toolbarState ->
                        toolbarState.copy(
                            notificationCount = value
                        )
                    }
                }
        }
    }

}
