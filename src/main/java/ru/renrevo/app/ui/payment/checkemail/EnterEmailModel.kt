/*
 * Saves a user's new email through UserApi and reports progress through stateLiveData as LOADING,
 * then SUCCESS or ERROR.
 */
package ru.renrevo.app.ui.payment.checkemail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.callback.ErrorCallback
import app.analytics.ErrorHandler
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.api.UserApi
import ru.renrevo.app.core.platform.DisposableViewModel
import ru.renrevo.app.domain.model.Data
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.core.model.user.User

class EnterEmailModel @Inject constructor(
	private val profileRepository: UserApi,
	private val errorHandler: ErrorHandler
) : DisposableViewModel() {

	/**
	 * Observed by EnterEmailDialog.
	 */
	val stateLiveData = MutableLiveData<Data<User>>()

	fun updateEmail(email: String, user: User) {
		val errorCallback = ErrorCallback {}
		// Any exception thrown in the block is posted as ERROR, and the SUCCESS line is then never
		// reached.
		viewModelScope.launch(errorHandler.exceptionHandler {
			stateLiveData.value = Data(state = DataState.ERROR, error = it)
		}) {
			// Changes the passed User in place, so the caller's object holds the new email even if
			// the save fails.
			user.email = email
			stateLiveData.value = Data(state = DataState.LOADING)
			profileRepository.saveProfile(user, errorCallback)
			stateLiveData.value = Data(state = DataState.SUCCESS)
		}
	}
}
