/*
 * Three ways an amount may be entered, as carried by the DTO.
 */
package ru.renrevo.data.models.product

enum class InputTypeDTO {
    ITEM_BASED, WEIGHT_BASED, ITEM_WEIGHT_BASED
}
