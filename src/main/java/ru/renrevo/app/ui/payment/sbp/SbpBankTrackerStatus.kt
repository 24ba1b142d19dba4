/*
 * Two tracker states: the initial one, and the one after the bank app was opened.
 */
package ru.renrevo.app.ui.payment.sbp

enum class SbpBankTrackerStatus {
    INITIAL,
    BANK_APP_WAS_OPENED
}
