/*
 * Core-model entry for one payment option: its method, display title and selection flag.
 */
package ru.renrevo.core.model.payment

import java.io.Serializable

class PaymentMethodItem(
    val key: PaymentMethod,
    val title: String,
    val selected: Boolean,
): Serializable
