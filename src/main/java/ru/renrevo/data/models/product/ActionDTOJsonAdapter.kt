/*
 * Converts ActionDTO to and from JSON objects with Moshi, handing each field to a per-type adapter
 * that is obtained once from the Moshi instance. fromJson reads keys in any order into local
 * variables by matching them against a fixed name table and skips unknown keys. It then checks the
 * required fields and builds the object. It uses the primary constructor, or, when btn_name_mp was
 * absent, a default-argument constructor that it finds by reflection and caches. toJson writes all
 * thirteen keys in a fixed order under the same JSON names fromJson accepts.
 */
package ru.renrevo.data.models.product

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.time.LocalDate

class ActionDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ActionDTO>() {

    /**
     * Names are matched by position: selectName returns the index in this list, which the when in
     * fromJson maps to a field, or -1 for any other key, so reordering here means renumbering
     * those branches; btn_name_mp and condition_price are the JSON spellings of btnName and
     * conditionPrice.
     */
    private val options: JsonReader.Options = JsonReader.Options
        .of("id", "description", "action", "region", "startDate", "endDate", "icon",
            "btn_name_mp", "otherProducts", "condition_price", "oldPrice", "price",
            "isGroup")

    /**
     * Adapters typed as non-null may still return null for a JSON null, which fromJson turns into
     * an unexpectedNull error; one adapter serves every field of its type, such as stringAdapter
     * for both description and action.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
        emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "description")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "region")

    private val localDateAdapter: JsonAdapter<LocalDate> = moshi.adapter(LocalDate::class.java,
        emptySet(), "startDate")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "icon")

    /**
     * The element type is built with Types.newParameterizedType so that Moshi decodes each element
     * as ProductDTO rather than reading a raw list.
     */
    private val nullableListOfProductDTOAdapter: JsonAdapter<List<ProductDTO>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ProductDTO::class.java),
            emptySet(), "otherProducts")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "conditionPrice")

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
        emptySet(), "oldPrice")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "isGroup")

    @Volatile
    private var constructorRef: Constructor<ActionDTO>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ActionDTO)"

    override fun fromJson(reader: JsonReader): ActionDTO {
        var id: Long? = null
        var description: String? = null
        var action: String? = null
        var region: Int? = null
        var startDate: LocalDate? = null
        var endDate: LocalDate? = null
        var icon: String? = null
        var btnName: String? = null
        var otherProducts: List<ProductDTO>? = null
        var conditionPrice: Int? = null
        var oldPrice: Double? = null
        var price: Double? = null
        var isGroup: Boolean? = null
        // Each bit marks a constructor parameter whose default should be applied; all bits start
        // set, and only bit 7, for btnName, is ever cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // A repeated key overwrites the earlier value; for required fields an explicit
                // null fails here, while an absent key fails later with missingProperty.
                0 -> id = this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> description = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description", "description", reader)
                2 -> action = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("action", "action", reader)
                3 -> region = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("region", "region", reader)
                4 -> startDate = this.localDateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startDate", "startDate", reader)
                5 -> endDate = this.localDateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endDate", "endDate", reader)
                6 -> icon = this.nullableStringAdapter.fromJson(reader)
                7 -> {
                    btnName = this.nullableStringAdapter.fromJson(reader)
                    // btnName was present, so its default value is not needed
                    mask0 = mask0 and (1 shl 7).inv()
                }
                8 -> otherProducts = this.nullableListOfProductDTOAdapter.fromJson(reader)
                9 -> conditionPrice = this.nullableIntAdapter.fromJson(reader)
                10 -> oldPrice = this.nullableDoubleAdapter.fromJson(reader)
                11 -> price = this.nullableDoubleAdapter.fromJson(reader)
                12 -> isGroup = this.nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    // The key and its whole value, including any nested object or array, are
                    // consumed so the loop stays aligned on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // mask0 equals ~(1 shl 7) exactly when btn_name_mp was read, since bit 7 is the only bit
        // ever cleared. In that case the primary constructor takes the values directly. Example:
        // keys id through endDate plus btn_name_mp give mask0 = -129 and take this path, while
        // omitting btn_name_mp leaves mask0 = -1, which falls through.
        if (mask0 == (1 shl 7).inv()) {
            return ActionDTO(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                description = description ?: throw Util.missingProperty("description", "description", reader),
                action = action ?: throw Util.missingProperty("action", "action", reader),
                region = region ?: throw Util.missingProperty("region", "region", reader),
                startDate = startDate ?: throw Util.missingProperty("startDate", "startDate", reader),
                endDate = endDate ?: throw Util.missingProperty("endDate", "endDate", reader),
                icon = icon,
                btnName = btnName,
                otherProducts = otherProducts,
                conditionPrice = conditionPrice,
                oldPrice = oldPrice,
                price = price,
                isGroup = isGroup
            )
        }
        // Missing btnName: go through the synthetic constructor that applies default values
        val localConstructor: Constructor<ActionDTO> = this.constructorRef ?: ActionDTO::class.java
            .getDeclaredConstructor(Long::class.javaPrimitiveType, String::class.java, String::class.java,
                Int::class.javaPrimitiveType, LocalDate::class.java, LocalDate::class.java, String::class.java,
                String::class.java, List::class.java, Int::class.javaObjectType, Double::class.javaObjectType,
                Double::class.javaObjectType, Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
        // The arguments follow the lookup's parameter order: the thirteen values, then mask0,
        // whose set bit 7 makes the constructor use btnName's default, then null for the marker
        // parameter; id and region go to primitive long and int parameters.
        return localConstructor.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            description ?: throw Util.missingProperty("description", "description", reader),
            action ?: throw Util.missingProperty("action", "action", reader),
            region ?: throw Util.missingProperty("region", "region", reader),
            startDate ?: throw Util.missingProperty("startDate", "startDate", reader),
            endDate ?: throw Util.missingProperty("endDate", "endDate", reader),
            icon,
            btnName,
            otherProducts,
            conditionPrice,
            oldPrice,
            price,
            isGroup,
            mask0,
            null
        )
    }

    /**
     * Writes every property, including nullable ones holding null, under the JSON names listed in
     * options.
     */
    override fun toJson(writer: JsonWriter, value_: ActionDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        this.longAdapter.toJson(writer, value_.id)
        writer.name("description")
        this.stringAdapter.toJson(writer, value_.description)
        writer.name("action")
        this.stringAdapter.toJson(writer, value_.action)
        writer.name("region")
        this.intAdapter.toJson(writer, value_.region)
        writer.name("startDate")
        this.localDateAdapter.toJson(writer, value_.startDate)
        writer.name("endDate")
        this.localDateAdapter.toJson(writer, value_.endDate)
        writer.name("icon")
        this.nullableStringAdapter.toJson(writer, value_.icon)
        // btnName is written as btn_name_mp, the name at index 7 of options.
        writer.name("btn_name_mp")
        this.nullableStringAdapter.toJson(writer, value_.btnName)
        writer.name("otherProducts")
        this.nullableListOfProductDTOAdapter.toJson(writer, value_.otherProducts)
        writer.name("condition_price")
        this.nullableIntAdapter.toJson(writer, value_.conditionPrice)
        writer.name("oldPrice")
        this.nullableDoubleAdapter.toJson(writer, value_.oldPrice)
        writer.name("price")
        this.nullableDoubleAdapter.toJson(writer, value_.price)
        writer.name("isGroup")
        this.nullableBooleanAdapter.toJson(writer, value_.isGroup)
        writer.endObject()
    }
}
