/*
 * Reads and writes PromoCodeDTO as a JSON object with the keys "info", "action" and
 * "statusMessage", handing each value to an adapter obtained from the supplied Moshi. fromJson
 * collects the three values and records in a bit mask which keys appeared. It then builds the
 * object through the ordinary constructor, or, when any key was missing, through a defaults
 * constructor found by reflection and cached in constructorRef. Unknown keys are skipped, so extra
 * fields do not break parsing.
 */
package ru.renrevo.data.models.basket

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PromoCodeDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PromoCodeDTO>() {
    /**
     * selectName returns the position in this list: 0 for info, 1 for action, 2 for statusMessage,
     * or -1 for anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("info", "action",
        "statusMessage")

    private val nullableInfoPromoCodeDTOAdapter:
            JsonAdapter<InfoPromoCodeDTO?> =
            moshi.adapter(InfoPromoCodeDTO::class.java, emptySet(), "info")

    private val nullableActionPromoCodeDTOAdapter: JsonAdapter<ActionPromoCodeDTO?>
            = moshi.adapter(ActionPromoCodeDTO::class.java, emptySet(), "actionPromoCode")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "statusMessage")

    /**
     * Volatile so that a constructor stored by one thread is seen by others; concurrent first
     * calls may each look it up before one assignment sticks.
     */
    @Volatile
    private var constructorRef: Constructor<PromoCodeDTO>? = null

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("PromoCodeDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): PromoCodeDTO {
        var info: InfoPromoCodeDTO? = null
        var actionPromoCode: ActionPromoCodeDTO? = null
        var statusMessage: String? = null
        // Each read property clears its bit; bits still set select the constructor defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, and its bit is already clear, so the
            // mask is unchanged. An explicit JSON null still clears the bit because the key was
            // present.
            when (reader.selectName(options)) {
                0 -> {
                    info = nullableInfoPromoCodeDTOAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    actionPromoCode = nullableActionPromoCodeDTOAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    statusMessage = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 means bits 0, 1 and 2 are all cleared. Example: if only "info" is present the
        // mask is 0xfffffffe, so the else branch passes bits 1 and 2 set, and action and
        // statusMessage take their declared defaults.
        if (mask0 == 0xfffffff8.toInt()) {
            return PromoCodeDTO(
                info = info,
                actionPromoCode = actionPromoCode,
                statusMessage = statusMessage,
            )
        } else {
            val localConstructor: Constructor<PromoCodeDTO> = this.constructorRef ?:
                    PromoCodeDTO::class.java.getDeclaredConstructor(
                        InfoPromoCodeDTO::class.java,
                        ActionPromoCodeDTO::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            return localConstructor.newInstance(
                info,
                actionPromoCode,
                statusMessage,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: PromoCodeDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("info")
        nullableInfoPromoCodeDTOAdapter.toJson(writer, value_.info)
        writer.name("action")
        nullableActionPromoCodeDTOAdapter.toJson(writer, value_.actionPromoCode)
        writer.name("statusMessage")
        nullableStringAdapter.toJson(writer, value_.statusMessage)
        writer.endObject()
    }
}
