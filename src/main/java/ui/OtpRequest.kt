package ui

import spay.sdk.domain.model.request.ConfirmOtpRequestBody
import spay.sdk.ui.StandardOtpState

/** A code typed on the OTP screen: the bank call that checks it, the code, and the screen's state it was typed in. */
data class OtpRequest(val requestBody: ConfirmOtpRequestBody, val otpText: String, val details: StandardOtpState)
