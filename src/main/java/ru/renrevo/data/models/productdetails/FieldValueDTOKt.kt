/*
 * Copies every field of a FieldValueDTO unchanged into the core FieldValue model, with no
 * conversion or defaults.
 */
package ru.renrevo.data.models.productdetails

import ru.renrevo.core.model.productdetails.FieldValue

fun FieldValueDTO.toFieldValue(): FieldValue {
    return FieldValue(
        name = name,
        value = value,
        originalName = originalName,
        url = url,
        logo = logo,
        description = description
    )
}
