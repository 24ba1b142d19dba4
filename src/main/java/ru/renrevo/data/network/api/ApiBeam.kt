/*
 * Declares the beam draft, save, autofill and packet endpoints as a Retrofit interface in which
 * every method returns an RxJava Single. Each subscription sends its own request and emits either
 * the parsed DTO or an error. Drafts are read with userBeamDraft and changed by the clear and set
 * posts, and both of those reply with the same draft DTO.
 */
package ru.renrevo.data.network.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

import okhttp3.RequestBody

import ru.renrevo.data.models.beam.BeamAutoFillResponseDTO
import ru.renrevo.data.models.beam.BeamDraftResponseDTO
import ru.renrevo.data.models.beam.BeamPacketDetailsResponseDTO
import ru.renrevo.data.models.beam.BeamPacketsResponseDTO
import ru.renrevo.data.models.beam.BeamResponseDTO

import io.reactivex.Single

interface ApiBeam {
    /**
     * Every path starts with a slash, so each one resolves from the host root of the base URL.
     */
    companion object {
        const val BEAM = "/v4/user/beam/"
        const val BEAM_PACKET = "/v4/beam/packet/"
        const val BEAM_PACKETS = "/v4/beam/packets/"
        const val BEAM_PACKET_CONNECT = "/v4/beam/packet/connect/"
        const val BEAM_DRAFT = "/v4/user/beam/draft/"
        const val BEAM_DRAFT_SAVE = "/v4/user/beam/draft/set/"
        const val BEAM_DRAFT_CLEAR = "/v4/user/beam/draft/clear/"
        const val BEAM_SAVE = "/v4/user/beam/save/"
        const val BEAM_RATING = "/v4/user/beam/rating/"
        const val BEAM_RECOMMEND = "/v4/user/beam/recommend/"

        const val PARAM_PACKET_ID = "packetId"
        const val PARAM_TYPE = "type"
    }

    @GET(BEAM)
    fun userBeam(): Single<BeamResponseDTO>

    @GET(BEAM_DRAFT)
    fun userBeamDraft(): Single<BeamDraftResponseDTO>

    @POST(BEAM_DRAFT_CLEAR)
    fun userClearBeamDraft(@Body jsonObject: RequestBody?): Single<BeamDraftResponseDTO>

    @POST(BEAM_DRAFT_SAVE)
    fun userBeamDraftSave(@Body jsonObject: RequestBody?): Single<BeamDraftResponseDTO>

    @POST(BEAM_SAVE)
    fun userBeamSave(@Body jsonObject: RequestBody?): Single<BeamResponseDTO>

    /**
     * The brand argument is sent under the query name type. The rating call below does the same
     * and replies with the same autofill DTO.
     */
    @GET(BEAM_RECOMMEND)
    fun userBeamReccomend(@Query(PARAM_TYPE) brand: String): Single<BeamAutoFillResponseDTO>

    @GET(BEAM_RATING)
    fun userBeamRating(@Query(PARAM_TYPE) brand: String): Single<BeamAutoFillResponseDTO>

    @GET(BEAM_PACKET)
    fun beamPacket(@Query(PARAM_PACKET_ID) packetId: Int): Single<BeamPacketDetailsResponseDTO>

    @GET(BEAM_PACKETS)
    fun beamPackets(): Single<BeamPacketsResponseDTO>

    /**
     * Replies with the same packet-details DTO that beamPacket returns.
     */
    @POST(BEAM_PACKET_CONNECT)
    fun beamPacketConnect(@Body jsonObject: RequestBody?): Single<BeamPacketDetailsResponseDTO>
}
