/*
 * Three-constant enum used as the inputType field of DateRemains.
 */
package ru.renrevo.core.model.product

enum class InputType {
    ITEM_BASED,
    WEIGHT_BASED,
    ITEM_WEIGHT_BASED;
}
