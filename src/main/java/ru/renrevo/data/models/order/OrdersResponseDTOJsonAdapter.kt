/*
 * Reads and writes OrdersResponseDTO as a JSON object with "orders" and "alertTemplates" keys,
 * each handled by a nullable adapter obtained from Moshi. fromJson clears one mask bit per key
 * found and skips unknown keys. If both keys appeared it calls the constructor directly; otherwise
 * it passes the mask to the reflectively found defaults constructor, so missing fields take their
 * declared defaults. toJson writes both keys every time, including null values.
 */
package ru.renrevo.data.models.order

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ru.renrevo.data.models.ordershort.OrderShortDTO
import ru.renrevo.data.models.promotionsdialog.PromoDialogTemplateDTO
import java.lang.reflect.Constructor

class OrdersResponseDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OrdersResponseDTO>() {
    /**
     * Option indices 0 and 1 match the when branches in fromJson, so the order of these names must
     * stay in step with them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("orders", "alertTemplates")

    /**
     * Built with a parameterized List<OrderShortDTO> type so elements are read through Moshi's
     * adapter for OrderShortDTO.
     */
    private val nullableListOfOrderShortDTOAdapter: JsonAdapter<List<OrderShortDTO>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, OrderShortDTO::class.java),
        emptySet(), "orders")

    private val nullablePromoDialogTemplateDTOAdapter: JsonAdapter<PromoDialogTemplateDTO?> =
        moshi.adapter(PromoDialogTemplateDTO::class.java, emptySet(), "promoDialogTemplate")

    @Volatile
    private var constructorRef: Constructor<OrdersResponseDTO>? = null

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("OrdersResponseDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): OrdersResponseDTO {
        var orders: List<OrderShortDTO>? = null
        var promoDialogTemplate: PromoDialogTemplateDTO? = null
        // Bit 0 stands for orders and bit 1 for promoDialogTemplate; a set bit means the key was
        // missing.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    orders = nullableListOfOrderShortDTOAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    promoDialogTemplate = nullablePromoDialogTemplateDTOAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv())
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc is -1 with bits 0 and 1 cleared, so it matches only when both keys were
        // present. With only orders present the mask is -2 and the reflective path runs.
        if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return OrdersResponseDTO(
                    orders = orders,
                    promoDialogTemplate = promoDialogTemplate
                )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<OrdersResponseDTO> = this.constructorRef ?:
                    OrdersResponseDTO::class.java.getDeclaredConstructor(List::class.java,
                        PromoDialogTemplateDTO::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // The final null fills the DefaultConstructorMarker slot of the signature looked up
            // above.
            return localConstructor.newInstance(
                    orders,
                    promoDialogTemplate,
                    mask0,
                    null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: OrdersResponseDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("orders")
        nullableListOfOrderShortDTOAdapter.toJson(writer, value_.orders)
        writer.name("alertTemplates")
        nullablePromoDialogTemplateDTOAdapter.toJson(writer, 
                value_.promoDialogTemplate)
        writer.endObject()
    }
}
