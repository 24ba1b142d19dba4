/*
 * Converts hot key DTOs and the list and edit response DTOs into core model objects; a null
 * hotkeys list stays null instead of becoming empty.
 */
package ru.renrevo.data.models.user

import ru.renrevo.core.model.user.HotKey
import ru.renrevo.core.model.user.HotKeyEditResponse
import ru.renrevo.core.model.user.HotKeyResponse

fun HotKeyDTO.toHotKey() = HotKey(
    id,
    icon,
    title,
    action,
    userSort,
    isActive
)

fun HotKeyResponseDTO.toHotKeyResponse() = HotKeyResponse(
    success,
    hotkeys?.map { it.toHotKey() }
)

fun HotKeyEditResponseDTO.toHotKeyEditResponse() = HotKeyEditResponse(
    success,
    message
)
