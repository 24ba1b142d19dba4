/*
 * Screen state carrying an ErrorEntity as sPayApiError, compared by value.
 */
package spay.sdk.ui

import spay.sdk.domain.model.response.ErrorEntity

internal data class ShowConfirmOtpCodeResultError(val sPayApiError: ErrorEntity) : ScreenState()
