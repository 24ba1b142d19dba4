/*
 * Reads and writes ModalHowItWorkDTO with Moshi, mapping the JSON keys "52" and "77" to region52
 * and region77. Both keys use one RegionBasketModalDTO adapter. fromJson tracks in a bitmask which
 * of the two keys appeared. If both did, it calls the primary constructor; otherwise the
 * reflective defaults constructor fills the missing one with its default. That constructor is
 * cached after its first lookup.
 */
package ru.renrevo.data.models.modalhowitwork

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * ModalHowItWorkDTO.
 */
class ModalHowItWorkDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ModalHowItWorkDTO>() {
    /**
     * Index 0 is "52" and index 1 is "77"; the when in fromJson depends on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "52",
        "77",
    )

    private val nullableRegionBasketModalDTOAdapter: JsonAdapter<RegionBasketModalDTO?> =
        moshi.adapter(RegionBasketModalDTO::class.java, emptySet(), "region52")

    @Volatile
    private var constructorRef: Constructor<ModalHowItWorkDTO>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ModalHowItWorkDTO)"

    override fun fromJson(reader: JsonReader): ModalHowItWorkDTO {
        reader.beginObject()
        var region52: RegionBasketModalDTO? = null
        var region77: RegionBasketModalDTO? = null
        // Bit 1 clears when "52" is read and bit 2 when "77" is read.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    region52 = nullableRegionBasketModalDTOAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    region77 = nullableRegionBasketModalDTOAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFFC is -1 with the two low bits cleared, so both keys were present; for example,
        // JSON with only "77" leaves mask 0xFFFFFFFE and takes the else path.
        return if (mask == 0xFFFFFFFC.toInt()) {
            ModalHowItWorkDTO(
                region52 = region52,
                region77 = region77
            )
        } else {
            val localConstructor: Constructor<ModalHowItWorkDTO> = this.constructorRef
                ?: ModalHowItWorkDTO::class.java.getDeclaredConstructor(
                    RegionBasketModalDTO::class.java,
                    RegionBasketModalDTO::class.java,
                    Integer::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                    .also { this.constructorRef = it }
            // The set bit in the mask tells the constructor which region to default, and the
            // trailing null fills the marker parameter.
            localConstructor.newInstance(
                region52,
                region77,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ModalHowItWorkDTO?) {
        // A null value throws; nullSafe() is needed to write JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("52")
        nullableRegionBasketModalDTOAdapter.toJson(writer, value.region52)
        writer.name("77")
        nullableRegionBasketModalDTOAdapter.toJson(writer, value.region77)
        writer.endObject()
    }
}
