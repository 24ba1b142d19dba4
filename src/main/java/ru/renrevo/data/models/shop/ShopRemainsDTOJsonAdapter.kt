/*
 * Moshi adapter for ShopRemainsDTO. fromJson matches each key against options by index, reads its
 * value with the adapter for that type, skips unknown keys, and builds the object once the JSON
 * object closes. toJson writes all five keys in a fixed order and includes distance even when it
 * is null.
 */
package ru.renrevo.data.models.shop

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ru.renrevo.data.models.region.CoordinateDTO

class ShopRemainsDTOJsonAdapter(moshi: Moshi) : JsonAdapter<ShopRemainsDTO>() {

    /**
     * The order of these names fixes the case numbers in fromJson; reordering them without
     * changing the when branches would put values into the wrong fields.
     */
    private val options = JsonReader.Options.of(
        "id", "coords", "fullAddress", "productRemains", "distance"
    )

    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "id")

    private val coordinateDTOAdapter =
        moshi.adapter<CoordinateDTO>(CoordinateDTO::class.java, emptySet(), "coordinate")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "address")

    private val doubleAdapter = moshi.adapter<Double>(Double::class.java, emptySet(), "remains")

    /**
     * javaObjectType picks the boxed Double, whose adapter accepts a JSON null for distance.
     */
    private val nullableDoubleAdapter = moshi.adapter<Double?>(Double::class.javaObjectType, emptySet(), "distance")

    override fun toString(): String {
        return "GeneratedJsonAdapter(ShopRemainsDTO)"
    }

    override fun fromJson(reader: JsonReader): ShopRemainsDTO {
        var id: Int? = null
        var coordinate: CoordinateDTO? = null
        var address: String? = null
        var remains: Double? = null
        var distance: Double? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A required field given an explicit JSON null throws at once, naming both the
                // Kotlin property and the JSON key; a key that is absent altogether is caught
                // later by missingProperty.
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "id", "id", reader
                )
                1 -> coordinate = coordinateDTOAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "coordinate", "coords", reader
                )
                2 -> address = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "address", "fullAddress", reader
                )
                3 -> remains = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "remains", "productRemains", reader
                )
                // distance accepts null, and a key that never appears also leaves it null.
                4 -> distance = nullableDoubleAdapter.fromJson(reader)
            }
        }
        reader.endObject()

        // Each required field that never arrived throws here; if a key appears twice, the last
        // value read wins.
        return ShopRemainsDTO(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            coordinate = coordinate ?: throw Util.missingProperty(
                "coordinate", "coords", reader
            ),
            address = address ?: throw Util.missingProperty(
                "address", "fullAddress", reader
            ),
            remains = remains ?: throw Util.missingProperty(
                "remains", "productRemains", reader
            ),
            distance = distance
        )
    }

    override fun toJson(writer: JsonWriter, value: ShopRemainsDTO?) {
        // A null value is refused rather than written as JSON null; callers who need null written
        // wrap the adapter with nullSafe().
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("coords")
        coordinateDTOAdapter.toJson(writer, value.coordinate)
        writer.name("fullAddress")
        stringAdapter.toJson(writer, value.address)
        writer.name("productRemains")
        doubleAdapter.toJson(writer, value.remains)
        writer.name("distance")
        nullableDoubleAdapter.toJson(writer, value.distance)
        writer.endObject()
    }
}
