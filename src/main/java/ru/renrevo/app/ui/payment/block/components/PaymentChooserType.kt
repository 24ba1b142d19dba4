/*
 * Chooser modes; only NOW shows payment methods, while LATER shows just its info message.
 */
package ru.renrevo.app.ui.payment.block.components

enum class PaymentChooserType {
    NOW, LATER
}
