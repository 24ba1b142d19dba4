/*
 * Converts BasketTextsResponseDTO to and from JSON. fromJson matches each key against a fixed name
 * table and reads every value through one shared StringsModelDTO adapter. It records the keys it
 * saw in a bit mask, and that mask picks between the plain constructor and a cached reflective
 * call to the Kotlin default-arguments constructor. toJson writes all eight keys in a fixed order,
 * and the name table, when branches, mask bits and constructor arguments must stay aligned.
 */
package ru.renrevo.data.models.helper

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor

import kotlin.collections.emptySet

import com.squareup.moshi.internal.Util

public class BasketTextsResponseDTOJsonAdapter(moshi: Moshi) :
    JsonAdapter<BasketTextsResponseDTO>() {
    /**
     * A key's position in this list is the index selectName returns, so index 0 is branch 0 and
     * bit 0 of the mask. Adding or reordering a key means updating all three.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "kgl_progress_modal_dlvry", "kgl_progress_modal_pckp",
        "kgl_progress_title", "alcohol_order", "alcohol_additional_order",
        "not_available_now", "preliminary_basket_cost", "ssg_end_pre_order")

    /**
     * One adapter serves all eight properties because they share a type. The last argument names a
     * property for use in error messages.
     */
    private val nullableStringsModelDTOAdapter: JsonAdapter<StringsModelDTO?> =
        moshi.adapter(StringsModelDTO::class.java, emptySet(), "kglProgressModalDelivery")

    @Volatile
    private var constructorRef: Constructor<BasketTextsResponseDTO>? = null

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("BasketTextsResponseDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): BasketTextsResponseDTO {
        var kglProgressModalDelivery: StringsModelDTO? = null
        var kglProgressModalPickup: StringsModelDTO? = null
        var kglProgressTitle: StringsModelDTO? = null
        var alcoholOrder: StringsModelDTO? = null
        var alcoholAdditionalOrder: StringsModelDTO? = null
        var infoProductsInBasket: StringsModelDTO? = null
        var basketHint: StringsModelDTO? = null
        var ssgEndPreOrder: StringsModelDTO? = null
        // Starts with all bits set, and each key read clears its own bit, so a set bit marks a
        // parameter left to its default. A key given as JSON null still clears its bit and stores
        // null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped along with their values, nested objects included,
                    // so extra fields do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    kglProgressModalDelivery = nullableStringsModelDTOAdapter.fromJson(reader)
                    // Clears bit 0, and the later branches clear bits 1 through 7 the same way. A
                    // repeated key overwrites the earlier value.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    kglProgressModalPickup = nullableStringsModelDTOAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    kglProgressTitle = nullableStringsModelDTOAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    alcoholOrder = nullableStringsModelDTOAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    alcoholAdditionalOrder = nullableStringsModelDTOAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    infoProductsInBasket = nullableStringsModelDTOAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    basketHint = nullableStringsModelDTOAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    ssgEndPreOrder = nullableStringsModelDTOAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
            }
        }
        reader.endObject()
        // For example, if all eight keys appear, bits 0 to 7 are cleared and mask0 is 0xffffff00,
        // so the constructor is called directly. If only ssg_end_pre_order is missing, bit 7 stays
        // set, mask0 is 0xffffff80, and the reflective path runs.
        return if (mask0 == 0xffffff00.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            BasketTextsResponseDTO(
                kglProgressModalDelivery = kglProgressModalDelivery,
                kglProgressModalPickup = kglProgressModalPickup,
                kglProgressTitle = kglProgressTitle,
                alcoholOrder = alcoholOrder,
                alcoholAdditionalOrder = alcoholAdditionalOrder,
                infoProductsInBasket = infoProductsInBasket,
                basketHint = basketHint,
                ssgEndPreOrder = ssgEndPreOrder
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            (this.constructorRef ?: BasketTextsResponseDTO::class.java.getDeclaredConstructor(
                StringsModelDTO::class.java, StringsModelDTO::class.java,
                StringsModelDTO::class.java, StringsModelDTO::class.java, StringsModelDTO::class.java,
                StringsModelDTO::class.java, StringsModelDTO::class.java, StringsModelDTO::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    // The defaults constructor takes the eight values, then mask0, then a null
                    // marker. It replaces each parameter whose bit is set with its default,
                    // ignoring the value passed for it.
                    this.constructorRef = it })
                    .newInstance(
                        kglProgressModalDelivery, kglProgressModalPickup, kglProgressTitle,
            alcoholOrder, alcoholAdditionalOrder, infoProductsInBasket, basketHint,
                        ssgEndPreOrder, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, `value`: BasketTextsResponseDTO?) {
        // A null instance is rejected here, and wrapping the adapter with nullSafe() handles null
        // instead. Null fields are not rejected but are handed to the nested adapter.
        if (`value` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("kgl_progress_modal_dlvry")
        nullableStringsModelDTOAdapter.toJson(writer, `value`.kglProgressModalDelivery)
        writer.name("kgl_progress_modal_pckp")
        nullableStringsModelDTOAdapter.toJson(writer, `value`.kglProgressModalPickup)
        writer.name("kgl_progress_title")
        nullableStringsModelDTOAdapter.toJson(writer, `value`.kglProgressTitle)
        writer.name("alcohol_order")
        nullableStringsModelDTOAdapter.toJson(writer, `value`.alcoholOrder)
        writer.name("alcohol_additional_order")
        nullableStringsModelDTOAdapter.toJson(writer, `value`.alcoholAdditionalOrder)
        writer.name("not_available_now")
        nullableStringsModelDTOAdapter.toJson(writer, `value`.infoProductsInBasket)
        writer.name("preliminary_basket_cost")
        nullableStringsModelDTOAdapter.toJson(writer, `value`.basketHint)
        writer.name("ssg_end_pre_order")
        nullableStringsModelDTOAdapter.toJson(writer, `value`.ssgEndPreOrder)
        writer.endObject()
    }
}
