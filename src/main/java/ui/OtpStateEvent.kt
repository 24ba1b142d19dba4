package ui

import spay.sdk.ui.ScreenEvent
import spay.sdk.ui.StandardOtpState

/** The OTP screen [details] with the outcome of its code check. */
data class OtpStateEvent(val state: OtpState, val details: StandardOtpState) : ScreenEvent()
