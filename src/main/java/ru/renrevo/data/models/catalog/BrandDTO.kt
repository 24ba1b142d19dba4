/*
 * Enumerates brands, each bound to the short code Moshi reads and writes.
 */
package ru.renrevo.data.models.catalog

import com.squareup.moshi.Json

enum class BrandDTO {
    @Json(name = "meat") MIASNOV,
    @Json(name = "rest") OTDOHNI,
    @Json(name = "kp") KP,
    @Json(name = "kk") RENREVO
}
