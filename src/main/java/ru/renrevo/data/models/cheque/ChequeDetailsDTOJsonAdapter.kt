/*
 * Converts a JSON object to a ChequeDetailsDTO and back. Adapters for the nested and primitive
 * types are obtained from the Moshi instance once, at construction. fromJson matches each key to
 * an index, lets the matching adapter read the value into a nullable local, and only builds the
 * DTO after the object ends. toJson writes all twelve keys in a fixed order.
 */
package ru.renrevo.data.models.cheque

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ru.renrevo.data.models.history.TransactionDTO

class ChequeDetailsDTOJsonAdapter(moshi: Moshi) : JsonAdapter<ChequeDetailsDTO>() {
  /**
   * The position of each name here is the index that selectName returns, and the branches in
   * fromJson rely on it. Reordering or inserting a name means renumbering those branches. Index
   * 11, "offlineOrder", fills parentOrderId.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("shop", "number", "sum",
      "sumPrice", "discount", "kglAdd", "totalWeight", "transactions", "positions",
      "discountDetail", "canRepeatOrder", "offlineOrder")

  /**
   * The last argument labels the property this adapter is looked up for.
   */
  private val shopChequeLocationDTOAdapter:
      JsonAdapter<ShopChequeLocationDTO> =
      moshi.adapter(ShopChequeLocationDTO::class.java,
      emptySet(), "shop")

  /**
   * This one adapter serves both "number" and "offlineOrder".
   */
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "number")

  /**
   * javaPrimitiveType asks Moshi for the primitive double adapter, which rejects JSON null. It is
   * shared by the five numeric fields.
   */
  private val doubleAdapter: JsonAdapter<Double> =
      moshi.adapter(Double::class.javaPrimitiveType, emptySet(), "sum")

  /**
   * newParameterizedType builds the List<TransactionDTO> type, so Moshi can pick an adapter for
   * each element.
   */
  private val listOfTransactionDTOAdapter:
      JsonAdapter<List<TransactionDTO>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TransactionDTO::class.java),
      emptySet(), "transactions")

  private val listOfChequeDetailsProductItemDTOAdapter:
      JsonAdapter<List<ChequeDetailsProductItemDTO>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      ChequeDetailsProductItemDTO::class.java), emptySet(), "positions")

  private val listOfDiscountDetailsDTOAdapter:
      JsonAdapter<List<DiscountDetailsDTO>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, DiscountDetailsDTO::class.java),
      emptySet(), "discountDetail")

  /**
   * Primitive boolean adapter used only for "canRepeatOrder".
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "canRepeatOrder")

  /**
   * 38 is the exact length of the result: 21 for "GeneratedJsonAdapter(", 16 for
   * "ChequeDetailsDTO" and 1 for ")".
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("ChequeDetailsDTO").append(')')
    }

  override fun fromJson(reader: JsonReader): ChequeDetailsDTO {
    reader.beginObject()
    // A local that is still null after the loop means its key never appeared. An explicit JSON
    // null is rejected earlier, inside the loop.
    var shop: ShopChequeLocationDTO? = null
    var number: String? = null
    var sum: Double? = null
    var sumPrice: Double? = null
    var discount: Double? = null
    var kglAdd: Double? = null
    var totalWeight: Double? = null
    var transactions: List<TransactionDTO>? = null
    var positions: List<ChequeDetailsProductItemDTO>? = null
    var discountDetail: List<DiscountDetailsDTO>? = null
    var canRepeatOrder: Boolean? = null
    var parentOrderId: String? = null
    // If a key appears twice, the later value overwrites the earlier one.
    while (reader.hasNext()) {
      // Returns the index of the name in options, or -1 when the name is not listed there.
      when (reader.selectName(options)) {
        // The ?: throw turns a JSON null for a required field into an error that names both the
        // property and the JSON key.
        0 -> shop = shopChequeLocationDTOAdapter.fromJson(reader) ?: 
            throw Util.unexpectedNull("shop",
            "shop", reader)
        1 -> number = stringAdapter.fromJson(reader) ?: 
            throw Util.unexpectedNull("number",
            "number", reader)
        2 -> sum = doubleAdapter.fromJson(reader) ?: 
            throw Util.unexpectedNull("sum",
            "sum", reader)
        3 -> sumPrice = doubleAdapter.fromJson(reader) ?: 
            throw Util.unexpectedNull("sumPrice",
            "sumPrice", reader)
        4 -> discount = doubleAdapter.fromJson(reader) ?: 
            throw Util.unexpectedNull("discount",
            "discount", reader)
        5 -> kglAdd = doubleAdapter.fromJson(reader) ?: 
            throw Util.unexpectedNull("kglAdd",
            "kglAdd", reader)
        6 -> totalWeight = doubleAdapter.fromJson(reader) ?: 
            throw Util.unexpectedNull("totalWeight",
            "totalWeight", reader)
        7 -> transactions = listOfTransactionDTOAdapter.fromJson(reader) ?: 
            throw Util.unexpectedNull("transactions",
            "transactions", reader)
        8 -> positions = listOfChequeDetailsProductItemDTOAdapter.fromJson(reader)
            ?: 
            throw Util.unexpectedNull("positions",
            "positions", reader)
        9 -> discountDetail = listOfDiscountDetailsDTOAdapter.fromJson(reader) ?: 
            throw Util.unexpectedNull("discountDetail",
            "discountDetail", reader)
        10 -> canRepeatOrder = booleanAdapter.fromJson(reader) ?: 
            throw Util.unexpectedNull("canRepeatOrder",
            "canRepeatOrder", reader)
        // The error reports the property as parentOrderId and the JSON key as offlineOrder.
        11 -> parentOrderId = stringAdapter.fromJson(reader) ?: 
            throw Util.unexpectedNull("parentOrderId",
            "offlineOrder", reader)
        -1 -> {
          // Unknown name, skip.
          reader.skipName()
          // Both the name and its whole value, including any nested object or array, are
          // discarded, so keys not in options are tolerated.
          reader.skipValue()
        }
      }
    }
    // The object must be closed before the DTO is built, so the reader sits past this object when
    // the method returns.
    reader.endObject()
    // Any required key that was absent throws missingProperty here. For example, JSON with every
    // key except "sum" fails at sum, even though the other fields were read.
    return ChequeDetailsDTO(
      shop = shop ?: throw Util.missingProperty("shop", "shop",
          reader),
      number = number ?: throw Util.missingProperty("number",
          "number", reader),
      sum = sum ?: throw Util.missingProperty("sum", "sum",
          reader),
      sumPrice = sumPrice ?: throw
          Util.missingProperty("sumPrice", "sumPrice", reader)
          ,
      discount = discount ?: throw
          Util.missingProperty("discount", "discount", reader)
          ,
      kglAdd = kglAdd ?: throw Util.missingProperty("kglAdd",
          "kglAdd", reader),
      totalWeight = totalWeight ?: throw
          Util.missingProperty("totalWeight", "totalWeight",
          reader),
      transactions = transactions ?: throw
          Util.missingProperty("transactions", "transactions",
          reader),
      positions = positions ?: throw
          Util.missingProperty("positions", "positions", reader)
          ,
      discountDetail = discountDetail ?: throw
          Util.missingProperty("discountDetail",
          "discountDetail", reader),
      canRepeatOrder = canRepeatOrder ?: throw
          Util.missingProperty("canRepeatOrder",
          "canRepeatOrder", reader),
      parentOrderId = parentOrderId ?: throw
          Util.missingProperty("parentOrderId", "offlineOrder",
          reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ChequeDetailsDTO?) {
    if (value == null) {
      // Only a null top-level value is rejected here. Wrapping with nullSafe() writes JSON null
      // instead.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All twelve keys are always written, in the same order as options.
    writer.beginObject()
    writer.name("shop")
    shopChequeLocationDTOAdapter.toJson(writer, value.shop)
    writer.name("number")
    stringAdapter.toJson(writer, value.number)
    writer.name("sum")
    doubleAdapter.toJson(writer, value.sum)
    writer.name("sumPrice")
    doubleAdapter.toJson(writer, value.sumPrice)
    writer.name("discount")
    doubleAdapter.toJson(writer, value.discount)
    writer.name("kglAdd")
    doubleAdapter.toJson(writer, value.kglAdd)
    writer.name("totalWeight")
    doubleAdapter.toJson(writer, value.totalWeight)
    writer.name("transactions")
    listOfTransactionDTOAdapter.toJson(writer, value.transactions)
    writer.name("positions")
    listOfChequeDetailsProductItemDTOAdapter.toJson(writer, value.positions)
    writer.name("discountDetail")
    listOfDiscountDetailsDTOAdapter.toJson(writer, value.discountDetail)
    writer.name("canRepeatOrder")
    booleanAdapter.toJson(writer, value.canRepeatOrder)
    // The property parentOrderId is written back under its JSON key, "offlineOrder".
    writer.name("offlineOrder")
    stringAdapter.toJson(writer, value.parentOrderId)
    writer.endObject()
  }
}
