/*
 * Moshi adapter for ShopsDeliveryDTO, mapping the JSON keys "deliveryShops" and "pager" to the
 * deliveryShops and paging properties. fromJson reads the keys in any order and clears one mask
 * bit for each key it finds. If both keys were seen, it uses the primary constructor. Otherwise it
 * calls the default-arguments constructor with the mask, so that absent fields take their Kotlin
 * defaults. That constructor is looked up by reflection once and kept in constructorRef.
 */
package ru.renrevo.data.models.shop

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import ru.renrevo.data.models.paging.PagingDTO

@Suppress("DEPRECATION", "unused")
@OptIn(ExperimentalStdlibApi::class)
public class ShopsDeliveryDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ShopsDeliveryDTO>() {
  /**
   * Index 0 is "deliveryShops" and index 1 is "pager". The JSON name "pager" differs from the
   * property name paging.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("deliveryShops", "pager")

  private val nullableListOfShopLocationDTOAdapter: JsonAdapter<List<ShopLocationDTO>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ShopLocationDTO::class.java),
      emptySet(), "deliveryShops")

  private val nullablePagingDTOAdapter: JsonAdapter<PagingDTO?> = moshi.adapter(PagingDTO::class.java,
      emptySet(), "paging")

  @Volatile
  private var constructorRef: Constructor<ShopsDeliveryDTO>? = null

  override fun toString(): String = "GeneratedJsonAdapter(${"ShopsDeliveryDTO"})"

  override fun fromJson(reader: JsonReader): ShopsDeliveryDTO {
    var deliveryShops: List<ShopLocationDTO>? = null
    var paging: PagingDTO? = null
    // Bit 0 tracks deliveryShops and bit 1 tracks paging. A bit that is still set means the key
    // was absent.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          deliveryShops = nullableListOfShopLocationDTOAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }

        1 -> {
          paging = nullablePagingDTOAdapter.fromJson(reader)
          // 0xfffffffd clears bit 1 and leaves bit 0 as it was.
          mask0 = mask0 and 0xfffffffd.toInt()
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc means both bits were cleared. For example, JSON with only "deliveryShops" leaves
    // the mask at 0xfffffffe, so the reflective path runs and paging gets its default.
    return if (mask0 == 0xfffffffc.toInt()) {
      ShopsDeliveryDTO(
        deliveryShops = deliveryShops,
        paging = paging,
      )
    } else {
      // The parameter types are the two properties, then the int mask, then the marker that
      // identifies the synthetic default constructor.
      val localConstructor: Constructor<ShopsDeliveryDTO> = this.constructorRef ?:
          ShopsDeliveryDTO::class.java.getDeclaredConstructor(List::class.java,
              PagingDTO::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it
          }
      localConstructor.newInstance(
          deliveryShops,
          paging,
          mask0,
          null
      )
    }
  }

  /**
   * Both keys are written for every value, and the nullable adapters handle null fields.
   */
  override fun toJson(writer: JsonWriter, value_: ShopsDeliveryDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("deliveryShops")
    nullableListOfShopLocationDTOAdapter.toJson(writer, value_.deliveryShops)
    writer.name("pager")
    nullablePagingDTOAdapter.toJson(writer, value_.paging)
    writer.endObject()
  }
}
