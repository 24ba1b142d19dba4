/*
 * Names the two modal kinds, PAY and BIND.
 */
package ru.renrevo.app.ui.payment.sbp

enum class SbpModalType {
    PAY,
    BIND
}
