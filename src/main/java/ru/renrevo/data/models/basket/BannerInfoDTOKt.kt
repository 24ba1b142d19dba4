/*
 * Maps the JSON-bound BannerInfoDTO onto the core BannerInfo model, copying both fields unchanged.
 */
@file:JvmName("BannerInfoDTOKt")

package ru.renrevo.data.models.basket

import ru.renrevo.core.model.basket.BannerInfo

fun BannerInfoDTO.toBannerInfo() = BannerInfo(
    description = description,
    progressPercent = progressPercent
)
