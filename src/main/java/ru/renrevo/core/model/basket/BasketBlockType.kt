/*
 * Enumerates seven basket block kinds, used by BasketBlocks through its nullable type field.
 */
package ru.renrevo.core.model.basket

enum class BasketBlockType {
        AVAILABLE, ANOTHER_DATE,
        ANOTHER_STORE, ONLY_PICKUP, NOT_AVAILABLE, ONLY_TODAY,
        PIZZA
}
