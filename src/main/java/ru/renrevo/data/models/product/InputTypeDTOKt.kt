/*
 * Maps each InputTypeDTO constant to the InputType constant of the same name. The when lists all
 * three cases.
 */
package ru.renrevo.data.models.product

import ru.renrevo.core.model.product.InputType

fun InputTypeDTO.toInputType(): InputType = when (this) {
    InputTypeDTO.ITEM_BASED -> InputType.ITEM_BASED
    InputTypeDTO.WEIGHT_BASED -> InputType.WEIGHT_BASED
    InputTypeDTO.ITEM_WEIGHT_BASED -> InputType.ITEM_WEIGHT_BASED
}
