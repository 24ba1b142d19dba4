package app.api

import ru.renrevo.core.model.beam.BeamDraftResponse
import ru.renrevo.core.model.beam.BeamDraftState
import ru.renrevo.core.model.beam.BeamPacketDetailsResponse
import ru.renrevo.core.model.beam.BeamPacketsResponse
import ru.renrevo.core.model.beam.BeamResponse
import ru.renrevo.core.model.product.Product
import ru.renrevo.core.model.shop.Brand

/**
 * Every call returns a stream, and none of them take an ErrorCallback.
 */
interface BeamApi {
    fun observeDraftState(brand: Brand): z7.h_2<BeamDraftState>
    fun getBeam(): z7.n_2<BeamResponse>
    fun getPackets(): z7.n_2<BeamPacketsResponse>
    fun getPacketById(packetId: Int): z7.n_2<BeamPacketDetailsResponse>
    fun getPacketDetails(packetId: Int): z7.n_2<BeamPacketDetailsResponse>
    fun createBeam(brand: Brand, products: List<Product>): z7.n_2<BeamResponse>
    fun updateDraft(brand: Brand, products: List<Product>): z7.n_2<BeamDraftResponse>
    fun getDraft(): z7.n_2<BeamDraftResponse>
    /**
     * The brand is a String here, while the other draft calls take a Brand.
     */
    fun getDraftByBrand(brand: String): z7.n_2<BeamDraftResponse>
    /**
     * Products are given as String ids, while updateDraft and createBeam take Product objects.
     */
    fun createDraft(brand: Brand, products: List<String>): z7.n_2<BeamDraftResponse>
    fun loadBrandProducts(brand: Brand): z7.n_2<List<Product>>
    fun getBrandProducts(brand: Brand): z7.n_2<List<Product>>
}
