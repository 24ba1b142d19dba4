/*
 * Converts between BrandDTO and the core Brand, one constant to one. Both when expressions are
 * exhaustive, so a constant added on either side must be mapped here.
 */
package ru.renrevo.data.models.catalog

import ru.renrevo.core.model.shop.Brand

internal fun BrandDTO.toBrand(): Brand = when(this) {
    BrandDTO.MIASNOV -> Brand.MIASNOV
    BrandDTO.OTDOHNI -> Brand.OTDOHNI
    BrandDTO.KP -> Brand.KP
    BrandDTO.RENREVO -> Brand.RENREVO
}


internal fun Brand.toBrandDTO(): BrandDTO = when(this) {
    Brand.MIASNOV -> BrandDTO.MIASNOV
    Brand.OTDOHNI -> BrandDTO.OTDOHNI
    Brand.KP -> BrandDTO.KP
    Brand.RENREVO -> BrandDTO.RENREVO
}
