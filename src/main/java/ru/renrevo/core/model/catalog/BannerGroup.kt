package ru.renrevo.core.model.catalog

import java.io.Serializable

/**
 * A catalog category's banners: the top banner and the banners placed among its products.
 */
data class BannerGroup(
    val banner: Banner?,
    val itemBanners: List<ItemBanners>?
) : Serializable
