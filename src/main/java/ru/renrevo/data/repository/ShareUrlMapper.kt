/*
 * Returns only the DTO's url field; the rest of the DTO is not used.
 */
package ru.renrevo.data.repository

import ru.renrevo.data.models.catalog.ShareUrlResponseDTO

internal val ShareUrlMapper: (ShareUrlResponseDTO) -> String = { it.url }
