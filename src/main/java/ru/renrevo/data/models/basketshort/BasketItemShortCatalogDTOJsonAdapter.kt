/*
 * Reads and writes BasketItemShortCatalogDTO as a JSON object, handing each field to an adapter
 * obtained from the Moshi instance passed in. fromJson accepts fields in any order and stores them
 * in local nullable variables, skipping unknown names. It checks the required ones after the
 * object closes. A bit mask records whether quantityPack appeared: if it did, the constructor is
 * called directly, otherwise a synthetic constructor found by reflection applies the Kotlin
 * default. toJson writes all seven fields in a fixed order.
 */
package ru.renrevo.data.models.basketshort

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ru.renrevo.data.models.basket.BasketProductDTO
import java.lang.reflect.Constructor

public class BasketItemShortCatalogDTOJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BasketItemShortCatalogDTO>() {
  /**
   * selectName returns a position in this list, so the when branches in fromJson must keep the
   * same order: id is 0 and quantityPack is 6.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "product",
      "totalDiscountPrice", "quantity", "quantityExt", "isSsg", "quantityPack")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val basketProductDTOAdapter: JsonAdapter<BasketProductDTO> =
      moshi.adapter(BasketProductDTO::class.java, emptySet(), "product")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "totalDiscountPrice")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "quantityExt")

  /**
   * These use object types rather than primitives, so a JSON null can come back as null for isSsg
   * and quantityPack.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isSsg")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "quantityPack")

  /**
   * Caches the synthetic defaults constructor after its first reflective lookup. It is volatile so
   * that a value set by one thread is visible to others.
   */
  @Volatile
  private var constructorRef: Constructor<BasketItemShortCatalogDTO>? = null

  /**
   * A capacity of 47 is the exact output length: 21 for "GeneratedJsonAdapter(", 25 for the class
   * name and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("BasketItemShortCatalogDTO").append(')')
  }

  @Suppress("DEPRECATION")
  public override fun fromJson(reader: JsonReader): BasketItemShortCatalogDTO = reader.run {
      var id: String? = null
      var product: BasketProductDTO? = null
      var totalDiscountPrice: Double? = null
      var quantity: Double? = null
      var quantityExt: Int? = null
      var isSsg: Boolean? = null
      var quantityPack: Int? = null
      // The mask starts with all bits set. Bit 6 (0x40) stands for quantityPack, the seventh
      // constructor parameter, and is cleared only when that name is read. Set bits tell the
      // synthetic constructor to use the declared default.
      var mask: Int = -1
      beginObject()
      while (hasNext()) {
          when (selectName(options)) {
              // Required fields throw at once if their JSON value decodes to null, before the
              // later missing-property check runs.
              0 ->
                  id = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull("id", "id",
                      this)
              1 ->
                  product = basketProductDTOAdapter.fromJson(this) ?: throw Util.unexpectedNull("product",
                      "product", this)
              2 ->
                  totalDiscountPrice = doubleAdapter.fromJson(this) ?: throw Util.unexpectedNull(
                      "totalDiscountPrice", "totalDiscountPrice", this)
              3 ->
                  quantity = doubleAdapter.fromJson(this) ?: throw Util.unexpectedNull("quantity",
                      "quantity", this)
              4 ->
                  quantityExt = intAdapter.fromJson(this) ?: throw Util.unexpectedNull("quantityExt",
                      "quantityExt", this)
              // isSsg has no default, so an absent value and a null value both end as null, and
              // the mask is left unchanged.
              5 -> {
                  isSsg = nullableBooleanAdapter.fromJson(this)
              }
              6 -> {
                  quantityPack = nullableIntAdapter.fromJson(this)
                  // 0xffffffbf is the mask with bit 6 cleared. For example, -1 becomes -65 once
                  // quantityPack is seen, even when its value is null.
                  mask = mask and 0xffffffbf.toInt()
              }
              -1 -> {
                  // Unknown name, skip it.
                  skipName()
                  // Both the name and the value must be consumed so the reader stays aligned on
                  // the next property.
                  skipValue()
              }
          }
      }
      endObject()
      // The mask matches only when quantityPack was present, so every argument is known and no
      // reflection is needed. Any required field still missing here throws missingProperty.
      if (mask == 0xffffffbf.toInt()) {
          // All parameters with defaults are set, invoke the constructor directly
          return@run BasketItemShortCatalogDTO(
              id = id ?: throw Util.missingProperty("id", "id", this),
              product = product ?: throw Util.missingProperty("product", "product", this),
              totalDiscountPrice = totalDiscountPrice ?: throw Util.missingProperty("totalDiscountPrice",
                  "totalDiscountPrice", this),
              quantity = quantity ?: throw Util.missingProperty("quantity", "quantity", this),
              quantityExt = quantityExt ?: throw Util.missingProperty("quantityExt", "quantityExt", this),
              isSsg = isSsg,
              quantityPack = quantityPack
          )
      }
      // Reflectively invoke the synthetic defaults constructor (includes DefaultConstructorMarker)
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<BasketItemShortCatalogDTO> = this@BasketItemShortCatalogDTOJsonAdapter.constructorRef ?:
          BasketItemShortCatalogDTO::class.java.getDeclaredConstructor(String::class.java,
          BasketProductDTO::class.java, Double::class.javaPrimitiveType,
          Double::class.javaPrimitiveType, Int::class.javaPrimitiveType, Boolean::class.javaObjectType,
          Int::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this@BasketItemShortCatalogDTOJsonAdapter.constructorRef = it
      }
      // Arguments follow the declared parameter order, then the mask and a null marker. With the
      // mask still at -1, the constructor substitutes null for the absent quantityPack.
      localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", this),
          product ?: throw Util.missingProperty("product", "product", this),
          totalDiscountPrice ?: throw Util.missingProperty("totalDiscountPrice", "totalDiscountPrice", this),
          quantity ?: throw Util.missingProperty("quantity", "quantity", this),
          quantityExt ?: throw Util.missingProperty("quantityExt", "quantityExt", this),
          isSsg,
          quantityPack,
          mask,
          null
      )
  }

  public override fun toJson(writer: JsonWriter, value_: BasketItemShortCatalogDTO?):
      Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    // Fields are written in constructor order under the same names fromJson selects, so output
    // from this method can be read back by it.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("product")
    basketProductDTOAdapter.toJson(writer, value_.product)
    writer.name("totalDiscountPrice")
    doubleAdapter.toJson(writer, value_.totalDiscountPrice)
    writer.name("quantity")
    doubleAdapter.toJson(writer, value_.quantity)
    writer.name("quantityExt")
    intAdapter.toJson(writer, value_.quantityExt)
    writer.name("isSsg")
    nullableBooleanAdapter.toJson(writer, value_.isSsg)
    writer.name("quantityPack")
    nullableIntAdapter.toJson(writer, value_.quantityPack)
    writer.endObject()
  }
}
