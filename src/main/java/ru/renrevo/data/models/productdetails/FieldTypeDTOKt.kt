/*
 * Maps each DTO field kind to the core FieldType constant of the same name.
 */
package ru.renrevo.data.models.productdetails

import ru.renrevo.core.model.productdetails.FieldType

fun FieldTypeDTO.toFieldType(): FieldType {
    // The when covers every enum constant, so a new FieldTypeDTO constant without a branch here
    // stops compilation.
    return when (this) {
        FieldTypeDTO.SCALAR -> FieldType.SCALAR
        FieldTypeDTO.OBJECT -> FieldType.OBJECT
        FieldTypeDTO.VIDEO -> FieldType.VIDEO
        FieldTypeDTO.PRODUCTS -> FieldType.PRODUCTS
        FieldTypeDTO.PARAM_VALUE -> FieldType.PARAM_VALUE
        FieldTypeDTO.LEVEL -> FieldType.LEVEL
        FieldTypeDTO.LEFT_ICON -> FieldType.LEFT_ICON
        FieldTypeDTO.OTHER -> FieldType.OTHER
    }
}
