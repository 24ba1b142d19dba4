/*
 * Converts BeamDTO to and from JSON, handing each field to an adapter that Moshi supplies for its
 * type when this adapter is built. fromJson gathers values into locals in any key order and
 * records in a bitmask which of the three defaulted properties appeared. It then builds the object
 * either through the primary constructor or through a cached reflective constructor that applies
 * Kotlin defaults. slots and products are required, and an explicit null or an absence of either
 * one throws.
 */
package ru.renrevo.data.models.beam

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import ru.renrevo.data.models.product.ProductDTO
import java.lang.reflect.Constructor
import java.util.Date

class BeamDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BeamDTO>() {

    /**
     * The key order here fixes the indices used in the when branches of fromJson: 0 is slots and 4
     * is products.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "slots",
        "endDate",
        "button",
        "editButton",
        "products",
    )

    private val beamSlotsDTOAdapter: JsonAdapter<BeamSlotsDTO> =
        moshi.adapter(BeamSlotsDTO::class.java, emptySet(), "slots")

    private val nullableDateAdapter: JsonAdapter<Date?> =
        moshi.adapter(Date::class.java, emptySet(), "endDate")

    /**
     * Both button fields share this adapter, since each is a nullable Boolean.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "visibleSaveConfigLuch")

    private val listOfProductDTOAdapter: JsonAdapter<List<ProductDTO>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ProductDTO::class.java), emptySet(), "products")

    /**
     * Volatile so that a constructor found by one thread is seen by others; concurrent first calls
     * may each look it up, which only repeats work.
     */
    @Volatile
    private var constructorRef: Constructor<BeamDTO>? = null

    override fun fromJson(reader: JsonReader): BeamDTO {
        var slots: BeamSlotsDTO? = null
        var endDate: Date? = null
        var visibleSaveConfigLuch: Boolean? = null
        var visibleEditButton: Boolean? = null
        var products: List<ProductDTO>? = null

        // All bits start set, which means use the default; bits 1, 2 and 3 match the parameter
        // positions of endDate, button and editButton.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> slots = beamSlotsDTOAdapter.fromJson(reader)
                    ?: throw unexpectedNull("slots", "slots", reader)

                1 -> {
                    endDate = nullableDateAdapter.fromJson(reader)
                    // The bit is cleared even when the JSON value is null, because that null then
                    // comes from the JSON and not from the default.
                    mask = mask and 2.inv()
                }

                2 -> {
                    visibleSaveConfigLuch = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }

                3 -> {
                    visibleEditButton = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }

                4 -> products = listOfProductDTOAdapter.fromJson(reader)
                    ?: throw unexpectedNull("products", "products", reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Если пришли все три свойства со значениями по умолчанию — mask == -15 (0xFFFFFFF1)
        if (mask == -15) {
            return BeamDTO(
                slots = slots ?: throw missingProperty("slots", "slots", reader),
                products = products ?: throw missingProperty("products", "products", reader),
                endDate = endDate,
                visibleSaveConfigLuch = visibleSaveConfigLuch,
                visibleEditButton = visibleEditButton
            )
        }

        // Иначе использовать синтетический конструктор со значениями по умолчанию
        val ctor = constructorRef ?: BeamDTO::class.java.getDeclaredConstructor(
            BeamSlotsDTO::class.java,                // slots
            Date::class.java,                        // endDate
            Boolean::class.javaObjectType,           // button
            Boolean::class.javaObjectType,           // editButton
            List::class.java,                        // products
            Int::class.javaPrimitiveType,            // mask
            Util.DEFAULT_CONSTRUCTOR_MARKER          // DefaultConstructorMarker
        ).also { constructorRef = it }

        // The last two arguments are the mask and a null marker, which the default-argument
        // constructor takes to pick defaults.
        val instance = ctor.newInstance(
            slots ?: throw missingProperty("slots", "slots", reader),
            endDate,
            visibleSaveConfigLuch,
            visibleEditButton,
            products ?: throw missingProperty("products", "products", reader),
            mask,
            null
        )
        return instance
    }

    override fun toJson(writer: JsonWriter, value: BeamDTO?) {
        // Every key is written, even when a nullable field is null; whether that null reaches the
        // output is left to the writer.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("slots")
        beamSlotsDTOAdapter.toJson(writer, value.slots)

        writer.name("endDate")
        nullableDateAdapter.toJson(writer, value.endDate)

        writer.name("button")
        nullableBooleanAdapter.toJson(writer, value.visibleSaveConfigLuch)

        writer.name("editButton")
        nullableBooleanAdapter.toJson(writer, value.visibleEditButton)

        writer.name("products")
        listOfProductDTOAdapter.toJson(writer, value.products)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(BeamDTO)"
}
