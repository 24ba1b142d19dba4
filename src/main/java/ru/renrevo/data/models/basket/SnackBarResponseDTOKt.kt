/*
 * Maps the snack-bar DTOs onto the core model, copying each field unchanged and converting the
 * list element by element in order.
 */
package ru.renrevo.data.models.basket

import ru.renrevo.core.model.basket.SnackBarResponse
import ru.renrevo.core.model.basket.SnackBar

fun SnackBarDTO.toSnackBar() = SnackBar(
    id = id,
    startDt = startDt,
    endDt = endDt,
    date = date,
    region = region,
    text = text,
    link = link,
    type = type
)

fun SnackBarResponseDTO.toSnackBarResponse(): SnackBarResponse {
    return SnackBarResponse(
        snackBar = snackBar.map { it.toSnackBar() }
    )
}
