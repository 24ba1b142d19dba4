/*
 * Keeps the profile screen's state in a StateFlow and moves it between Idle, Content2 (viewing),
 * Draft (editing) and Failed. requestProfile loads the user and caches it in user, then opens the
 * editor when a new deep link is pending. cancelEditing and showUserData switch between viewing
 * and editing. saveEdit checks the draft, sends a copy of the cached user with the edited fields,
 * and shows the saved result. If user is not loaded yet, showUserData and saveEdit report
 * UnknownFailure.
 */
package ru.renrevo.app.ui.profile.personal

import android.util.Patterns
import androidx.lifecycle.viewModelScope
import app.api.DeepLinkSubjects
import app.api.UserApi
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.analytics.ErrorHandler
import app.callback.ErrorCallback
import ru.renrevo.app.core.platform.DisposableViewModel
import ru.renrevo.app.domain.model.UserDataEditFailure
import ru.renrevo.core.common.OpenDeepLink
import ru.renrevo.core.model.error.Failure
import ru.renrevo.core.model.error.UnknownFailure
import ru.renrevo.core.model.user.User
import ru.renrevo.core.model.user.UserDate

class UserDataViewModel @Inject constructor(

	private val profileRepository: UserApi,
	private val errorHandler: ErrorHandler,
	private val deepLinkRepository: DeepLinkSubjects

) : DisposableViewModel() {

	val uiState = MutableStateFlow<UiState>(UiState.Idle)
	/**
	 * Set only from server responses. It is the base of every save request, so fields the screen
	 * does not edit keep their loaded values.
	 */
	var user: User? = null

	fun cancelEditing() {
		// Only a Content2 state can become a Draft. From Idle, Draft or Failed the screen shows
		// UnknownFailure instead.
		val userData = (uiState.value as? UiState.Content2)?.userData ?: run {
			uiState.value = UiState.Failed(UnknownFailure)
			return
		}

		uiState.value = UiState.Draft(userData)
	}

	fun showUserData() {
		// Rebuilds the view from the cached user, which drops any unsaved draft edits.
		val userData = user?.let(::UserDataUio) ?: run {
			uiState.value = UiState.Failed(UnknownFailure)
			return
		}

		uiState.value = UiState.Content2(userData)
	}

	fun requestProfile() {
		val errorCallback = ErrorCallback {}
		// Any exception thrown in the coroutine goes through this handler and ends in Failed.
		viewModelScope.launch(errorHandler.exceptionHandler { failure ->
			uiState.value = UiState.Failed(failure)
		}) {
			uiState.value = UiState.Idle
			val authResult = profileRepository.profileByCoroutines(errorCallback = errorCallback)
			user = authResult.user
			uiState.value = UiState.Content2(UserDataUio(user = authResult.user))

			val logs = deepLinkRepository.stringLinkLogs().value

			// A new pending deep link is marked as read and opens the editor
			if (logs?.first == OpenDeepLink.NEW) {
				// Publishes the same payload again, tagged READ, so a later profile load does not
				// reopen the editor.
				deepLinkRepository.stringLinkLogs().value?.second?.let {
					deepLinkRepository.stringLinkLogs().onNext(OpenDeepLink.READ to it)
				}
				cancelEditing()
			}
		}
	}

	fun dismissVerificationModal() {
		if ((uiState.value as? UiState.Content2)?.showVerificationInProgressModal == true) {
			// Posts a new Content2 with the same data and a null flag, so collectors see a changed
			// value.
			uiState.value = UiState.Content2((uiState.value as UiState.Content2).userData, showVerificationInProgressModal = null)
		}
	}

	fun saveEdit(userData: UserDataUio) {
		val errorCallback = ErrorCallback {}
		// If the save fails, the edits stay in a Draft together with the failure.
		viewModelScope.launch(errorHandler.exceptionHandler { failure ->
			uiState.value = UiState.Draft(
				userData = userData,
				isLoading = false,
				failure = failure,
			)
		}) {
			val currentState = uiState.value
			// The loading flag is shown only while already editing. Any other state becomes Idle
			// during the save.
			uiState.value = if (currentState is UiState.Draft) {
				UiState.Draft(
					userData = userData,
					isLoading = true,
					failure = null,
				)
			} else {
				UiState.Idle
			}

			// A blank middle name is allowed. Otherwise only letters and hyphens are accepted:
			// "Anna-Maria" passes, but "Anna 2" fails on the space and the digit.
			if (userData.middleName
					?.trim()
					?.isNotEmpty() == true
				&& userData.middleName
					?.trim()
					?.any { it != '-' && it.isLetter().not() } == true
			) {
				uiState.value = UiState.Draft(
					userData = userData,
					isLoading = false,
					failure = UserDataEditFailure.WrongMiddleName,
				)
				return@launch
			}

			// An empty or whitespace-only first name is rejected. A null first name passes this
			// check.
			if (userData.firstName
					?.trim()
					?.isBlank() == true
			) {
				uiState.value = UiState.Draft(
					userData = userData,
					isLoading = false,
					failure = UserDataEditFailure.WrongFirstName,
				)
				return@launch
			}

			if (userData.lastName
					?.trim()
					?.isNotEmpty() == true
				&& userData.lastName
					?.trim()
					?.any { it != '-' && it.isLetter().not() } == true
			) {
				uiState.value = UiState.Draft(
					userData = userData,
					isLoading = false,
					failure = UserDataEditFailure.WrongSecondName,
				)
				return@launch
			}

			// An empty email is allowed. A non-empty one must match the platform's email pattern.
			if (userData.email
					?.trim()
					?.let { it.isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(it).matches().not() } == true
			) {
				uiState.value = UiState.Draft(
					userData = userData,
					isLoading = false,
					failure = UserDataEditFailure.WrongEmail(),
				)
				return@launch
			}

			val user = user ?: run {
				uiState.value = UiState.Draft(
					userData = userData,
					isLoading = false,
					failure = UnknownFailure,
				)
				return@launch
			}

			// copy keeps every field of the cached user that is not listed here. The birth date is
			// wrapped in UserDate only when present.
			val request = user.copy(
				firstName = userData.firstName,
				lastName = userData.lastName,
				middleName = userData.middleName,
				email = userData.email,
				gender = userData.gender,
				birthDate = userData.birthDate?.let(::UserDate),
			)
			val response = profileRepository.saveProfile(user = request, errorCallback = errorCallback)

			// Later saves start from the values the server returned.
			this@UserDataViewModel.user = response.user
			val newUserDataUio = UserDataUio(user = response.user)
			// The modal is shown only when email verification has just started
			val isVerificationEmailInProgress =
				!(userData.verificationEmailInProgress ||
					newUserDataUio.verificationEmailInProgress.not())

			// Verification in progress before the save and after it: false then true shows the
			// modal, true then true does not.
			uiState.value = UiState.Content2(
				userData = newUserDataUio,
				showVerificationInProgressModal = isVerificationEmailInProgress,
			)
		}
	}

	sealed class UiState private constructor() {
		object Idle : UiState()
		class Draft(val userData: UserDataUio, val isLoading: Boolean = false, val failure: Failure? = null) : UiState()
		class Failed(val failure: Failure) : UiState()
		class Content2(val userData: UserDataUio, var showVerificationInProgressModal: Boolean? = null) : UiState()
	}
}
