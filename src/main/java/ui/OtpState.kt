package ui

/** The OTP screen's code check: being checked, wrong with tries left, or confirmed by the bank. */
sealed class OtpState
object OtpLoading : OtpState()
data class OtpFailed(val attemptsLeft: Int) : OtpState()
data class OtpConfirmed(val code: String) : OtpState()
