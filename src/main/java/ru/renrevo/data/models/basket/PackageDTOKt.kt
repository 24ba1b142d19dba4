/*
 * Maps a PackageDTO to the core Package model by copying each of its eight fields unchanged under
 * the same names.
 */
package ru.renrevo.data.models.basket

import ru.renrevo.core.model.basket.Package

fun PackageDTO.toPackage(): Package = Package(
    idPackage = idPackage,
    titlePackage = titlePackage,
    iconUrlPackage = iconUrlPackage,
    payloadPackage = payloadPackage,
    quantityPackage = quantityPackage,
    price = price,
    kglAddPackage = kglAddPackage,
    selectedPackage = selectedPackage
)
