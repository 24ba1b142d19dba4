/*
 * Lists display types that Moshi maps from the JSON strings "table" and "inline".
 */
package ru.renrevo.data.models.catalog

import com.squareup.moshi.Json

enum class DisplayTypeDTO {
    @Json(name = "table") TABLE,
    @Json(name = "inline") INLINE
}
