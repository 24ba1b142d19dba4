package ru.renrevo.app.ui.profile.settings

import android.app.Application
import android.content.SharedPreferences
import androidx.lifecycle.viewModelScope
import app.callback.ErrorCallback
import app.analytics.ErrorHandler
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.api.UserApi
import ru.renrevo.app.core.extension.formatInt
import ru.renrevo.app.core.platform.AutoDisposeViewModel
import ru.renrevo.common.extensions.putValue
import ru.renrevo.core.model.user.Theme
import ru.renrevo.core.model.user.User

class SettingsViewModel @Inject constructor(
    private val app: Application,
    private val profileRepository: UserApi,
    private val sharedPreferences: SharedPreferences,
    private val errorHandler: ErrorHandler
) : AutoDisposeViewModel(app) {
    private val mutableState = MutableStateFlow(SettingsState())
    val state = mutableState.asStateFlow()

    /**
     * A default Channel has no buffer, so each send suspends until the UI collects it; sends run
     * in their own coroutine so the caller is not held up.
     */
    private val channel = Channel<SettingsSideEffect>()
    val sideEffects = channel.receiveAsFlow()

    private fun doFastLoad(fastLoad: Boolean) {
        val onError = ErrorCallback {
        }

        viewModelScope.launch(errorHandler.exceptionHandler {
            viewModelScope.launch {
                channel.send(SettingsSideEffect.ShowErrorSnackBarEffect(it))
            }
            mutableState.update {
                // On failure the switch keeps its last confirmed value and only the spinner is
                // cleared.
                it.copy(fastLaunchApp = state.value.fastLaunchApp,loadingFastLaunchApp = false)
            }
        }) {
            mutableState.update {
                it.copy(loadingFastLaunchApp = true)
            }
            updateUser(profileRepository.updateFastLoad(onError,fastLoad).user)
        }
    }

    private fun doUpdateCatalogMode(isGrid: Boolean) {
        val onError = ErrorCallback {
        }

        viewModelScope.launch(errorHandler.exceptionHandler {
            mutableState.update {
                it.copy(loadingGridCatalogMode = false)
            }
            viewModelScope.launch {
                channel.send(SettingsSideEffect.ShowErrorSnackBarEffect(it))
            }
        }) {
            mutableState.update {
                 it.copy(loadingGridCatalogMode = true)
            }

            updateUser(profileRepository.updateCatalogMode(onError,isGrid).user)
        }
    }

    private fun doUpdateTheme(isSystemState: Boolean,theme: Theme) {
        val onError = ErrorCallback {
        }

        viewModelScope.launch(errorHandler.exceptionHandler {
            viewModelScope.launch {
                channel.send(SettingsSideEffect.ShowErrorSnackBarEffect(it))
            }
            mutableState.update {
                it.copy(loadingTheme = false, loadingSystemTheme = false)
            }
        }) {
            mutableState.update {
                if (isSystemState)
                    it.copy(loadingSystemTheme =true)
                else
                    it.copy(loadingTheme =true)
            }
            val response  = profileRepository.changeTheme(onError,theme)
            updateUser(response.user)
            // The theme is saved by enum name before ChangeThemeEffect is sent, so the stored
            // value already matches when the UI applies it.
            sharedPreferences.putValue("THEME_APP",response.user.themeApp.name)
            viewModelScope.launch { channel.send(SettingsSideEffect.ChangeThemeEffect(response.user.themeApp)) }
        }
    }

    /**
     * Each successful response overwrites the whole state from the server's user and clears every
     * loading flag, not only the one for the request that finished.
     */
    private fun updateUser(user: User) {
        // Either system variant counts as following the system theme; Light and Dark do not.
        val isSystemTheme = user.themeApp == Theme.SystemLight || user.themeApp == Theme.SystemDark
        mutableState.update {
            it.copy(
                loading = false,
                debitLimitCount = user.limit.formatInt(),
                firstName = user.firstName.toString(),
                fastLaunchApp = user.fastLoad,
                loadingFastLaunchApp = false,
                gridCatalogMode = user.isGridCatalogMode,
                loadingGridCatalogMode = false,
                theme = user.themeApp,
                isSystemTheme = isSystemTheme,
                loadingTheme = false,
                loadingSystemTheme = false
            )
        }
    }

    fun onAction(action: SettingsClickAction) {
        // While the profile is loading, every click is dropped, so no update request can race the
        // initial load.
        if (state.value.loading)
            return
        when (action) {
            SettingsClickAction.DebitLimitClick -> {
                viewModelScope.launch { channel.send(SettingsSideEffect.OpenSetLimitActivityEffect) }
            }

            SettingsClickAction.CodeProtectClick -> {
                viewModelScope.launch { channel.send(SettingsSideEffect.OpenProtectCodeFragmentEffect) }
            }

            is SettingsClickAction.FastAppLaunchClick -> {
                // This is sent on every click, even when the value is unchanged.
                doFastLoad(action.select)
            }

            is SettingsClickAction.GridCatalogModeClick -> {
                // The request and the analytics event are sent only when the choice differs from
                // the current mode.
                if(action.select != state.value.gridCatalogMode){
                    doUpdateCatalogMode(action.select)
                    viewModelScope.launch { channel.send(SettingsSideEffect.SendCatalogAnalyticsEffect(action.select)) }

                }
            }

            is SettingsClickAction.ThemeClick -> {
                // select true means Light and false means Dark.
                val theme = if(action.select) Theme.Light else Theme.Dark
                if(state.value.theme != theme){
                    doUpdateTheme(false,theme)
                }
            }

            is SettingsClickAction.SystemThemeClick ->{
                // Turning the system theme off always falls back to Light, whatever the system
                // shade was.
                if(action.systemTheme)
                    doUpdateTheme(true,Theme.SystemLight)
                else
                    doUpdateTheme(true,Theme.Light)
            }
        }
    }

    fun requestSettings() {
        val onError = ErrorCallback {
        }
        viewModelScope.launch(errorHandler.exceptionHandler {
            viewModelScope.launch {
                channel.send(SettingsSideEffect.ShowErrorSnackBarEffect(it))
            }
            mutableState.update { state ->
                state.copy(loading = false,error = true)
            }
            onError.handler(it)
        }) {
            mutableState.update {
                it.copy(loading = true, error = false)
            }
            val user = profileRepository.profileByCoroutines().user
            updateUser(user)
        }
    }
}
