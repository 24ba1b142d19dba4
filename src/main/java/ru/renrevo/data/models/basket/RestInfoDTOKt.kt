/*
 * Maps the basket rest-info DTOs onto core models, converting the nested error only when it is
 * present.
 */
@file:JvmName("RestInfoDTOKt")

package ru.renrevo.data.models.basket

import ru.renrevo.core.model.basket.MinDateError
import ru.renrevo.core.model.basket.RestInfo

fun MinDateErrorDTO.toMinDateError(): MinDateError =
    MinDateError(message = message, minDate = minDate)

fun RestInfoDTO.toRestInfo(): RestInfo =
    RestInfo(success = success, nearestDate = nearestDate, error = error?.toMinDateError())
