/*
 * Authenticates with the bank after a 500 ms pause and reports the outcome to the view model's
 * reducer: the token with the SBOL auth method on success, or an unknown bad-request failure
 * otherwise.
 */
package app.spay

import kotlinx.coroutines.delay
import spay.sdk.RedirectActivity
import spay.sdk.domain.model.request.SdkAuthRequestBody
import spay.sdk.domain.model.response.ErrorEntity
import spay.sdk.ui.AuthSuccessAction
import spay.sdk.ui.BadRequestResult
import spay.sdk.ui.BankAuthToken
import spay.sdk.ui.FailureResult
import spay.sdk.ui.SdkReducerImpl

suspend fun redirectAuth(activity: RedirectActivity) {
	delay(500L)
	val authData = activity.bankAuthenticator.authenticate(
		activity,
		BankAuthType.INITIAL_AUTH
	)
	val viewModel = activity.viewModel
	// The reducer is read from the view model's tag, and the cast throws if the tag holds any
	// other type.
	if (authData.isSuccess) {
		(viewModel.tag as SdkReducerImpl)
			.handleAction(
				AuthSuccessAction(
					authData.value as BankAuthToken,
					SdkAuthRequestBody.AuthMethod.SBOL
				)
			)
	} else {
		(viewModel.tag as SdkReducerImpl)
			.handleAction(
				FailureResult(
					BadRequestResult(ErrorEntity.Unknown)
				)
			)
	}
}
