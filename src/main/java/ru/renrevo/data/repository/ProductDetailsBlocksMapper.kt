package ru.renrevo.data.repository

import ru.renrevo.core.model.catalog.BlocksResponse
import ru.renrevo.data.models.catalog.BlocksResponseDTO
import ru.renrevo.data.models.catalog.toBlocksResponse

/**
 * Turns a blocks DTO into the core BlocksResponse by calling its toBlocksResponse extension.
 */
internal val ProductDetailsBlocksMapper: (BlocksResponseDTO) -> BlocksResponse = { it.toBlocksResponse() }
