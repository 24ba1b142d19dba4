/*
 * Copies the url from the DTO into the domain ShareUrlResponse.
 */
package ru.renrevo.data.models.catalog

import ru.renrevo.core.model.catalog.ShareUrlResponse

fun ShareUrlResponseDTO.toShareUrlResponse(): ShareUrlResponse = ShareUrlResponse(
	url = url
)
