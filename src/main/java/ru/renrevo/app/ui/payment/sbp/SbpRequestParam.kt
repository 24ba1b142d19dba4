/*
 * Groups the optional pay URL, bind URL and SBP type.
 */
package ru.renrevo.app.ui.payment.sbp

data class SbpRequestParam(
    val payUrl: String?,
    val bindUrl: String?,
    val sbpType: SbpModalType?
)
