/*
 * Reads and writes OfferBadgeResponseDTO, whose JSON keys are offerBadge, newOffersCount and
 * pager; pager maps to the paging property. fromJson walks the object once, decoding the badge
 * list, the optional count and the required paging block through nested adapters. It tracks in a
 * bitmask which of the two defaulted properties were read. When both were present it calls the
 * constructor directly; otherwise it passes the mask to a cached default-argument constructor
 * found by reflection. toJson always emits all three keys.
 */
package ru.renrevo.data.models.promotion

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ru.renrevo.data.models.paging.PagingDTO
import java.lang.reflect.Constructor

@Suppress("unused")
internal class OfferBadgeResponseDTOJsonAdapter(moshi: Moshi) :
    JsonAdapter<OfferBadgeResponseDTO>() {

    @Volatile
    private var constructorRef: Constructor<OfferBadgeResponseDTO>? = null

    private val options = JsonReader.Options.of(
        "offerBadge",
        "newOffersCount",
        "pager",
    )

    /**
     * The element type is built with Types so that Moshi resolves an adapter for
     * List<OfferBadgeDTO> rather than for a raw list.
     */
    private val listOfOfferBadgeDTOAdapter = moshi.adapter<List<OfferBadgeDTO>>(
        Types.newParameterizedType(List::class.java, OfferBadgeDTO::class.java),
        emptySet(),
        "offerBadge"
    )

    private val nullableIntAdapter =
        moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "newOffersCount")

    private val pagingDTOAdapter = moshi.adapter<PagingDTO>(
        PagingDTO::class.java,
        emptySet(),
        "paging" // field Name
    )

    override fun toString(): String = "GeneratedJsonAdapter(${"OfferBadgeResponseDTO"})"

    override fun fromJson(reader: JsonReader): OfferBadgeResponseDTO {
        reader.beginObject()

        var offerBadge: List<OfferBadgeDTO>? = null
        var newOffersCount: Int? = null
        var paging: PagingDTO? = null
        // Each defaulted property read clears its bit; properties left set take their default values.
        var mask0 = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for the list throws rather than falling back; only an absent key
                    // yields emptyList().
                    offerBadge = listOfOfferBadgeDTOAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("offerBadge", "offerBadge", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    newOffersCount = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                // paging has no default, so it takes no mask bit; a null value throws at once,
                // while a missing key throws only after the loop.
                2 -> paging = pagingDTOAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("paging", "pager", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Bits 0 and 1 both cleared means both defaulted keys were read. The cast holds because
        // bit 0 is cleared only after a non-null list is stored. Example: input with offerBadge
        // and pager but no newOffersCount leaves mask0 at 0xfffffffe, so the constructor below
        // runs instead.
        if (mask0 == 0xfffffffc.toInt()) {
            return OfferBadgeResponseDTO(
                offerBadge = offerBadge as List<OfferBadgeDTO>,
                newOffersCount = newOffersCount,
                paging = paging ?: throw Util.missingProperty("paging", "pager", reader)
            )
        }
        val localConstructor: Constructor<OfferBadgeResponseDTO> = this.constructorRef
            ?: OfferBadgeResponseDTO::class.java.getDeclaredConstructor(
                List::class.java,
                Int::class.javaObjectType,
                PagingDTO::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        // Bits still set select the defaults: emptyList() for offerBadge and null for
        // newOffersCount.
        return localConstructor.newInstance(
            offerBadge,
            newOffersCount,
            paging ?: throw Util.missingProperty("paging", "pager", reader),
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: OfferBadgeResponseDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("offerBadge")
        listOfOfferBadgeDTOAdapter.toJson(writer, value_.offerBadge)

        writer.name("newOffersCount")
        nullableIntAdapter.toJson(writer, value_.newOffersCount)

        writer.name("pager")
        pagingDTOAdapter.toJson(writer, value_.paging)

        writer.endObject()
    }
}
