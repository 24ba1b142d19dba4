/*
 * Copies a geocoder DTO field by field into the core YandexGeo model, and only the point needs its
 * own conversion.
 */
package ru.renrevo.data.models.yandex

import ru.renrevo.core.model.yandex.YandexGeo
import ru.renrevo.data.models.geocoder.toPoint

fun YandexGeoResponseDTO.toYandexGeo(): YandexGeo {
    return YandexGeo(
        isHouse = isHouse,
        point = point.toPoint(),
        address = address,
        locality = locality,
        province = province,
        street = street,
        house = house,
    )
}
