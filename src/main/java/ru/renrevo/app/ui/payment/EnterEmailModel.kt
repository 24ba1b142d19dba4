/*
 * Saves a new email on the user's profile and reports progress through userData. The states go
 * LOADING, then SUCCESS or ERROR, and EnterEmailDialog observes them.
 */
package ru.renrevo.app.ui.payment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.callback.ErrorCallback
import app.analytics.ErrorHandler
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.renrevo.data.repository.ProfileRepository
import ru.renrevo.app.core.platform.BaseViewModel
import ru.renrevo.app.domain.model.Data
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.core.model.user.User

class EnterEmailModel @Inject constructor(
    private val profileRepository: ProfileRepository,
    private val errorHandler: ErrorHandler
) : BaseViewModel() {

    /**
     * Set through value, not postValue; this works because viewModelScope runs on the main
     * dispatcher.
     */
    val userData = MutableLiveData<Data<User>>()

    fun updateEmail(email: String, user: User) {
        // The callback's body is empty, so failures reach the dialog only as exceptions caught by
        // the handler below.
        val errorCallback = ErrorCallback { }
        // Any exception in the block is posted as ERROR, so SUCCESS is posted only if saveProfile
        // returns normally.
        viewModelScope.launch(errorHandler.exceptionHandler {
            userData.value = Data(DataState.ERROR, error = it)
        }) {
            // This changes the caller's User in place, before saving, so the new email stays on it
            // even if the save fails.
            user.email = email
            userData.value = Data(DataState.LOADING)
            profileRepository.saveProfile(user, errorCallback)
            userData.value = Data(DataState.SUCCESS)
        }
    }
}
