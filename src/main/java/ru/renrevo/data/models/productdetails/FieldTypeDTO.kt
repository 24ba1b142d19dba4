/*
 * Kinds of field; FieldDTO parcels these by constant name.
 */
package ru.renrevo.data.models.productdetails

enum class FieldTypeDTO {
    SCALAR,
    OBJECT,
    VIDEO,
    PRODUCTS,
    PARAM_VALUE,
    LEVEL,
    LEFT_ICON,
    OTHER
}
