/*
 * Defines a closed set of four constants: EMPTY, PROFILE, BASKET and PAYMENT_DETAIL.
 */
package ru.renrevo.core.model.deeplink

enum class SberPayPlaceDeeplink {
    EMPTY, PROFILE, BASKET, PAYMENT_DETAIL
}
