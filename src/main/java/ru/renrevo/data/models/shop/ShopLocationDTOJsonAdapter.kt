/*
 * Reads and writes ShopLocationDTO as JSON with Moshi. fromJson takes keys in any order into
 * locals, using delegate adapters fetched once from the Moshi instance, and records in a bit mask
 * which defaultable constructor parameters it saw. It then calls the plain constructor when every
 * one of them was present, and otherwise the synthetic defaults constructor found by reflection.
 * distance and userShop are set on the built object afterwards. toJson writes all seventeen keys
 * in a fixed order through the same delegates.
 */
package ru.renrevo.data.models.shop


import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor

/**
 * Holds one delegate adapter per value type, and several keys share one (intAdapter serves id,
 * region and city), so the Moshi instance is needed only at construction.
 */
class ShopLocationDTOJsonAdapter(moshi: Moshi) : JsonAdapter<ShopLocationDTO>() {
    /**
     * Key order sets the indices that selectName returns and must stay aligned with the when
     * branches in fromJson; tt_type_icons, fullAddress and default map to ttTypeIcons, address and
     * isDefault.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "number",
        "coords",
        "region",
        "city",
        "subwayColor",
        "subwayStation",
        "subwayLine",
        "hasBadge",
        "hasParking",
        "departments",
        "tt_type_icons",
        "fullAddress",
        "lastPickupShop",
        "default",
        "distance",
        "userShop"
    )

        private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

        private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "number")

        private val coordDTOAdapter: JsonAdapter<CoordDTO> = moshi.adapter(CoordDTO::class.java, emptySet(), "coords")

            private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
    "subwayColor")

        private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "hasBadge")

        private val nullableDepartmentsDTOAdapter: JsonAdapter<DepartmentsDTO?> =
        moshi.adapter(DepartmentsDTO::class.java, emptySet(), "departments")

        private val listOfTTTypeDataDTOAdapter: JsonAdapter<List<TTTypeDataDTO>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, TTTypeDataDTO::class.java), emptySet(), "ttTypeIcons")

            /**
             * Asks for the boxed Boolean type so a JSON null is accepted; shared by lastPickupShop
             * and default.
             */
            private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "lastPickupShop")

            private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "distance")

    /**
     * Synthetic defaults constructor, looked up on the first read that lacks a defaultable key and
     * reused afterwards; concurrent first reads at most repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ShopLocationDTO>? = null


    /**
     * Capacity 37 is the exact output length: 21 characters of the prefix, 15 of ShopLocationDTO
     * and the closing parenthesis.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("ShopLocationDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): ShopLocationDTO {
        var id: Int? = null
        var number: String? = null
        var coords: CoordDTO? = null
        // When these keys are absent their mask bits stay set, so the defaults constructor
        // substitutes the class defaults and these placeholder values are ignored.
        var region: Int? = 0
        var city: Int? = 0
        var subwayColor: String? = null
        var subwayStation: String? = null
        var subwayLine: String? = null
        var hasBadge: Boolean? = false
        var hasParking: Boolean? = false
        var departments: DepartmentsDTO? = null
        var ttTypeIcons: List<TTTypeDataDTO>? = null
        var address: String? = null
        var lastPickupShop: Boolean? = null
        var isDefault: Boolean? = null
        var distance: Int? = null
        var userShop: Boolean? = null

        // Bit n of mask0 stands for constructor parameter n and is cleared when that key is read,
        // so a set bit asks for the default; mask1 only records whether distance appeared.
        var mask0 = -1
        var mask1 = 0
        reader.beginObject()
        while (reader.hasNext()) {
            // Yields the key's index in options, or -1 for an unlisted key, whose name and value
            // are skipped.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // id clears no bit because it has no default; if it is absent, missingProperty
                // reports it after the loop.
                0 -> id = this.intAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "id", "id", reader,
                    )

                1 -> {
                    // A present key with a JSON null throws, so only absence lets the default
                    // apply.
                    number = this.stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "number", "number", reader,
                    )
                    mask0 = mask0 and 2.inv()
                }

                2 -> coords = this.coordDTOAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "coords", "coords", reader,)

                3 -> {
                    region = this.intAdapter.fromJson(reader) ?: throw unexpectedNull("region",
                        "region", reader,)
                    mask0 = mask0 and 8.inv()
                }

                4 -> {
                    city = this.intAdapter.fromJson(reader) ?: throw unexpectedNull("city", "city", reader,)
                    mask0 = mask0 and 0x10.inv()
                }

                5 -> {
                    // An explicit null still clears bit 5, so null replaces the default instead of
                    // falling back to it.
                    subwayColor = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }

                6 -> {
                    subwayStation = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }

                7 -> {
                    subwayLine = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }

                8 -> {
                    hasBadge = this.booleanAdapter.fromJson(reader) ?: throw unexpectedNull("hasBadge",
                        "hasBadge", reader,)
                    mask0 = mask0 and 0x100.inv()
                }

                9 -> {
                    hasParking = this.booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "hasParking", "hasParking", reader,)
                    mask0 = mask0 and 0x200.inv()
                }

                10 -> {
                    departments = this.nullableDepartmentsDTOAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400.inv()
                }

                11 ->
                    {
                        ttTypeIcons = this.listOfTTTypeDataDTOAdapter.fromJson(reader) ?: throw unexpectedNull(
                                "ttTypeIcons",
                        "tt_type_icons",
                                reader,
                            )
                        mask0 = mask0 and 0x800.inv()
                    }

                12 ->
                    address = this.stringAdapter.fromJson(reader) ?: throw unexpectedNull("address",
                        "fullAddress",
                                reader,
                            )

                13 -> {
                    lastPickupShop = this.nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2000.inv()
                }

                14 -> {
                    isDefault = this.nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4000.inv()
                }

                15 -> {
                    // distance is not a constructor argument; the flag separates an explicit null
                    // from an absent key for the assignment after construction.
                    distance = this.nullableIntAdapter.fromJson(reader)
                    mask1 = mask1 or 1
                }

                // A JSON null for userShop throws instead of keeping the existing value.
                16 -> userShop = this.booleanAdapter.fromJson(reader) ?: throw unexpectedNull("userShop",
                    "userShop", reader,)
                else -> Unit
            }
        }
        reader.endObject()
        // 0xffff9005 keeps bits 0, 2 and 12 (id, coords, address, never cleared) and bits 15 to 31
        // (never touched), so equality means all twelve defaultable keys were read. A document
        // lacking only region leaves bit 3 set, giving 0xffff900d, which takes the reflective
        // path.
        val result = if (mask0 == 0xffff9005.toInt()) {

                ShopLocationDTO(
            id= id ?: throw missingProperty("id", "id", reader),
            number= number!!,
            coords= coords ?: throw missingProperty("coords", "coords", reader),
            region= region!!,
            city= city!!,
            subwayColor= subwayColor,
            subwayStation= subwayStation,
            subwayLine= subwayLine,
            hasBadge= hasBadge!!,
            hasParking= hasParking!!,
            departments= departments,
            ttTypeIcons= ttTypeIcons!!,
            address= address ?: throw missingProperty("address", "fullAddress", reader,),
            lastPickupShop= lastPickupShop,
            isDefault = isDefault,
                    )
                } else {
                    // Parameter types must match the synthetic constructor exactly (primitives for
                    // non-null Int and Boolean, then the Int mask and the marker); any mismatch
                    // makes getDeclaredConstructor throw.
                    val localConstructor = this.constructorRef
                       ?: ShopLocationDTO::class.java.getDeclaredConstructor(
                            Int::class.javaPrimitiveType,
                    String::class.java,
                            CoordDTO::class.java,
                    Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                    String::class.java,
                            String::class.java,
                    String::class.java,
                            Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                            DepartmentsDTO::class.java,
                    List::class.java,
                            String::class.java,
                    Boolean::class.javaObjectType,
                            Boolean::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                        ).also {
                            this.constructorRef = it
                    }
                    // Arguments for absent keys are nulls or placeholders that the set mask bits
                    // override; the trailing null fills the marker parameter.
                    localConstructor.newInstance(id ?: throw missingProperty("id", "id", reader),
                        number,
                    coords ?: throw missingProperty("coords", "coords", reader),
                        region,
                    city,
                        subwayColor,
                    subwayStation,
                        subwayLine,
                    hasBadge,
                        hasParking,
                    departments,
                        ttTypeIcons,
                    address ?: throw missingProperty("address", "fullAddress", reader),
                        lastPickupShop,
                    isDefault,
                        mask0,
                    null,
                        )
                }
        // Assigned only when the key appeared, so absence keeps the value the object was built
        // with.
        if (mask1 != 0) {
            result.distance = distance
        }

            result.userShop = userShop ?: result.userShop
        return result

        }

    /**
     * Null-valued keys may be left out depending on the writer's serializeNulls setting; a null
     * value_ throws rather than writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: ShopLocationDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        this.intAdapter.toJson(writer, value_.id)
        writer.name("number")
        this.stringAdapter.toJson(writer, value_.number)
        writer.name("coords")
        this.coordDTOAdapter.toJson(writer, value_.coords)
        writer.name("region")
        this.intAdapter.toJson(writer, value_.region)
        writer.name("city")
        this.intAdapter.toJson(writer, value_.city)
        writer.name("subwayColor")
        this.nullableStringAdapter.toJson(writer, value_.subwayColor)
        writer.name("subwayStation")
        this.nullableStringAdapter.toJson(writer, value_.subwayStation)
        writer.name("subwayLine")
        this.nullableStringAdapter.toJson(writer, value_.subwayLine)
        writer.name("hasBadge")
        this.booleanAdapter.toJson(writer, value_.hasBadge)
        writer.name("hasParking")
        this.booleanAdapter.toJson(writer, value_.hasParking)
        writer.name("departments")
        this.nullableDepartmentsDTOAdapter.toJson(writer, value_.departments)
        writer.name("tt_type_icons")
        this.listOfTTTypeDataDTOAdapter.toJson(writer, value_.ttTypeIcons)
        writer.name("fullAddress")
        this.stringAdapter.toJson(writer, value_.address)
        writer.name("lastPickupShop")
        this.nullableBooleanAdapter.toJson(writer, value_.lastPickupShop)
        writer.name("default")
        this.nullableBooleanAdapter.toJson(writer, value_.isDefault)
        writer.name("distance")
        this.nullableIntAdapter.toJson(writer, value_.distance)
        writer.name("userShop")
        this.booleanAdapter.toJson(writer, value_.userShop)
        writer.endObject()
    }
}
