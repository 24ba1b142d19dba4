/*
 * Fetches the user profile to decide which welcome state to show, buckets the device clock into a
 * time-of-day greeting, and reapplies the saved theme on a fresh start. checkAuthState publishes
 * loading, success or error into profileLiveData and then a WelcomeState into stateLiveData, with
 * its subscription held in compositeDisposable. postNewUserState reads the profile cached by that
 * call, so it only sees a user after a successful checkAuthState. welcomeTime stays MORNING until
 * updateWelcomeTime runs.
 */
package ru.renrevo.app.ui.welcome

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import javax.inject.Inject
import retrofit2.HttpException
import ru.renrevo.app.core.platform.DisposableViewModel
import ru.renrevo.app.domain.model.Data
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.common.extensions.putValue
import ru.renrevo.common.ui.ThemeManager
import ru.renrevo.core.model.user.Theme
import ru.renrevo.core.model.user.UserProfileResponse
import app.api.AuthApi
import app.api.UserApi

class WelcomeViewModel @Inject constructor(
    private val authRepository: AuthApi,
    private val profileRepository: UserApi,
    private val sharedPreferences: SharedPreferences
) : DisposableViewModel() {

    /**
     * Screen states emitted through welcomeStateLiveData and set only by the methods below.
     */
    enum class WelcomeState {
        AUTHORIZED, NEW_USER, WELCOME_NEW_USER, WELCOME_AUTHORIZED, WELCOME_NEW_USER_ADDITIONAL_DATA
    }

    enum class WelcomeTime {
        MORNING, AFTERNOON, EVENING
    }

    private val stateLiveData: MutableLiveData<WelcomeState> = MutableLiveData()
    val profileLiveData = MutableLiveData<Data<UserProfileResponse>>()

    private var currentTime: WelcomeTime = WelcomeTime.MORNING

    fun checkAuthState() {
        compositeDisposable.add(
            profileRepository
                // first flag keeps its default value
                .profile()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { profileLiveData.value = Data(DataState.LOADING) }
                .subscribe(
                    { data ->
                        profileLiveData.value = Data(DataState.SUCCESS, data = data)
                        // A profile counts as incomplete if any one of three things is missing: a
                        // first name, at least one card, or a region id. For example, a named user
                        // with an empty cards list still gets WELCOME_NEW_USER_ADDITIONAL_DATA.
                        if (data.user.firstName.isNullOrBlank() || data.user.cards.isNullOrEmpty() || data.user.region?.id == null) {
                            stateLiveData.value = WelcomeState.WELCOME_NEW_USER_ADDITIONAL_DATA
                            return@subscribe
                        }
                        stateLiveData.value = WelcomeState.AUTHORIZED
                    },
                    {
                        profileLiveData.value = Data(DataState.ERROR)
                        // A stored phone plus any failure other than HTTP 401 still counts as
                        // signed in. For example, a network timeout with a saved phone gives
                        // AUTHORIZED. A 401, or a blank phone, gives NEW_USER.
                        if (!authRepository.getCurrentPhone().isNullOrBlank() && (it !is HttpException || it.code() != 401)) {
                            stateLiveData.value = WelcomeState.AUTHORIZED
                        } else {
                            stateLiveData.value = WelcomeState.NEW_USER
                        }
                    }
                )
        )
    }

    fun updateWelcomeTime() {
        val currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        currentTime = when {
            // HOUR_OF_DAY runs 0..23: hours 4–11 give MORNING, 12–16 give AFTERNOON, and both
            // 17–23 and 0–3 give EVENING (02:00 → EVENING). The else branch keeps the previous
            // value.
            4 <= currentHour && currentHour < 12 -> WelcomeTime.MORNING
            12 <= currentHour && currentHour < 17 -> WelcomeTime.AFTERNOON
            17 <= currentHour && currentHour < 24 -> WelcomeTime.EVENING
            currentHour in 0..3 -> WelcomeTime.EVENING
            else -> currentTime
        }
    }

    fun postWelcomeAuthorized() {
        stateLiveData.value = WelcomeState.WELCOME_AUTHORIZED
    }

    fun postNewUserState() {
        val user = profileLiveData.value?.data?.user
        // Only the first name is checked here, unlike the success handler of checkAuthState. A
        // missing profile, after an error or before any load, falls through to WELCOME_NEW_USER.
        if (user != null && user.firstName.isNullOrBlank()) {
            stateLiveData.value = WelcomeState.WELCOME_NEW_USER_ADDITIONAL_DATA
            return
        }
        stateLiveData.value = WelcomeState.WELCOME_NEW_USER
    }

    /**
     * Exposes the mutable backing LiveData itself, so observers could also write to it.
     */
    val welcomeStateLiveData: MutableLiveData<WelcomeState> get() = stateLiveData

    val welcomeTime: WelcomeTime get() = currentTime

    fun applyTheme(savedInstanceState: Bundle?, context: Context) {
        // Skipped when the screen is restored from saved state, so the theme is applied only on
        // first creation.
        if (savedInstanceState == null) {
            val currentTheme = ThemeManager.getCurrentTheme(context)
            // A missing or null "THEME_APP" setting is treated as "Light".
            val themeInSettings =
                Theme.findByName(sharedPreferences.getString("THEME_APP", "Light") ?: "Light")

            ThemeManager.applyThemeIfChanged(currentTheme, themeInSettings, applyNewTheme = {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // On Android 10 (Q) and above the stored theme is kept and applied. Below
                    // that, the setting is overwritten with Light and Light is applied.
                    sharedPreferences.putValue("THEME_APP", themeInSettings.name)
                    ThemeManager.applyTheme(themeInSettings, context)
                } else {
                    sharedPreferences.putValue("THEME_APP", "Light")
                    ThemeManager.applyTheme(Theme.Light, context)
                }
            })
        }
    }
}
