/*
 * Holds one serializable field of a displayed set and builds its display text from the scalar or
 * the object values, whichever its type selects.
 */
package ru.renrevo.core.model.productdetails

import java.io.Serializable
import ru.renrevo.core.model.productshort.ProductShort

/**
 * Модель одного поля отображаемого набора.
 */
data class Field(
    val title: String,
    val description: String?,
    val multiple: Boolean,
    val type: FieldType,
    val showTitle: Boolean?,
    val scalarValues: List<String>?,
    val objValues: List<FieldValue>?,
    val products: List<ProductShort>,
) : Serializable {

    val displayValue: String
        get() {
            var value = ""
            // Scalar values ["a", "b"] give "a, b"; other types or a null list leave the empty
            // string.
            if (type == FieldType.SCALAR) {
                scalarValues?.let { values ->
                    value = values.joinToString(", ")
                }
            } else if (type == FieldType.OBJECT) {
                // Only each value's name is shown.
                objValues?.let { values ->
                    value = values.joinToString(", ") { it.name }
                }
            }
            return value
        }
}
