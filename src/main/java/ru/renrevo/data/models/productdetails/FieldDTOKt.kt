/*
 * Converts the parcelable field DTO into the core Field model, mapping its type and values and
 * keeping only products whose photosResized is non-empty.
 */
package ru.renrevo.data.models.productdetails

import ru.renrevo.core.model.productdetails.Field
import ru.renrevo.data.models.productshort.toProductShort

fun FieldDTO.toField(): Field {
    return Field(
        title,
        description,
        multiple,
        type.toFieldType(),
        showTitle,
        scalarValues,
        objValues?.map { it.toFieldValue() },
        products
            .filter { !(it.photosResized.isNullOrEmpty() || (!it.photosResized.isNullOrEmpty() && it.photosResized.isEmpty())) }
            .map { it.toProductShort() },
    )
}
