/*
 * Converts between JSON objects and UserAddressOrderShortDTO. fromJson matches each key against
 * options and records the keys it saw in a bit mask. When all five keys were present, it calls the
 * primary constructor. Otherwise it calls the defaults constructor by reflection and caches that
 * constructor in constructorRef. toJson writes all five keys in a fixed order, including null
 * values.
 */
package ru.renrevo.data.models.ordershort

import com.squareup.moshi.internal.Util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class UserAddressOrderShortDTOJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UserAddressOrderShortDTO>() {
  /**
   * The option indexes 0 to 4 select the when branches in fromJson, and index 0, "value", fills
   * fullAddress.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("value", "addrId",
      "deliveryShopNum", "lat", "lon")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "fullAddress")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "addrId")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
      emptySet(), "lat")

  /**
   * Marked volatile so that a constructor looked up on one thread is visible to other threads. Two
   * concurrent lookups can both run, and each stores an equivalent result.
   */
  @Volatile
  private var constructorRef: Constructor<UserAddressOrderShortDTO>? = null

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("UserAddressOrderShortDTO").append(')') }

  override fun fromJson(reader: JsonReader): UserAddressOrderShortDTO {
    var fullAddress: String? = null
    var addrId: Int? = null
    var deliveryShopNum: Int? = null
    var lat: Double = 0.0
    var lon: Double = 0.0
    // mask0 starts with all bits set, and each key that is read clears its bit: value clears bit
    // 0, addrId bit 1, deliveryShopNum bit 2, lat bit 3 and lon bit 4.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          fullAddress = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          addrId = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (2.inv())
        }
        2 -> {
          deliveryShopNum = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (4.inv())
        }
        3 -> {
          // An explicit JSON null for lat throws, because the field is a non-null Double, whereas
          // a missing key leaves 0.0.
          lat = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lat", "lat", reader)
          mask0 = mask0 and (8.inv())
        }
        4 -> {
          lon = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lon", "lon", reader)
          mask0 = mask0 and (16.inv())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 means the low five bits are cleared, so every key appeared. JSON with only
    // "value" and "lat" leaves -1 & ~1 & ~8 = 0xfffffff6 and takes the reflective path.
    if (mask0 == 0xffffffe0.toInt()) {
      return UserAddressOrderShortDTO(
        fullAddress = fullAddress,
        addrId = addrId,
        deliveryShopNum = deliveryShopNum,
        lat = lat,
        lon = lon
      )
    }
    // The defaults constructor takes the five fields, the mask and a marker, and the lookup is
    // reused after the first call.
    val localConstructor: Constructor<UserAddressOrderShortDTO> = this.constructorRef ?:
        UserAddressOrderShortDTO::class.java.getDeclaredConstructor(String::class.java,
        Int::class.javaObjectType, Int::class.javaObjectType, Double::class.javaPrimitiveType,
        Double::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
      this.constructorRef = it
    }
    // Any argument whose mask bit is still set is ignored, and the declared default is used in its
    // place.
    return localConstructor.newInstance(
      fullAddress,
      addrId,
      deliveryShopNum,
      lat,
      lon,
      mask0,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value_: UserAddressOrderShortDTO?) {
    if (value_ == null) {
      // Nullable values have to be written by wrapping this adapter with nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // The key names match the @Json names, so the output reads back through fromJson.
    writer.name("value")
    nullableStringAdapter.toJson(writer, value_.fullAddress)
    writer.name("addrId")
    nullableIntAdapter.toJson(writer, value_.addrId)
    writer.name("deliveryShopNum")
    nullableIntAdapter.toJson(writer, value_.deliveryShopNum)
    writer.name("lat")
    doubleAdapter.toJson(writer, value_.lat)
    writer.name("lon")
    doubleAdapter.toJson(writer, value_.lon)
    writer.endObject()
  }
}
