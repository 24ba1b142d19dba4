/*
 * Reads and writes DepartmentsDTO as a JSON object with three optional ShopDetailsDTO entries, all
 * handled by one shared nullable adapter. fromJson clears one mask bit for each key it finds. If
 * all three keys were present, it calls the constructor directly. Otherwise it goes through a
 * cached reflected synthetic constructor that fills in defaults for the keys still flagged. toJson
 * writes meat, rest and kp in that order.
 */
package ru.renrevo.data.models.shop


import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JsonAdapter для класса DepartmentsDTO
 *
 */
class DepartmentsDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DepartmentsDTO>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("meat", "rest", "kp")

    private val nullableShopDetailsDTOAdapter: JsonAdapter<ShopDetailsDTO?> =
        moshi.adapter(
            ShopDetailsDTO::class.java,
            emptySet(),
            "meat",
        )

    @Volatile
    private var constructorRef: Constructor<DepartmentsDTO>? = null

    override fun fromJson(reader: JsonReader): DepartmentsDTO {
        var meat: ShopDetailsDTO? = null
        var rest: ShopDetailsDTO? = null
        var kp: ShopDetailsDTO? = null
        // Bits 0, 1 and 2 stand for meat, rest and kp; a set bit means the key was absent and its
        // default should apply.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    meat = nullableShopDetailsDTOAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    rest = nullableShopDetailsDTOAdapter.fromJson(reader)
                    // Each branch clears only its own bit; 2 is the flag for rest.
                    mask = mask and 2.inv()
                }
                2 -> {
                    kp = nullableShopDetailsDTOAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -8 is -1 with the low three bits cleared, meaning every key was seen. For example, if
        // only meat and kp are present, the mask is -1 and ~1 and ~4 = -6, so the reflective path
        // runs.
        return if (mask == -8) {
            DepartmentsDTO(
                meat = meat,
                rest = rest,
                kp = kp,
            )
        } else {
            // The parameter types must match the synthetic constructor: three details, the int
            // mask, then the marker. The result is stored in the volatile field so later calls
            // skip the lookup.
            val localConstructor = constructorRef ?: DepartmentsDTO::class.java.getDeclaredConstructor(
                ShopDetailsDTO::class.java,
                ShopDetailsDTO::class.java,
                ShopDetailsDTO::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
            // The trailing null fills the marker parameter; the mask tells the constructor which
            // arguments to replace with defaults.
            localConstructor.newInstance(
                meat,
                rest,
                kp,
                mask,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: DepartmentsDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        with(value_) {
            writer.name("meat")
            nullableShopDetailsDTOAdapter.toJson(writer, meat)
            writer.name("rest")
            nullableShopDetailsDTOAdapter.toJson(writer, rest)
            writer.name("kp")
            nullableShopDetailsDTOAdapter.toJson(writer, kp)
        }
        writer.endObject()
    }

    /**
     * @return Строка представление
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(DepartmentsDTO)"
    }
}
