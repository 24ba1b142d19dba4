/*
 * Converts login-create DTOs into core models. A missing task id or status becomes the
 * empty-string helper's value, while message is passed through unchanged.
 */
@file:JvmName("AuthMethodsNewKt")

package ru.renrevo.data.models.auth

import ru.renrevo.common.extensions.emptyString
import ru.renrevo.core.model.auth.DataLoginCreate
import ru.renrevo.core.model.auth.LoginCreateResponse

fun DataLoginCreateDTO.toDataLoginCreate(): DataLoginCreate {
    return DataLoginCreate(
        taskId = taskId ?: String.emptyString(),
        status = status ?: String.emptyString(),
        message = message
    )
}

fun LoginCreateResponseDTO.toLoginCreate(): LoginCreateResponse {
    // Only the nested data object is converted, and the core response wraps that converted result.
    return LoginCreateResponse(data = data.toDataLoginCreate())
}
