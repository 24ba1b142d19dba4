/*
 * View model behind the base screen that logs out and reconciles the saved theme preference with
 * the theme in effect. logout subscribes to the token store off the main thread. On success or
 * error alike, it resets the basket and opens the welcome flow, and the subscription is held in a
 * composite that is disposed in onCleared. A nested factory builds the view model from providers,
 * fetching each dependency at creation time.
 */
package ru.renrevo.common.ui

import android.app.Application
import android.content.SharedPreferences
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.api.AuthApi
import app.api.BasketApi
import app.api.UserApi
import app.callback.ErrorCallback
import app.navigation.Router
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.launch
import ru.renrevo.common.extensions.putValue
import ru.renrevo.core.model.user.Theme

class BaseActivityViewModel @Inject constructor(
    app: Application,
    private val authRepository: AuthApi,
    private val profileRepository: UserApi,
    private val sharedPreferences: SharedPreferences,
    private val showWelcomeActivityActions: Router,
    private val basketRepository: BasketApi
) : AndroidViewModel(app) {
    private val application = app
    private val disposables = io.reactivex.disposables.CompositeDisposable()

    fun logout(){
        disposables.add(authRepository.getTokenStore()
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({
                basketRepository.resetBasket()
                showWelcomeActivityActions.openWelcomeOnSessionEnd(application)
            }
           ){
                basketRepository.resetBasket()
                showWelcomeActivityActions.openWelcomeOnSessionEnd(application)
            }
        )
    }

    /**
     * Disposing cancels a logout still in flight, so its basket reset and redirect do not run
     * after the view model is cleared.
     */
    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }
    fun applyTheme(isAuthRequired: Boolean) {
        val currentTheme = ThemeManager.getCurrentTheme(application)
        // Falls back to Light when the key is missing or holds null.
        val newTheme = Theme.findByName(sharedPreferences.getString("THEME_APP", "Light") ?: "Light")
        // Example: the stored preference is SystemLight and the device switches to night under
        // follow-system, so the current theme is SystemDark; the preference is rewritten to
        // SystemDark rather than the mode being changed.
        if (newTheme != currentTheme) {
            // Both are system themes: store the device's variant instead of switching the mode
            if ((newTheme == Theme.SystemLight || newTheme == Theme.SystemDark)
                && (currentTheme == Theme.SystemLight || currentTheme == Theme.SystemDark)
            ) {
                sharedPreferences.putValue("THEME_APP", currentTheme.name)
                // The profile is only updated when the caller skips the welcome check and the user
                // is authorized, and errors are dropped by an empty callback.
                if(!isAuthRequired && authRepository.isAuthorized()) {
                    val onError = ErrorCallback {}
                    viewModelScope.launch {
                        profileRepository.updateTheme(onError, currentTheme)
                    }
                }
            } else ThemeManager.applyTheme(newTheme, application)
        }
    }

    class BaseActivityViewModelFactory @Inject constructor(
        app: Provider<Application>,
        private val authRepository: Provider<AuthApi>,
        private val profileRepository: Provider<UserApi>,
        private val basketRepository: Provider<BasketApi>,
        private val sharedPreferences: Provider<SharedPreferences>,
        private val showWelcomeActivityActions: Provider<Router>
    ) : ViewModelProvider.Factory {
        private val applicationProvider = app

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Throws IllegalArgumentException for any other class, so the unchecked cast below
            // only sees this type.
            require(modelClass == BaseActivityViewModel::class.java)
            @Suppress("UNCHECKED_CAST")
            return BaseActivityViewModel(
                applicationProvider.get(),
                authRepository.get(),
                profileRepository.get(),
                sharedPreferences.get(),
                showWelcomeActivityActions.get(),
                basketRepository.get()
            ) as T
        }
    }
}
