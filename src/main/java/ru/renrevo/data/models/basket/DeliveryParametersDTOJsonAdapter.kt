/*
 * Converts DeliveryParametersDTO to and from a JSON object whose keys are "src", "dst" and
 * "deliveryService". Each value is passed to an adapter that the Moshi instance supplies at
 * construction. fromJson reads the object once, matching each key by its index in options. toJson
 * writes the three names in a fixed order. Unlike the other adapters here, it always calls the
 * constructor with all three values, so missing keys simply stay null.
 */
package ru.renrevo.data.models.basket

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import ru.renrevo.data.models.user.UserAddressDTO

class DeliveryParametersDTOJsonAdapter(moshi: Moshi) : JsonAdapter<DeliveryParametersDTO>() {

    override fun toString(): String {
        return StringBuilder(43).append("GeneratedJsonAdapter(").append("DeliveryParametersDTO").append(')')
            .toString()
    }

    /**
     * The index of each name here must match the when branches in fromJson: 0 is src, 1 is dst, 2
     * is deliveryService.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("src", "dst", "deliveryService")
    /**
     * One adapter serves both the src and dst addresses.
     */
    private val nullableUserAddressDTOAdapter: JsonAdapter<UserAddressDTO?> = moshi.adapter(UserAddressDTO::class.java, emptySet(), "sourceUserAddress")
    private val nullableStringAdapter: JsonAdapter<String?> = (moshi.adapter(String::class.java, emptySet(), "deliveryService"))

    override fun fromJson(reader: JsonReader): DeliveryParametersDTO {
        reader.beginObject()
        var sourceUserAddress: UserAddressDTO? = null
        var destinationUserAddress: UserAddressDTO? = null
        var deliveryService: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // If a key appears twice, the later value overwrites the earlier one.
                0 -> sourceUserAddress = nullableUserAddressDTOAdapter.fromJson(reader)
                1 -> destinationUserAddress = nullableUserAddressDTOAdapter.fromJson(reader)
                2 -> deliveryService = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Any of the three keys missing from the JSON leaves its variable null, and that null is
        // passed straight to the constructor.
        return DeliveryParametersDTO(
            sourceUserAddress = sourceUserAddress,
            destinationUserAddress = destinationUserAddress,
            deliveryService = deliveryService
        )
    }

    override fun toJson(writer: JsonWriter, value_: DeliveryParametersDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("src")
        nullableUserAddressDTOAdapter.toJson(writer, value_.sourceUserAddress)
        writer.name("dst")
        nullableUserAddressDTOAdapter.toJson(writer, value_.destinationUserAddress)
        writer.name("deliveryService")
        nullableStringAdapter.toJson(writer, value_.deliveryService)
        writer.endObject()
    }
}
