/*
 * Converts TypeOrderDTO to and from JSON objects for Moshi. fromJson matches keys against the
 * options table, fills fifteen local variables and clears one bit of an Int mask per key seen. If
 * all fifteen keys appeared, it calls the primary constructor. Otherwise it passes the values and
 * the mask to the Kotlin defaults constructor, which is looked up by reflection on first need and
 * cached in constructorRef. toJson writes the same fifteen keys in the same fixed order, using one
 * adapter for ModalDTO and one shared by all the strings.
 */
package ru.renrevo.data.models.modalhowitwork

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor

import com.squareup.moshi.internal.Util

/**
 * Uses the Moshi instance only during construction, to fetch the two value adapters; apart from
 * constructorRef, it keeps no state between calls.
 */
class TypeOrderDTOJsonAdapter(moshi: Moshi) : JsonAdapter<TypeOrderDTO>() {
    /**
     * A key's position here is the index selectName returns in fromJson, and index n clears mask
     * bit n. Adding, removing or reordering a key means changing the matching when branch and
     * constructor argument as well.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "modal", "iconBS", "iconBSDark", "upTextBS", "subTextBS", "upTextBSAfter",
        "upTextBSColor", "subTextBSAfter", "subTextBSColor", "upTextBSColorDark",
        "subTextBSColorDark", "upTextBSColorAfter", "subTextBSColorAfter",
        "upTextBSColorDarkAfter", "subTextBSColorDarkAfter"
    )

    /**
     * Resolved once, when this adapter is built, so an adapter for ModalDTO must be obtainable
     * from the Moshi instance at that point. Every read and write of modal reuses it.
     */
    private val nullableModalDTOAdapter: JsonAdapter<ModalDTO?> =
        moshi.adapter(ModalDTO::class.java, emptySet(), "modal")

    /**
     * One instance serves all fourteen string properties. It is declared nullable to match the
     * String? properties.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "iconBS")

    @Volatile
    private var constructorRef: Constructor<TypeOrderDTO>? = null

    override fun toString(): String = "GeneratedJsonAdapter(TypeOrderDTO)"

    /**
     * Expects the reader to be positioned at a JSON object; any other token makes beginObject
     * throw. A repeated key overwrites the earlier value and clears its bit again.
     */
    override fun fromJson(reader: JsonReader): TypeOrderDTO {
        reader.beginObject()

        var modal: ModalDTO? = null
        var iconBS: String? = null
        var iconBSDark: String? = null
        var upTextBs: String? = null
        var subtextBS: String? = null
        var upTextBsAfter: String? = null
        var upTextBsColor: String? = null
        var subtextBSAfter: String? = null
        var subtextBSColor: String? = null
        var upTextBsColorDark: String? = null
        var subtextBSColorDark: String? = null
        var upTextBsColorAfter: String? = null
        var subtextBSColorAfter: String? = null
        var upTextBsColorDarkAfter: String? = null
        var subtextBSColorDarkAfter: String? = null
        // A set bit n means the key at options index n has not been seen. Starting from all ones,
        // seeing all fifteen keys clears bits 0 to 14 and leaves 0xFFFF8000, which is -0x8000.
        // Example: with only modal and iconBS present, the mask is -1 and ~1 and ~2 = -4, so bits
        // 2 to 14 stay set.
        var mask: Int = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // For an unknown key, the code consumes both its name and its value so the
                    // next step of the loop starts at a key. The mask does not change.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    modal = nullableModalDTOAdapter.fromJson(reader)
                    // An explicit JSON null still counts as present and clears the bit. The value
                    // is then null, the same as the default.
                    mask = mask and 1.inv()
                }

                1 -> {
                    iconBS = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    iconBSDark = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }

                3 -> {
                    upTextBs = nullableStringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }

                4 -> {
                    subtextBS = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }

                5 -> {
                    upTextBsAfter = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }

                6 -> {
                    upTextBsColor = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }

                7 -> {
                    subtextBSAfter = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x80.inv()
                }

                8 -> {
                    subtextBSColor = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x100.inv()
                }

                9 -> {
                    upTextBsColorDark = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x200.inv()
                }

                10 -> {
                    subtextBSColorDark = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x400.inv()
                }

                11 -> {
                    upTextBsColorAfter = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x800.inv()
                }

                12 -> {
                    subtextBSColorAfter = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x1000.inv()
                }

                13 -> {
                    upTextBsColorDarkAfter = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x2000.inv()
                }

                14 -> {
                    subtextBSColorDarkAfter = nullableStringAdapter.fromJson(reader)
                    // Bit 14 is the highest one in use, so bit 15 and every bit above it stay set
                    // in every outcome, including the all-present case.
                    mask = mask and 0x4000.inv()
                }
            }
        }
        // Consumes the closing brace so the reader sits after this object for the next caller.
        reader.endObject()

        // Every field was present: no defaults are needed
        if (mask == -0x8000) {
            // Every value is passed explicitly here, so this path uses no reflection.
            return TypeOrderDTO(
                modal,
                iconBS,
                iconBSDark,
                upTextBs,
                subtextBS,
                upTextBsAfter,
                upTextBsColor,
                subtextBSAfter,
                subtextBSColor,
                upTextBsColorDark,
                subtextBSColorDark,
                upTextBsColorAfter,
                subtextBSColorAfter,
                upTextBsColorDarkAfter,
                subtextBSColorDarkAfter
            )
        }

        // Missing fields: call the synthetic defaults constructor with the mask of absent fields
        val constructor = constructorRef ?: TypeOrderDTO::class.java.getDeclaredConstructor(
            ModalDTO::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }

        // The Kotlin defaults constructor takes the fifteen values, then the mask, then a marker
        // passed as null. For each set bit it discards the passed value and uses the property
        // default, which is null for every property. newInstance wraps any exception from the
        // constructor in InvocationTargetException.
        return constructor.newInstance(
            modal,
            iconBS,
            iconBSDark,
            upTextBs,
            subtextBS,
            upTextBsAfter,
            upTextBsColor,
            subtextBSAfter,
            subtextBSColor,
            upTextBsColorDark,
            subtextBSColorDark,
            upTextBsColorAfter,
            subtextBSColorAfter,
            upTextBsColorDarkAfter,
            subtextBSColorDarkAfter,
            mask,
            null
        )
    }

    /**
     * Rejects a null value with NullPointerException. Wrapping the adapter with nullSafe() writes
     * JSON null instead.
     */
    override fun toJson(writer: JsonWriter, value: TypeOrderDTO?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // All fifteen keys are written in options order, whether or not their values are null.
        // Whether a null value keeps its key depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("modal")
        nullableModalDTOAdapter.toJson(writer, value.modal)

        writer.name("iconBS")
        nullableStringAdapter.toJson(writer, value.iconBS)

        writer.name("iconBSDark")
        nullableStringAdapter.toJson(writer, value.iconBSDark)

        writer.name("upTextBS")
        nullableStringAdapter.toJson(writer, value.upTextBs)

        writer.name("subTextBS")
        nullableStringAdapter.toJson(writer, value.subtextBS)

        writer.name("upTextBSAfter")
        nullableStringAdapter.toJson(writer, value.upTextBsAfter)

        writer.name("upTextBSColor")
        nullableStringAdapter.toJson(writer, value.upTextBsColor)

        writer.name("subTextBSAfter")
        nullableStringAdapter.toJson(writer, value.subtextBSAfter)

        writer.name("subTextBSColor")
        nullableStringAdapter.toJson(writer, value.subtextBSColor)

        writer.name("upTextBSColorDark")
        nullableStringAdapter.toJson(writer, value.upTextBsColorDark)

        writer.name("subTextBSColorDark")
        nullableStringAdapter.toJson(writer, value.subtextBSColorDark)

        writer.name("upTextBSColorAfter")
        nullableStringAdapter.toJson(writer, value.upTextBsColorAfter)

        writer.name("subTextBSColorAfter")
        nullableStringAdapter.toJson(writer, value.subtextBSColorAfter)

        writer.name("upTextBSColorDarkAfter")
        nullableStringAdapter.toJson(writer, value.upTextBsColorDarkAfter)

        writer.name("subTextBSColorDarkAfter")
        nullableStringAdapter.toJson(writer, value.subtextBSColorDarkAfter)

        // Must stay paired with the beginObject above, or the writer's nesting is left unbalanced.
        writer.endObject()
    }
}
