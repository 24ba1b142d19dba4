/*
 * Converts catalog banner DTOs into core model objects: toBannerResponse starts the work and hands
 * the banner to toBanner, which maps its text color with toBannerTextColor, while each item banner
 * goes through toItemBanners.
 */
package ru.renrevo.data.models.catalog

import ru.renrevo.core.model.catalog.BannerGroup
import ru.renrevo.core.model.catalog.Banner
import ru.renrevo.core.model.catalog.BannerTextColor
import ru.renrevo.core.model.catalog.ItemBanners

/**
 * Works on a null receiver: a missing response, banner or list becomes a null field in BannerGroup
 * rather than an exception.
 */
fun BannerResponseDTO?.toBannerResponse(): BannerGroup {
    return BannerGroup(
        banner = this?.banner?.toBanner(),
        itemBanners = this?.itemBanners?.map { it.toItemBanners() }
    )
}

fun BannerDTO.toBanner(): Banner {
    return Banner(
        title = this.title,
        description = this.description,
        adaptiveImg = this.adaptiveImg,
        backgroundColor = this.backgroundColor,
        textColor = this.textColor?.toBannerTextColor(),
        buttonLink = this.buttonLink
    )
}

/**
 * The when covers every constant, so adding a DTO color makes this fail to compile until it is
 * mapped.
 */
fun BannerTextColorDTO.toBannerTextColor(): BannerTextColor {
    return when (this) {
        BannerTextColorDTO.light -> BannerTextColor.light
        BannerTextColorDTO.dark -> BannerTextColor.dark
    }
}

fun ItemBannersDTO.toItemBanners(): ItemBanners {
    return ItemBanners(
        id = this.id,
        position = this.position,
        img = this.img,
        deepLink = this.deepLink
    )
}
