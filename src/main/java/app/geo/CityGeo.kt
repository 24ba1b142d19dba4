/*
 * Classifies a geocoder result by region through case-insensitive substring checks on its
 * province; a null province yields false.
 */
package app.geo

import ru.renrevo.core.model.yandex.YandexGeo

fun YandexGeo.isMoscow(): Boolean =
    province?.contains("Москв", ignoreCase = true) == true ||
            province?.contains("Московск", ignoreCase = true) == true

fun YandexGeo.isNizhnyNovgorod(): Boolean =
    province?.contains("Нижний Новгород", ignoreCase = true) == true ||
            province?.contains("Нижегород", ignoreCase = true) == true
