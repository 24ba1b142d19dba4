/*
 * Converts PaymentAllowedToAddDTO to and from JSON with three optional keys: title and reward
 * share one nullable String adapter, and paymentType uses a nullable Int adapter. fromJson tracks
 * which keys are present in a bit mask. With all three present it calls the constructor directly;
 * otherwise it uses a cached reflective constructor that receives the mask, so absent properties
 * take their declared null defaults. toJson writes every key, even when its value is null.
 */
package ru.renrevo.data.models.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PaymentAllowedToAddDTOJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentAllowedToAddDTO>() {

    /**
     * selectName returns 0, 1 and 2 in this order, and the when branches and the mask bits 1, 2
     * and 4 depend on it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "reward", "paymentType")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "title")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "paymentType")

    /**
     * Filled on the first read that has a missing key and reused afterwards; Volatile makes it
     * visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<PaymentAllowedToAddDTO>? = null

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("PaymentAllowedToAddDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): PaymentAllowedToAddDTO {
        var title: String? = null
        var reward: String? = null
        var paymentType: Int? = null
        // A set bit means that key has not been seen yet; a JSON null still clears the bit.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    reward = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    paymentType = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // 0xfffffff8 means bits 1, 2 and 4 were all cleared. For example,
        // {"title":"a","paymentType":3} leaves mask0 at 0xfffffffa, so reward keeps its default
        // through the mask constructor.
        return if (mask0 == 0xfffffff8.toInt()) {
            PaymentAllowedToAddDTO(
                title = title,
                reward = reward,
                paymentType = paymentType
            )
        } else {
            // The parameter types must match the constructor that takes the three properties, an
            // int mask and the marker; the trailing null passed to newInstance fills the marker
            // slot.
            val localConstructor = constructorRef ?: PaymentAllowedToAddDTO::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Int::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

            localConstructor.newInstance(title, reward, paymentType, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: PaymentAllowedToAddDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("reward")
        nullableStringAdapter.toJson(writer, value_.reward)
        writer.name("paymentType")
        nullableIntAdapter.toJson(writer, value_.paymentType)
        writer.endObject()
    }
}
