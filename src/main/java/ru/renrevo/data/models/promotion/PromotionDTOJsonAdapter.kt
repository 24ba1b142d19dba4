/*
 * Converts PromotionDTO to and from JSON with Moshi, and hands each field to a sub-adapter
 * obtained from the Moshi instance at construction. fromJson reads keys in any order and records
 * which optional properties appeared in a bitmask. When all eight optional properties appear, it
 * calls the primary constructor directly. Otherwise it calls the Kotlin default-argument
 * constructor through reflection, looks that constructor up only once and keeps it in
 * constructorRef. toJson always writes all nine keys in a fixed order.
 */
package ru.renrevo.data.models.promotion

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.time.LocalDate

class PromotionDTOJsonAdapter(moshi: Moshi) : JsonAdapter<PromotionDTO>() {
    /**
     * The position of each name in this list is the index that selectName returns, and the when
     * branches in fromJson depend on that order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "startDate", "endDate", "status",
        "template", "enshrined", "isNew", "inFavorites", "isPersonal")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val nullableLocalDateAdapter: JsonAdapter<LocalDate?> = moshi.adapter(LocalDate::class.java,
        emptySet(), "startDate")

    private val nullablePromotionStatusDTOAdapter: JsonAdapter<PromotionStatusDTO?> =
        moshi.adapter(PromotionStatusDTO::class.java, emptySet(), "status")

    private val nullablePromotionTemplateDTOAdapter: JsonAdapter<PromotionTemplateDTO?> =
        moshi.adapter(PromotionTemplateDTO::class.java, emptySet(), "template")

    /**
     * One Boolean adapter serves enshrined, isNew and isPersonal. The boxed Boolean type keeps
     * null as a possible value.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "enshrined")

    private val nullablePromotionFavoritesStatusDTOAdapter: JsonAdapter<PromotionFavoritesStatusDTO?> =
        moshi.adapter(PromotionFavoritesStatusDTO::class.java, emptySet(), "inFavorites")

    override fun toString(): String = "GeneratedJsonAdapter(${"PromotionDTO"})"

    /**
     * id has no bit in the mask because it has no default. Bits 1 through 8 follow the optional
     * parameters in declaration order, from startDate (2) to isPersonal (256).
     */
    override fun fromJson(reader: JsonReader): PromotionDTO {
        var id: String? = null
        var startDate: LocalDate? = null
        var endDate: LocalDate? = null
        var status: PromotionStatusDTO? = null
        var template: PromotionTemplateDTO? = null
        var enshrined: Boolean? = null
        var isNew: Boolean? = null
        var inFavorites: PromotionFavoritesStatusDTO? = null
        var isPersonal: Boolean? = null
        // Bits 1..8 stay set for properties absent from the JSON, so the constructor applies their defaults
        var mask: Int = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // Returns -1 for any key that is not in options.
            when (reader.selectName(this.options)) {
                0 -> {
                    val tempId = this.stringAdapter.fromJson(reader)
                    // An explicit JSON null for id fails here, while a missing id fails only after
                    // the whole object has been read.
                    id = tempId ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    startDate = this.nullableLocalDateAdapter.fromJson(reader)
                    // A property that is present clears its bit even when its value is null, so an
                    // explicit null and an absent key lead to different constructor paths.
                    mask = mask and 2.inv()
                }
                2 -> {
                    endDate = this.nullableLocalDateAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    status = this.nullablePromotionStatusDTOAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    template = this.nullablePromotionTemplateDTOAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    enshrined = this.nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 32.inv()
                }
                6 -> {
                    isNew = this.nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 64.inv()
                }
                7 -> {
                    inFavorites = this.nullablePromotionFavoritesStatusDTOAdapter.fromJson(reader)
                    mask = mask and 128.inv()
                }
                8 -> {
                    isPersonal = this.nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 256.inv()
                }
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra server fields
                    // do not cause an error.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -511 is -1 with bits 1 to 8 (510) cleared, which means every optional property was
        // present. For example, a JSON object with only id and status leaves the mask at -1 & ~8 =
        // -9, so the reflective path runs.
        return if (mask == -511) {
            PromotionDTO(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                startDate = startDate,
                endDate = endDate,
                status = status,
                template = template,
                enshrined = enshrined,
                isNew = isNew,
                inFavorites = inFavorites,
                isPersonal = isPersonal
            )
        } else {
            // This is the synthetic constructor that Kotlin generates for default arguments. It
            // takes the nine properties, followed by an int mask that selects the defaults and a
            // marker parameter. If two threads race, each may look it up and store it, and both
            // store the same constructor.
            @Suppress("UNCHECKED_CAST")
            val constructor = this.constructorRef ?: PromotionDTO::class.java.getDeclaredConstructor(
                *arrayOf(
                    String::class.java,
                    LocalDate::class.java,
                    LocalDate::class.java,
                    PromotionStatusDTO::class.java,
                    PromotionTemplateDTO::class.java,
                    Boolean::class.javaObjectType,
                    Boolean::class.javaObjectType,
                    PromotionFavoritesStatusDTO::class.java,
                    Boolean::class.javaObjectType,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
            ).also { constructorRef = it }

            // The mask tells the constructor which arguments to replace with their declared
            // defaults. The trailing null fills the marker parameter.
            constructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                startDate,
                endDate,
                status,
                template,
                enshrined,
                isNew,
                inFavorites,
                isPersonal,
                mask, null)
        }
    }

    /**
     * Nullable input is rejected here, so a caller that needs null support must wrap this adapter
     * with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value: PromotionDTO?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        this.stringAdapter.toJson(writer, value.id)
        writer.name("startDate")
        this.nullableLocalDateAdapter.toJson(writer, value.startDate)
        writer.name("endDate")
        this.nullableLocalDateAdapter.toJson(writer, value.endDate)
        writer.name("status")
        this.nullablePromotionStatusDTOAdapter.toJson(writer, value.status)
        writer.name("template")
        this.nullablePromotionTemplateDTOAdapter.toJson(writer, value.template)
        writer.name("enshrined")
        this.nullableBooleanAdapter.toJson(writer, value.enshrined)
        writer.name("isNew")
        this.nullableBooleanAdapter.toJson(writer, value.isNew)
        writer.name("inFavorites")
        this.nullablePromotionFavoritesStatusDTOAdapter.toJson(writer, value.inFavorites)
        writer.name("isPersonal")
        this.nullableBooleanAdapter.toJson(writer, value.isPersonal)
        writer.endObject()
    }

    /**
     * Volatile makes a constructor cached by one thread visible to other threads that call
     * fromJson.
     */
    @Volatile
    private var constructorRef: Constructor<PromotionDTO>? = null
}
