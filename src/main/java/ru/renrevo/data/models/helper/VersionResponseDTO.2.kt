package ru.renrevo.data.models.helper

import domain.ResultWrapper

/**
 * Passes update through unchanged, including null.
 */
fun VersionResponseDTO.toUpdateResponse(): ResultWrapper {
    return ResultWrapper(
        update = update
    )
}
