/*
 * Converts to the core ContentResponse, keeping a missing result as null.
 */
package ru.renrevo.data.models.content

import ru.renrevo.core.model.content.ContentResponse

fun ContentResponseDTO.toContentResponse() = ContentResponse(
    result = result?.toContent()
)
