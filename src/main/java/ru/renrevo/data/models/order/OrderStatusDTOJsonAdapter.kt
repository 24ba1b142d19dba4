/*
 * Reads and writes OrderStatusDTO as a JSON object with seven named fields, and hands each value
 * to a per-type Moshi adapter. fromJson fills local variables, clears one mask bit for each
 * optional field that appears, and rejects a null or absent code. When every optional field
 * appeared, the plain constructor is used. Otherwise the Kotlin default-argument constructor is
 * found by reflection, cached in constructorRef and given the mask, so absent fields take their
 * defaults.
 */
package ru.renrevo.data.models.order

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor

import com.squareup.moshi.internal.Util

internal class OrderStatusDTOJsonAdapter(moshi: Moshi) : JsonAdapter<OrderStatusDTO>() {
    /**
     * The option index order sets the when branches in fromJson, from title at 0 to ico at 6.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "description", "body", "subTitle", "code", "active", "ico")
    /**
     * One nullable string adapter serves title, description, body and subTitle.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "title")
    private val orderCodeDTOAdapter: JsonAdapter<OrderCodeDTO> = moshi.adapter<OrderCodeDTO>(OrderCodeDTO::class.java, emptySet(),
        "code"
    )

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "active")

    private val nullableOrderStatusSubTitleIconDTOAdapter: JsonAdapter<OrderStatusSubTitleIconDTO?> =
		moshi.adapter(OrderStatusSubTitleIconDTO::class.java, emptySet(),
        "ico"
    )

    /**
     * Cached default-argument constructor; volatile so a reference stored by one thread is visible
     * to others, and a race only repeats the reflective lookup.
     */
    @Volatile
    private var constructorRef: Constructor<OrderStatusDTO>? = null

    override fun toString(): String = buildString(36) {
			append("GeneratedJsonAdapter(").append("OrderStatusDTO").append(')')
		}

    override fun fromJson(reader: JsonReader): OrderStatusDTO {
        var title: String? = null
        var description: String? = null
        var body: String? = null
        var subTitle: String? = null
        var code: OrderCodeDTO? = null
        var active: Boolean? = null
        var ico: OrderStatusSubTitleIconDTO? = null
        // Each cleared bit marks an optional property that was present in the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    body = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    subTitle = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                // code has no default, so it clears no bit; an explicit JSON null for it throws
                // here.
                4 -> code = orderCodeDTOAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                5 -> {
                    active = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    ico = nullableOrderStatusSubTitleIconDTOAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
            }
        }
        reader.endObject()
        // In 0xffffff90, bits 0 to 3, 5 and 6 are cleared, which means all six optional fields
        // were present; bit 4 (code) and the bits above 6 stay set. Example: JSON holding only
        // code leaves mask0 at -1 and takes the reflective path.
        return if (mask0 == 0xffffff90.toInt()) {
            // A missing code throws here and on the reflective path alike.
            OrderStatusDTO(title, description, body, subTitle, code ?: throw Util.missingProperty("code", "code", reader), active, ico)
        } else {
            val localConstructor = this.constructorRef ?:
                OrderStatusDTO::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    OrderCodeDTO::class.java,
                    Boolean::class.javaObjectType,
                    OrderStatusSubTitleIconDTO::class.java,
                    kotlin.Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Set bits in mask0 make the constructor use the defaults for those parameters. The
            // set bit 4 has no effect because code has no default, and the final null fills the
            // marker slot.
            localConstructor.newInstance(title,
                description,
                body,
                subTitle,
                code ?: throw Util.missingProperty("code", "code", reader),
                active,
                ico,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: OrderStatusDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every field, nulls included, is handed to its adapter in the same order as options.
        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("body")
        nullableStringAdapter.toJson(writer, value_.body)
        writer.name("subTitle")
        nullableStringAdapter.toJson(writer, value_.subTitle)
        writer.name("code")
        orderCodeDTOAdapter.toJson(writer, value_.code)
        writer.name("active")
        nullableBooleanAdapter.toJson(writer, value_.active)
        writer.name("ico")
        nullableOrderStatusSubTitleIconDTOAdapter.toJson(writer, value_.ico)
        writer.endObject()
    }
}
