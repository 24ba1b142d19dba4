/*
 * Plain holder for one beam packet as received, with an optional type and image.
 */
package ru.renrevo.data.models.beam

import ru.renrevo.data.models.catalog.BrandDTO

data class BeamPacketDTO(
    val id: Int,
    val packetType: Int?,
    val project: BrandDTO,
    val title: String,
    val connected: Boolean,
    val description: String,
    val image: String?,
)
