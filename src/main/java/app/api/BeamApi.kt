/*
 * Declares RxJava calls for beams, packets, brand products and per-brand drafts, each returning a
 * Single except observeDraftState, which streams BeamDraftState for one Brand.
 */
package app.api

import ru.renrevo.core.model.beam.BeamDraftResponse
import ru.renrevo.core.model.beam.BeamDraftState
import ru.renrevo.core.model.beam.BeamPacketDetailsResponse
import ru.renrevo.core.model.beam.BeamPacketsResponse
import ru.renrevo.core.model.beam.BeamResponse
import ru.renrevo.core.model.product.Product
import ru.renrevo.core.model.shop.Brand

interface BeamApi {
    fun observeDraftState(brand: Brand): io.reactivex.Observable<BeamDraftState>
    fun getBeam(): io.reactivex.Single<BeamResponse>
    fun getPackets(): io.reactivex.Single<BeamPacketsResponse>
    /**
     * Has the same signature as getPacketDetails.
     */
    fun getPacketById(packetId: Int): io.reactivex.Single<BeamPacketDetailsResponse>
    fun getPacketDetails(packetId: Int): io.reactivex.Single<BeamPacketDetailsResponse>
    fun createBeam(brand: Brand, products: List<Product>): io.reactivex.Single<BeamResponse>
    fun updateDraft(brand: Brand, products: List<Product>): io.reactivex.Single<BeamDraftResponse>
    fun getDraft(): io.reactivex.Single<BeamDraftResponse>
    /**
     * Takes the brand as a String, while the other draft methods take a Brand.
     */
    fun getDraftByBrand(brand: String): io.reactivex.Single<BeamDraftResponse>
    /**
     * Takes products as List<String>, whereas updateDraft and createBeam take List<Product>.
     */
    fun createDraft(brand: Brand, products: List<String>): io.reactivex.Single<BeamDraftResponse>
    /**
     * Has the same signature as getBrandProducts.
     */
    fun loadBrandProducts(brand: Brand): io.reactivex.Single<List<Product>>
    fun getBrandProducts(brand: Brand): io.reactivex.Single<List<Product>>
}
