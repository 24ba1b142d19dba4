package ru.renrevo.data.repository

import ru.renrevo.core.model.content.ContentResponse
import ru.renrevo.data.models.content.ContentResponseDTO
import ru.renrevo.data.models.content.toContentResponse

/**
 * Turns a content DTO into the core ContentResponse by calling its toContentResponse extension.
 */
internal val ContentResponseMapper: (ContentResponseDTO) -> ContentResponse = { it.toContentResponse() }
