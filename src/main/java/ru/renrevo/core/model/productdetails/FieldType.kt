/*
 * Enumerates field data types; Field.displayValue renders text only for SCALAR and OBJECT.
 */
package ru.renrevo.core.model.productdetails

/**
 * Тип данных поля.
 */
enum class FieldType {
    SCALAR,
    OBJECT,
    VIDEO,
    PRODUCTS,
    PARAM_VALUE,
    LEVEL,
    LEFT_ICON,
    OTHER
}
