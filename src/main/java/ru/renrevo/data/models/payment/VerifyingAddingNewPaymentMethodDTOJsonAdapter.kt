/*
 * Converts VerifyingAddingNewPaymentMethodDTO to and from a JSON object with the keys
 * isBindingSuccess and bindingId. Each value is handed to a nullable Boolean or String adapter
 * obtained from Moshi. While reading, a bit mask records which keys appeared: if both did, the
 * constructor is called directly, and otherwise the synthetic defaults constructor is found by
 * reflection once and then cached. Writing always emits both keys in a fixed order.
 */
package ru.renrevo.data.models.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VerifyingAddingNewPaymentMethodDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<VerifyingAddingNewPaymentMethodDTO>() {
    /**
     * selectName returns indices in this order: 0 for isBindingSuccess, 1 for bindingId, and -1
     * for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "isBindingSuccess",
        "bindingId",
    )

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(),
        "isBindingSuccess")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "bindingId")

    @Volatile
    private var constructorRef: Constructor<VerifyingAddingNewPaymentMethodDTO>? = null

    override fun toString(): String = buildString(56) {
        append("GeneratedJsonAdapter(").append("VerifyingAddingNewPaymentMethodDTO")
            .append(')')
    }

    override fun fromJson(reader: JsonReader): VerifyingAddingNewPaymentMethodDTO {
        var isBindingSuccess: Boolean? = null
        var bindingId: String? = null
        // Each cleared bit marks a property that was present in the JSON.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped along with their values, so extra fields do not
                    // make parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    isBindingSuccess = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0x00000001.inv()
                }
                1 -> {
                    bindingId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000002.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc means bits 0 and 1 were both cleared, so both keys appeared. Example: if only
        // bindingId is present, -1 and not 2 gives 0xfffffffd, which takes the else branch.
        if (mask == 0xfffffffc.toInt()) {
            return VerifyingAddingNewPaymentMethodDTO(
                isBindingSuccess = isBindingSuccess,
                bindingId = bindingId,
            )
        } 
        else {
            // Given the mask, the synthetic constructor substitutes the declared default for each
            // property whose bit is still set; the trailing null fills its marker parameter.
            val localConstructor: Constructor<VerifyingAddingNewPaymentMethodDTO> = this.constructorRef ?:
                    VerifyingAddingNewPaymentMethodDTO::class.java.getDeclaredConstructor(
                        Boolean::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType!!,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                isBindingSuccess,
                bindingId,
                mask,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: VerifyingAddingNewPaymentMethodDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Both keys are written even when their values are null.
        writer.beginObject()
        writer.name("isBindingSuccess")
        nullableBooleanAdapter.toJson(writer, value_.isBindingSuccess)
        writer.name("bindingId")
        nullableStringAdapter.toJson(writer, value_.bindingId)
        writer.endObject()
    }
}
