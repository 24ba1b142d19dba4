/*
 * Maps each of two constants to a fixed integer code: RUB is 1 and KGL is 2.
 */
package ru.renrevo.app.ui.payment.details

enum class TypeValueInformationAboutPay(val value: Int) {
    RUB(1),
    KGL(2)
}
