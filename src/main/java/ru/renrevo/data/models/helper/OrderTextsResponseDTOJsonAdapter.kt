/*
 * Converts OrderTextsResponseDTO to and from a JSON object with sixteen keys, all holding a
 * StringsModelDTO handled by one shared nested adapter. fromJson accepts the keys in any order,
 * matches each name to an index in the options list, and keeps the value in a local variable; it
 * builds the DTO only after the whole object has been read. toJson writes all sixteen keys in one
 * fixed order. When reading, every key is required and must not be null: an explicit null fails at
 * once, and a missing key fails once the object has been consumed.
 */
package ru.renrevo.data.models.helper

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class OrderTextsResponseDTOJsonAdapter(moshi: Moshi) : JsonAdapter<OrderTextsResponseDTO>() {
     /**
      * The position of each name here is the number that selectName returns, and the when branches
      * in fromJson depend on it. For example, "when_order_is_ready" is index 2 and goes to
      * orderPlacedYouHaveDozakaz. Reordering or inserting a name means renumbering those branches.
      * A name that is not in the list gives -1.
      */
     private val options: JsonReader.Options = JsonReader.Options.of("modal_order_repeat", "order_repeat_confirm", "when_order_is_ready", "items_still_in_basket", "order_delivery_received", "order_pickup_received", "pay_after_built", "pay_after_built_courier", "order_price", "wrong_payment_result", "pay_services_dont_work", "order_pickup_noalco", "order_pickup_alco", "add_order_pickup_alco", "add_order_pickup_noalco", "refund_success")

     /**
      * A single adapter is reused for all sixteen properties because they all have the same type.
      * It holds no per-call state, so sharing it across reads and writes needs no ordering.
      */
     private val stringsModelDTOAdapter: JsonAdapter<StringsModelDTO> = moshi.adapter<StringsModelDTO>(StringsModelDTO::class.java, emptySet(), "modalOrderRepeat")

     /**
      * The capacity of 43 is the exact result length: "GeneratedJsonAdapter(" has 21 characters,
      * the type name has 21 and the closing parenthesis has 1.
      */
     override fun toString(): String = buildString(43) {
          append("GeneratedJsonAdapter(").append("OrderTextsResponseDTO").append(')')
     }

     /**
      * Each local variable starts as null, meaning "not seen yet". A local that is still null
      * after the loop marks an absent key, because a JSON null is rejected when it is read.
      */
     override fun fromJson(reader: JsonReader): OrderTextsResponseDTO {
          var modalOrderRepeat: StringsModelDTO? = null
          var orderRepeatConfirm: StringsModelDTO? = null
          var orderPlacedYouHaveDozakaz: StringsModelDTO? = null
          var orderPlacedYouHaveProductsInBasket: StringsModelDTO? = null
          var orderPlacedDelivery: StringsModelDTO? = null
          var orderPlacedPickup: StringsModelDTO? = null
          var payAfterBuilt: StringsModelDTO? = null
          var payAfterBuiltCourier: StringsModelDTO? = null
          var orderPrice: StringsModelDTO? = null
          var wrongPaymentResult: StringsModelDTO? = null
          var payServicesDontWork: StringsModelDTO? = null
          var orderPickupNoAlco: StringsModelDTO? = null
          var orderPickupAlco: StringsModelDTO? = null
          var addOrderPickupAlco: StringsModelDTO? = null
          var addOrderPickupNoAlco: StringsModelDTO? = null
          var refundSuccess: StringsModelDTO? = null
          // The loop visits every name/value pair in the object. If a key appears twice, the later
          // value overwrites the earlier one without an error.
          reader.beginObject()
          while (reader.hasNext()) {
               when (reader.selectName(options)) {
                    -1 -> {
                         // The value must be skipped as well as the name. Otherwise the next loop
                         // pass would try to read that value as a property name. Unknown keys are
                         // therefore ignored rather than rejected.
                         reader.skipName()
                         reader.skipValue()
                    }

                    // The value of a known key goes through the shared adapter. If it decodes to
                    // null, the exception from Util.unexpectedNull is thrown at once; its message
                    // names both the Kotlin property and the JSON key.
                    0 -> modalOrderRepeat = stringsModelDTOAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("modalOrderRepeat", "modal_order_repeat", reader)

                    1 -> orderRepeatConfirm = stringsModelDTOAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("orderRepeatConfirm", "order_repeat_confirm", reader)

                    2 -> orderPlacedYouHaveDozakaz = stringsModelDTOAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("orderPlacedYouHaveDozakaz", "when_order_is_ready", reader)

                    // This is the same non-null rule as every other branch; only the line wrapping
                    // differs.
                    3 -> orderPlacedYouHaveProductsInBasket =
                         stringsModelDTOAdapter.fromJson(reader) ?:
                         throw Util.unexpectedNull("orderPlacedYouHaveProductsInBasket", "items_still_in_basket", reader)

                    4 -> orderPlacedDelivery = stringsModelDTOAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("orderPlacedDelivery", "order_delivery_received", reader)

                    5 -> orderPlacedPickup = stringsModelDTOAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("orderPlacedPickup", "order_pickup_received", reader)

                    6 -> payAfterBuilt = stringsModelDTOAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("payAfterBuilt", "pay_after_built", reader)

                    7 -> payAfterBuiltCourier = stringsModelDTOAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("payAfterBuiltCourier", "pay_after_built_courier", reader)

                    8 -> orderPrice = stringsModelDTOAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orderPrice", "order_price", reader)

                    9 -> wrongPaymentResult = stringsModelDTOAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("wrongPaymentResult", "wrong_payment_result", reader)

                    10 -> payServicesDontWork = stringsModelDTOAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("payServicesDontWork", "pay_services_dont_work", reader)

                    11 -> orderPickupNoAlco = stringsModelDTOAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("orderPickupNoAlco", "order_pickup_noalco", reader)

                    12 -> orderPickupAlco = stringsModelDTOAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("orderPickupAlco", "order_pickup_alco", reader)

                    13 -> addOrderPickupAlco = stringsModelDTOAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("addOrderPickupAlco", "add_order_pickup_alco", reader)

                    14 -> addOrderPickupNoAlco = stringsModelDTOAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("addOrderPickupNoAlco", "add_order_pickup_noalco", reader)

                    15 -> refundSuccess = stringsModelDTOAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("refundSuccess", "refund_success", reader)
               }
          }
          // The checks for required keys run only after the closing brace is consumed. This means
          // presence is decided over the whole object, whatever order the keys arrived in.
          reader.endObject()
          // Each missing key throws the exception from Util.missingProperty. Arguments are
          // evaluated in order and stop at the first throw, so only the first absent key is
          // reported. For example, an object lacking both order_price and refund_success reports
          // orderPrice.
          return OrderTextsResponseDTO(modalOrderRepeat = modalOrderRepeat ?:
          throw Util.missingProperty("modalOrderRepeat", "modal_order_repeat", reader),
               orderRepeatConfirm = orderRepeatConfirm ?:
               throw Util.missingProperty("orderRepeatConfirm", "order_repeat_confirm", reader),
               orderPlacedYouHaveDozakaz = orderPlacedYouHaveDozakaz ?:
               throw Util.missingProperty("orderPlacedYouHaveDozakaz", "when_order_is_ready", reader),
               orderPlacedYouHaveProductsInBasket = orderPlacedYouHaveProductsInBasket ?:
               throw Util.missingProperty("orderPlacedYouHaveProductsInBasket", "items_still_in_basket", reader),
               orderPlacedDelivery = orderPlacedDelivery ?:
               throw Util.missingProperty("orderPlacedDelivery", "order_delivery_received", reader),
               orderPlacedPickup = orderPlacedPickup ?:
               throw Util.missingProperty("orderPlacedPickup", "order_pickup_received", reader),
               payAfterBuilt = payAfterBuilt ?: throw Util.missingProperty("payAfterBuilt", "pay_after_built", reader),
               payAfterBuiltCourier = payAfterBuiltCourier ?:
               throw Util.missingProperty("payAfterBuiltCourier", "pay_after_built_courier", reader),
               orderPrice = orderPrice ?: throw Util.missingProperty("orderPrice", "order_price", reader),
               wrongPaymentResult = wrongPaymentResult ?:
               throw Util.missingProperty("wrongPaymentResult", "wrong_payment_result", reader),
               payServicesDontWork = payServicesDontWork ?:
               throw Util.missingProperty("payServicesDontWork", "pay_services_dont_work", reader),
               orderPickupNoAlco = orderPickupNoAlco ?:
               throw Util.missingProperty("orderPickupNoAlco", "order_pickup_noalco", reader),
               orderPickupAlco = orderPickupAlco ?: throw Util.missingProperty("orderPickupAlco", "order_pickup_alco", reader),
               addOrderPickupAlco = addOrderPickupAlco ?:
               throw Util.missingProperty("addOrderPickupAlco", "add_order_pickup_alco", reader),
               addOrderPickupNoAlco = addOrderPickupNoAlco ?:
               throw Util.missingProperty("addOrderPickupNoAlco", "add_order_pickup_noalco", reader),
               refundSuccess = refundSuccess ?: throw Util.missingProperty("refundSuccess", "refund_success", reader))
     }

     /**
      * A null value is rejected with a NullPointerException, so a caller that needs to write null
      * must wrap the adapter with nullSafe().
      */
     override fun toJson(writer: JsonWriter, value_: OrderTextsResponseDTO?) {
          if (value_ == null) {
               throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
          }

          // The keys are written in the same order as the options list, whatever order they were
          // read in. Each value is written under its JSON name, not its Kotlin property name; for
          // example, orderPlacedDelivery is written as "order_delivery_received".
          writer.beginObject()
          writer.name("modal_order_repeat")
          stringsModelDTOAdapter.toJson(writer, value_.modalOrderRepeat)
          writer.name("order_repeat_confirm")
          stringsModelDTOAdapter.toJson(writer, value_.orderRepeatConfirm)
          writer.name("when_order_is_ready")
          stringsModelDTOAdapter.toJson(writer, value_.orderPlacedYouHaveDozakaz)
          writer.name("items_still_in_basket")
          stringsModelDTOAdapter.toJson(writer, value_.orderPlacedYouHaveProductsInBasket)
          writer.name("order_delivery_received")
          stringsModelDTOAdapter.toJson(writer, value_.orderPlacedDelivery)
          writer.name("order_pickup_received")
          stringsModelDTOAdapter.toJson(writer, value_.orderPlacedPickup)
          writer.name("pay_after_built")
          stringsModelDTOAdapter.toJson(writer, value_.payAfterBuilt)
          writer.name("pay_after_built_courier")
          stringsModelDTOAdapter.toJson(writer, value_.payAfterBuiltCourier)
          writer.name("order_price")
          stringsModelDTOAdapter.toJson(writer, value_.orderPrice)
          writer.name("wrong_payment_result")
          stringsModelDTOAdapter.toJson(writer, value_.wrongPaymentResult)
          writer.name("pay_services_dont_work")
          stringsModelDTOAdapter.toJson(writer, value_.payServicesDontWork)
          writer.name("order_pickup_noalco")
          stringsModelDTOAdapter.toJson(writer, value_.orderPickupNoAlco)
          writer.name("order_pickup_alco")
          stringsModelDTOAdapter.toJson(writer, value_.orderPickupAlco)
          writer.name("add_order_pickup_alco")
          stringsModelDTOAdapter.toJson(writer, value_.addOrderPickupAlco)
          writer.name("add_order_pickup_noalco")
          stringsModelDTOAdapter.toJson(writer, value_.addOrderPickupNoAlco)
          writer.name("refund_success")
          stringsModelDTOAdapter.toJson(writer, value_.refundSuccess)
          writer.endObject()
     }
}
