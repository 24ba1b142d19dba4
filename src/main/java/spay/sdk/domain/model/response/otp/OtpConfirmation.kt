package spay.sdk.domain.model.response.otp

import ui.OtpConfirmed
import ui.OtpFailed
import ui.OtpState

/** The OTP screen's state once the bank answered for [code]: wrong while [attemptsLeft] remain, else confirmed. */
fun confirmationOneTimePasswordState(code: String, attemptsLeft: Int): OtpState =
    if (attemptsLeft > 0) OtpFailed(attemptsLeft) else OtpConfirmed(code)
