/*
 * Maps the basket DTOs to core models field by field. A null kglInfo list stays null, and null
 * entries map to null.
 */
package ru.renrevo.data.models.basket

import ru.renrevo.core.model.basket.CalcInfo
import ru.renrevo.core.model.basket.KglInfo
import ru.renrevo.data.models.payment.toPayInfo

fun CalcInfoDTO.toCalcInfo() = CalcInfo(
    totalSum = totalSum,
    totalKgl = totalKgl,
    payInfo = payInfo?.toPayInfo(),
    kglInfo = kglInfo?.map { it?.toKglInfo() }
)

fun KglInfoDTO.toKglInfo() = KglInfo(
    info = info,
    kglAdd = kglAdd,
    type = type
)
