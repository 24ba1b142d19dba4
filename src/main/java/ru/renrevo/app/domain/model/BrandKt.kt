/*
 * Maps each core Brand to the BrandUIO of the same name; because the when has no else branch, a
 * new Brand needs a case here.
 */
@file:JvmName("BrandKt")

package ru.renrevo.app.domain.model

import ru.renrevo.core.model.shop.Brand

fun Brand.toBrandUIO(): BrandUIO {
    return when (this) {
        Brand.MIASNOV -> BrandUIO.MIASNOV
        Brand.OTDOHNI -> BrandUIO.OTDOHNI
        Brand.KP -> BrandUIO.KP
        Brand.RENREVO -> BrandUIO.RENREVO
    }
}
