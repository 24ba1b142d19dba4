/*
 * Converts DateRemainsDTO to and from JSON objects with Moshi, using one delegate adapter per
 * property type, including a list adapter for drum entries. fromJson reads known keys by index and
 * uses a bitmask only to note whether drum appeared, since drum is the only property with a
 * default. When drum is present the constructor is called directly; otherwise the defaults-aware
 * constructor is found once by reflection, cached, and given the mask.
 */
package ru.renrevo.data.models.product

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DateRemainsDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DateRemainsDTO>() {
    /**
     * selectName returns indices 0 to 4 in this key order, which fromJson's branches depend on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("quantityInStock",
        "showInStock", "inputType", "avgWeight", "drum")

    /**
     * Shared by quantity and avgWeight.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
        emptySet(), "quantity")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "showInStock")

    private val nullableInputTypeDTOAdapter: JsonAdapter<InputTypeDTO?> =
        moshi.adapter(InputTypeDTO::class.java, emptySet(), "inputType")

    /**
     * Builds List<DrumDTO> as a type so Moshi supplies a list adapter that reads each element as a
     * DrumDTO.
     */
    private val nullableListOfDrumDTOAdapter: JsonAdapter<List<DrumDTO>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, DrumDTO::class.java),
            emptySet(), "drum")

    @Volatile
    private var constructorRef: Constructor<DateRemainsDTO>? = null

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("DateRemainsDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): DateRemainsDTO {
        var quantity: Double? = null
        var showInStock: Boolean? = null
        var inputType: InputTypeDTO? = null
        var avgWeight: Double? = null
        var drum: List<DrumDTO>? = null
        // Only bit 4 (0x10), for drum, is ever cleared. Absent keys for the other four properties
        // leave their variables null, and those nulls are passed on either path.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> quantity = nullableDoubleAdapter.fromJson(reader)
                1 -> showInStock = nullableBooleanAdapter.fromJson(reader)
                2 -> inputType = nullableInputTypeDTOAdapter.fromJson(reader)
                3 -> avgWeight = nullableDoubleAdapter.fromJson(reader)
                4 -> {
                    drum = nullableListOfDrumDTOAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffffef has every bit set except bit 4, so it matches whenever drum was read, even as
        // an explicit null. For example, {"quantityInStock": 2.5} leaves mask0 at -1, and on the
        // reflective path drum receives its default.
        if (mask0 == 0xffffffef.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return DateRemainsDTO(
                quantity = quantity,
                showInStock = showInStock,
                inputType = inputType,
                avgWeight = avgWeight,
                drum = drum
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
            DateRemainsDTO::class.java.getDeclaredConstructor(Double::class.javaObjectType,
                Boolean::class.javaObjectType, InputTypeDTO::class.java,
                Double::class.javaObjectType, List::class.java, Int::class.java,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The mask follows the five values, and the null marker closes the list, matching the
            // parameter types looked up above.
            return localConstructor.newInstance(
                quantity,
                showInStock,
                inputType,
                avgWeight,
                drum,
                mask0,
                /*DefaultConstructorMarker*/null
            )
        }
    }

    /**
     * Writes all five keys in declaration order, with quantity under quantityInStock. Whether null
     * fields keep their keys depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: DateRemainsDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("quantityInStock")
        nullableDoubleAdapter.toJson(writer, value_.quantity)
        writer.name("showInStock")
        nullableBooleanAdapter.toJson(writer, value_.showInStock)
        writer.name("inputType")
        nullableInputTypeDTOAdapter.toJson(writer, value_.inputType)
        writer.name("avgWeight")
        nullableDoubleAdapter.toJson(writer, value_.avgWeight)
        writer.name("drum")
        nullableListOfDrumDTOAdapter.toJson(writer, value_.drum)
        writer.endObject()
    }
}
