/*
 * Reads and writes CoordsDTO as JSON, treating both keys as optional and nullable. fromJson
 * records in a bit mask which keys it saw. When both were seen it calls the constructor directly;
 * otherwise it calls the synthetic defaults constructor through reflection, so each missing
 * property takes its declared default.
 */
package ru.renrevo.data.models.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CoordsDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CoordsDTO>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "lat",
        "lng",
    )

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(
        Double::class.javaObjectType,
        emptySet(),
        "lat",
    )

    @Volatile
    private var constructorRef: Constructor<CoordsDTO>? = null

    override fun fromJson(
        reader: JsonReader,
    ): CoordsDTO {
        var lat: Double? = null
        var lng: Double? = null
        // Starts with every bit set, and each key seen clears its own bit, so a bit still set
        // marks a property to take from its default. Example: with only "lat" present, -1 and not
        // 1 gives -2, bit 1 stays set, and lng gets its default.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null is stored here and still counts as present.
                    lat = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    lng = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 1.shl(1).inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Both properties were present, so no defaults are needed
        if (mask0 == -4) {
            return CoordsDTO(
                lat = lat,
                lng = lng,
            )
        }

        // The constructor is looked up on the first call that needs it and kept in constructorRef
        // for later calls. The trailing int parameter receives the mask, and the marker parameter
        // receives null.
        val constructor = this.constructorRef ?: CoordsDTO::class.java.getDeclaredConstructor(
            Double::class.javaObjectType,
            Double::class.javaObjectType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it }

        return constructor.newInstance(lat, lng, mask0, null)
    }

    override fun toJson(
        writer: JsonWriter,
        value_: CoordsDTO?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("lat")
        nullableDoubleAdapter.toJson(writer, value_.lat)
        writer.name("lng")
        nullableDoubleAdapter.toJson(writer, value_.lng)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CoordsDTO)"
}
