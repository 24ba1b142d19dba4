/*
 * Converts DeliveryParametersOrderDetailsDTO to and from a JSON object using Moshi's streaming
 * reader and writer. Nested values are delegated to an address adapter and a string adapter
 * obtained from the Moshi instance at construction. When reading, both fields start as null and
 * are filled only by matching keys, so a missing key leaves its field null. Unknown keys are
 * consumed and ignored. When writing, the two keys are emitted in the same order as the read
 * options.
 */
package ru.renrevo.data.models.order

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import ru.renrevo.data.models.user.UserAddressDTO

class DeliveryParametersOrderDetailsDTOJsonAdapter
    (moshi: Moshi) : JsonAdapter<DeliveryParametersOrderDetailsDTO>() {
    // The position of each name here is the index that selectName returns, so "dst" maps to branch
    // 0 and "deliveryComment" to branch 1; reordering this list requires reordering the when
    // branches.
    private val options: JsonReader.Options = JsonReader.Options.of("dst", "deliveryComment")
    private val nullableUserAddressDTOAdapter: JsonAdapter<UserAddressDTO> =
        moshi.adapter<UserAddressDTO>(UserAddressDTO::class.java, emptySet(), "destinationUserAddress")
    private val nullableStringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "deliveryComment")

    override fun toString(): String = "GeneratedJsonAdapter(DeliveryParametersOrderDetailsDTO)"

    override fun fromJson(reader: com.squareup.moshi.JsonReader): DeliveryParametersOrderDetailsDTO {
        reader.beginObject()
        var destinationUserAddress: UserAddressDTO? = null
        var deliveryComment: String? = null
        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> destinationUserAddress = nullableUserAddressDTOAdapter.fromJson(reader)
                1 -> deliveryComment = nullableStringAdapter.fromJson(reader)
                else -> {
                    // Both the unmatched name and its value must be consumed, or the reader would
                    // be positioned wrong for the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The DTO is built only after the whole object is consumed, so a malformed or truncated
        // object throws before any result exists.
        reader.endObject()
        return DeliveryParametersOrderDetailsDTO(
            destinationUserAddress = destinationUserAddress,
            deliveryComment = deliveryComment,
        )
    }

    @Suppress("UNCHECKED_CAST")
    override fun toJson(writer: com.squareup.moshi.JsonWriter, value_: DeliveryParametersOrderDetailsDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("dst")
        nullableUserAddressDTOAdapter.toJson(writer, value_.destinationUserAddress)
        writer.name("deliveryComment")
        nullableStringAdapter.toJson(writer, value_.deliveryComment)
        writer.endObject()
    }
}
