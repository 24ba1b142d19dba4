/*
 * By default the screen starts Loading, with an empty UI and no request.
 */
package ru.renrevo.app.ui.payment.sbp

data class SbpScreenState(
    val status: SbpStatus = SbpStatus.Loading,
    val ui: SbpUi = SbpUi(),
    val request: SbpRequestParam? = null
)
