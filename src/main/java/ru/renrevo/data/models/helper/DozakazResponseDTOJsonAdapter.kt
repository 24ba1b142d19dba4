/*
 * Converts DozakazResponseDTO to and from a JSON object with twelve snake_case keys, each holding
 * a nested StringsModelDTO. fromJson matches each key against options by index and reads its value
 * through one shared nullable adapter. It also clears one bit of mask for each key it sees. After
 * the object closes, mask decides between the plain constructor and Kotlin's synthetic defaults
 * constructor, which is invoked reflectively and cached in constructorRef. toJson writes all
 * twelve keys in the order of options.
 */
package ru.renrevo.data.models.helper

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DozakazResponseDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DozakazResponseDTO>() {
    /**
     * The index order here is the contract with the when branches in fromJson: selectName returns
     * 0 for "add", 11 for "modal_cancel_doz" and -1 for any other name. Reordering or inserting a
     * key means renumbering the branches and their mask bits. Some keys do not spell out their
     * property, e.g. "basket_without_doz_delive" fills basketWithoutDozakazDelivery.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "add", "modal_my_orders", "page_my_orders", "after_dozakaz", "slot_exp",
        "has_dozakaz", "page_detail", "page_detail_delivery", "basket_without_doz",
        "basket_without_doz_delive", "basket_without_doz_picup", "modal_cancel_doz"
    )

    private val nullableStringsModelDTOAdapter: JsonAdapter<StringsModelDTO?> =
        moshi.adapter(
            StringsModelDTO::class.java, emptySet(),
            "add"
        )

    @Volatile
    private var constructorRef: Constructor<DozakazResponseDTO>? = null

    /**
     * Capacity 40 is the exact length of the result: a 21-character prefix, the 18-character class
     * name and the closing parenthesis.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("DozakazResponseDTO").append(')')
    }

    /**
     * The reader must sit on an object, so a JSON null or array fails at beginObject. A repeated
     * key is read again and the later value wins, because each branch just overwrites its local.
     */
    override fun fromJson(reader: JsonReader): DozakazResponseDTO {
        reader.beginObject()
        var add: StringsModelDTO? = null
        var modalMyOrders: StringsModelDTO? = null
        var pageMyOrders: StringsModelDTO? = null
        var afterDozakaz: StringsModelDTO? = null
        var slotExp: StringsModelDTO? = null
        var hasDozakaz: StringsModelDTO? = null
        var pageDetail: StringsModelDTO? = null
        var pageDetailDelivery: StringsModelDTO? = null
        var basketWithoutDozakaz: StringsModelDTO? = null
        var basketWithoutDozakazDelivery: StringsModelDTO? = null
        var basketWithoutDozakazPickUp: StringsModelDTO? = null
        var modalCancelDoz: StringsModelDTO? = null
        // Starts with all 32 bits set. Bit n stands for options index n and is cleared once that
        // key is read, even when its value is JSON null, so an explicit null overrides any
        // default.
        var mask: Int = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    add = nullableStringsModelDTOAdapter.fromJson(reader)
                    // The and-with-inv pattern touches only this branch's bit; the masks 1, 2, 4 …
                    // 2048 cover indexes 0 to 11.
                    mask = mask and 1.inv()
                }

                1 -> {
                    modalMyOrders = nullableStringsModelDTOAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    pageMyOrders = nullableStringsModelDTOAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }

                3 -> {
                    afterDozakaz = nullableStringsModelDTOAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }

                4 -> {
                    slotExp = nullableStringsModelDTOAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }

                5 -> {
                    hasDozakaz = nullableStringsModelDTOAdapter.fromJson(reader)
                    mask = mask and 32.inv()
                }

                6 -> {
                    pageDetail = nullableStringsModelDTOAdapter.fromJson(reader)
                    mask = mask and 64.inv()
                }

                7 -> {
                    pageDetailDelivery = nullableStringsModelDTOAdapter.fromJson(reader)
                    mask = mask and 128.inv()
                }

                8 -> {
                    basketWithoutDozakaz = nullableStringsModelDTOAdapter.fromJson(reader)
                    mask = mask and 256.inv()
                }

                9 -> {
                    basketWithoutDozakazDelivery = nullableStringsModelDTOAdapter.fromJson(reader)
                    mask = mask and 512.inv()
                }

                10 -> {
                    basketWithoutDozakazPickUp = nullableStringsModelDTOAdapter.fromJson(reader)
                    mask = mask and 1024.inv()
                }

                11 -> {
                    modalCancelDoz = nullableStringsModelDTOAdapter.fromJson(reader)
                    mask = mask and 2048.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName drops the unmatched key and skipValue drops its whole value, nested
                    // content included, so the loop resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffff000 is -1 with the low twelve bits cleared, meaning every key was present. With
        // only "add" and "slot_exp" in the input, mask is 0xffffffee, so the reflective path runs
        // with ten bits still set.
        if (mask == 0xfffff000.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return DozakazResponseDTO(
                add,
                modalMyOrders,
                pageMyOrders,
                afterDozakaz,
                slotExp,
                hasDozakaz,
                pageDetail,
                pageDetailDelivery,
                basketWithoutDozakaz,
                basketWithoutDozakazDelivery,
                basketWithoutDozakazPickUp,
                modalCancelDoz
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<DozakazResponseDTO> = this.constructorRef ?: DozakazResponseDTO::class.java.getDeclaredConstructor(
                StringsModelDTO::class.java, StringsModelDTO::class.java, StringsModelDTO::class.java,
                StringsModelDTO::class.java, StringsModelDTO::class.java, StringsModelDTO::class.java,
                StringsModelDTO::class.java, StringsModelDTO::class.java, StringsModelDTO::class.java,
                StringsModelDTO::class.java, StringsModelDTO::class.java, StringsModelDTO::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // Every bit still set in mask makes the constructor use that parameter's declared
            // default; for 0xffffffee, that is all parameters except add and slotExp. The trailing
            // null fills the DEFAULT_CONSTRUCTOR_MARKER slot.
            return localConstructor.newInstance(add, modalMyOrders, pageMyOrders, afterDozakaz,
                slotExp, hasDozakaz, pageDetail, pageDetailDelivery, basketWithoutDozakaz,
                basketWithoutDozakazDelivery, basketWithoutDozakazPickUp, modalCancelDoz,
                mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: DozakazResponseDTO?) {
        if (value == null) {
            // A null top-level value is rejected instead of being written as JSON null, so callers
            // needing that must wrap the adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("add")
        nullableStringsModelDTOAdapter.toJson(writer, value.add)
        writer.name("modal_my_orders")
        nullableStringsModelDTOAdapter.toJson(writer, value.modalMyOrders)
        writer.name("page_my_orders")
        nullableStringsModelDTOAdapter.toJson(writer, value.pageMyOrders)
        writer.name("after_dozakaz")
        nullableStringsModelDTOAdapter.toJson(writer, value.afterDozakaz)
        writer.name("slot_exp")
        nullableStringsModelDTOAdapter.toJson(writer, value.slotExp)
        writer.name("has_dozakaz")
        nullableStringsModelDTOAdapter.toJson(writer, value.hasDozakaz)
        writer.name("page_detail")
        nullableStringsModelDTOAdapter.toJson(writer, value.pageDetail)
        writer.name("page_detail_delivery")
        nullableStringsModelDTOAdapter.toJson(writer, value.pageDetailDelivery)
        writer.name("basket_without_doz")
        nullableStringsModelDTOAdapter.toJson(writer, value.basketWithoutDozakaz)
        writer.name("basket_without_doz_delive")
        nullableStringsModelDTOAdapter.toJson(writer, value.basketWithoutDozakazDelivery)
        writer.name("basket_without_doz_picup")
        nullableStringsModelDTOAdapter.toJson(writer, value.basketWithoutDozakazPickUp)
        writer.name("modal_cancel_doz")
        nullableStringsModelDTOAdapter.toJson(writer, value.modalCancelDoz)
        writer.endObject()
    }
}
