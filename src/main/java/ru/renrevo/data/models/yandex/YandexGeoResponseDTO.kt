/*
 * Holds one geocoder result: a point, the full address, a house-level flag and optional address
 * parts.
 */
package ru.renrevo.data.models.yandex

import ru.renrevo.data.models.geocoder.PointDTO

data class YandexGeoResponseDTO(
    val isHouse: Boolean,
    val point: PointDTO,
    val address: String,
    val locality: String?,
    val province: String?,
    val street: String?,
    val house: String?,
)
