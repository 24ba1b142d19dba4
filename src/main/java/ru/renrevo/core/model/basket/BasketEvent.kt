/*
 * Four basket event constants with no attached data.
 */
package ru.renrevo.core.model.basket

enum class BasketEvent {
    QUANT,
    ADD,
    SETUP,
    UPDATE
}
