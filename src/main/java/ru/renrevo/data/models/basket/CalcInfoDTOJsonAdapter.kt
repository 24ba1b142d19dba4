/*
 * Converts CalcInfoDTO to and from a JSON object with the keys totalSum, payInfo, totalKgl and
 * kglInfo, handing each value to an adapter obtained from the Moshi instance. fromJson accepts the
 * keys in any order and clears a mask bit for each defaulted parameter it reads. It requires
 * totalKgl, which has no default and no mask bit. If totalSum, payInfo and kglInfo were all
 * present it calls the constructor directly. Otherwise it passes the mask to a reflectively found
 * constructor that applies the defaults, cached in constructorRef.
 */
package ru.renrevo.data.models.basket

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import ru.renrevo.data.models.payment.PayInfoDTO

class CalcInfoDTOJsonAdapter(moshi: Moshi) : JsonAdapter<CalcInfoDTO>() {

    @Volatile
    private var constructorRef: Constructor<CalcInfoDTO>? = null

    private val options: JsonReader.Options =
        JsonReader.Options.of("totalSum", "payInfo", "totalKgl", "kglInfo")

    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "totalSum")

    private val nullablePayInfoDTOAdapter: JsonAdapter<PayInfoDTO?> =
        moshi.adapter(PayInfoDTO::class.java, emptySet(), "payInfo")

    /**
     * Backs the non-null totalKgl. Double::class.java is the primitive double type, unlike the
     * boxed type used for totalSum.
     */
    private val doubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.java, emptySet(), "totalKgl")

    private val nullableListOfNullableKglInfoDTOAdapter: JsonAdapter<List<KglInfoDTO?>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, KglInfoDTO::class.java),
            emptySet(),
            "kglInfo"
        )

    override fun toString(): String = "GeneratedJsonAdapter(CalcInfoDTO)"

    override fun fromJson(reader: JsonReader): CalcInfoDTO {
        var totalSum: Double? = null
        var payInfo: PayInfoDTO? = null
        var totalKgl: Double? = null
        var kglInfo: List<KglInfoDTO?>? = null
        // A set bit marks a parameter that was not read and takes its default value.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    totalSum = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    payInfo = nullablePayInfoDTOAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    // A totalKgl that is present but null fails here with unexpectedNull. A
                    // missing one is caught after the loop with missingProperty.
                    totalKgl = doubleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("totalKgl", "totalKgl", reader)
                }

                3 -> {
                    kglInfo = nullableListOfNullableKglInfoDTOAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                else -> {}
            }
        }
        reader.endObject()

        // -1 with bits 0, 1 and 3 cleared is ~11, that is -12. Bit 2 is never touched, because
        // totalKgl is tracked by its null check instead.
        if (mask0 == -12) {
            val tempTotalKgl = totalKgl
                ?: throw Util.missingProperty("totalKgl", "totalKgl", reader)

            return CalcInfoDTO(
                totalSum = totalSum,
                payInfo = payInfo,
                totalKgl = tempTotalKgl,
                kglInfo = kglInfo
            )
        }
        // Some values are missing: use the synthetic constructor that fills in the defaults.
        val localConstructor = this.constructorRef
            ?: CalcInfoDTO::class.java.getDeclaredConstructor(
                Double::class.javaObjectType,
                PayInfoDTO::class.java,
                Double::class.java,
                List::class.java,
                Int::class.java,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // totalKgl is checked again on this path because it has no default to fall back on.
        val tempTotalKgl = totalKgl
            ?: throw Util.missingProperty("totalKgl", "totalKgl", reader)
        // The lookup above names the constructor's exact parameter types: boxed Double,
        // PayInfoDTO, primitive double, List, then the int mask and the marker. Here the mask
        // tells the constructor which of totalSum, payInfo and kglInfo to replace with defaults,
        // and the trailing null fills the marker.
        return localConstructor.newInstance(totalSum, payInfo, tempTotalKgl, kglInfo, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: CalcInfoDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("totalSum")
        nullableDoubleAdapter.toJson(writer, value_.totalSum)

        writer.name("payInfo")
        nullablePayInfoDTOAdapter.toJson(writer, value_.payInfo)

        writer.name("totalKgl")
        doubleAdapter.toJson(writer, value_.totalKgl)

        writer.name("kglInfo")
        nullableListOfNullableKglInfoDTOAdapter.toJson(writer, value_.kglInfo)

        writer.endObject()
    }
}
