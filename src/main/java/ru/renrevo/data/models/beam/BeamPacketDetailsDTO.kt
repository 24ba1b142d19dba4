/*
 * Carries the same fields as BeamPacketDTO plus the packet's ProductDTO list, and is the value
 * inside BeamPacketDetailsResponseDTO.
 */
package ru.renrevo.data.models.beam

import ru.renrevo.data.models.catalog.BrandDTO
import ru.renrevo.data.models.product.ProductDTO

data class BeamPacketDetailsDTO(
    val id: Int,
    val packetType: Int?,
    val project: BrandDTO,
    val title: String,
    val connected: Boolean,
    val description: String,
    val image: String?,
    val products: List<ProductDTO>,
)
