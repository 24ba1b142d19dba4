/*
 * Reads and writes UserAddressDTO as JSON, mapping the names "value", "apartment" and "lon" onto
 * fullAddress, flat and lng. fromJson collects each recognised key into a local variable. For each
 * property with a Kotlin default, it clears a bit in mask to record that the key was seen. If
 * every defaulted key was present, it calls the constructor directly. Otherwise it looks up,
 * caches and invokes the synthetic defaults constructor with mask, so that missing properties take
 * their declared defaults. toJson writes all thirteen keys in a fixed order.
 */
package ru.renrevo.data.models.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class UserAddressDTOJsonAdapter(moshi: Moshi): JsonAdapter<UserAddressDTO>() {

  /**
   * Each name's position in this list is the index selectName returns, so the when branches in
   * fromJson depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "addrId", 
      "value", 
      "porch", 
      "apartment", 
      "floor", 
      "intercom", 
      "lat", 
      "lon", 
      "title", 
      "city", 
      "street", 
      "house", 
      "deliveryShopNum")

  /**
   * Each adapter is shared by every property of its type. The trailing name is the property it was
   * requested for.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "addrId")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "fullAddress")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "lat")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "deliveryShopNum")

  @Volatile
  private var constructorRef: Constructor<UserAddressDTO>? = null

  override fun toString(): String = "GeneratedJsonAdapter(UserAddressDTO)"

  override fun fromJson(reader: JsonReader): UserAddressDTO {
    // The 0 is only a placeholder. If the key is absent, its mask bit stays set and the defaults
    // constructor applies the declared default instead.
    var addrId: Int? = 0
    var fullAddress: String? = null
    var porch: String? = null
    var flat: String? = null
    var floor: String? = null
    var intercom: String? = null
    var lat: Double? = null
    var lng: Double? = null
    var title: String? = null
    var city: String? = null
    var street: String? = null
    var house: String? = null
    var deliveryShopNum: Int? = null
    // All bits start set, and each defaulted key clears its own bit when read. For example,
    // "porch" clears bit 2 through mask and 0xfffffffb.
    var mask = -1
    reader.beginObject()
    // A repeated key simply overwrites the value read earlier.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null for this non-null property fails here. A missing key is handled
          // through mask instead.
          addrId = intAdapter.fromJson(reader) ?: throw 
              Util.unexpectedNull("addrId", "addrId", reader)
          mask = mask and 0xfffffffe.toInt()
        }
        // fullAddress has no default, so it has no mask bit and stays null when the key is absent.
        1 -> fullAddress = nullableStringAdapter.fromJson(reader)
        2 -> {
          porch = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          flat = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          floor = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xffffffef.toInt()
        }
        5 -> {
          intercom = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xffffffdf.toInt()
        }
        // lat and lng have no defaults either. A JSON null fails here, and a missing key fails
        // later with missingProperty.
        6 -> lat = doubleAdapter.fromJson(reader) ?: throw 
            Util.unexpectedNull("lat", "lat", reader)
        7 -> lng = doubleAdapter.fromJson(reader) ?: throw 
            Util.unexpectedNull("lng", "lon", reader)
        8 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffeff.toInt()
        }
        9 -> {
          city = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffdff.toInt()
        }
        10 -> {
          street = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffbff.toInt()
        }
        11 -> {
          house = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffff7ff.toInt()
        }
        12 -> {
          deliveryShopNum = nullableIntAdapter.fromJson(reader)
          mask = mask and 0xffffefff.toInt()
        }
      }
    }
    reader.endObject()
    // The target value has only bits 1, 6 and 7 (fullAddress, lat and lng, which are never
    // cleared) and bits 13 and above set. It therefore matches only when all ten defaulted keys
    // were read. If "porch" is missing, for example, bit 2 stays set and the reflective branch
    // runs.
    return if (mask == 0xffffe0c2.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      UserAddressDTO(
          addrId = addrId!!,
          fullAddress = fullAddress,
          porch = porch,
          flat = flat,
          floor = floor,
          intercom = intercom,
          lat = lat ?: throw Util.missingProperty("lat", "lat", reader),
          lng = lng ?: throw Util.missingProperty("lng", "lon", reader),
          title = title,
          city = city,
          street = street,
          house = house,
          deliveryShopNum = deliveryShopNum)
    } else {
      // Reflectively invoke the synthetic defaults constructor, then the non-default constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          UserAddressDTO::class.java.getDeclaredConstructor(
          Int::class.java, 
          String::class.java, 
          String::class.java, 
          String::class.java, 
          String::class.java, 
          String::class.java, 
          Double::class.java, 
          Double::class.java, 
          String::class.java, 
          String::class.java, 
          String::class.java, 
          String::class.java, 
          Int::class.javaObjectType, 
          Int::class.javaPrimitiveType, 
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // mask tells the defaults constructor which parameters to replace with their defaults. The
      // trailing null fills the marker parameter that gives this constructor its distinct
      // signature.
      localConstructor.newInstance(
          addrId,             
          fullAddress,             
          porch,             
          flat,             
          floor,             
          intercom,             
          lat ?: throw Util.missingProperty("lat", "lat", reader),             
          lng ?: throw Util.missingProperty("lng", "lon", reader),             
          title,             
          city,             
          street,             
          house,             
          deliveryShopNum,             
          mask,             
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: UserAddressDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as options. Whether a null value shows up as a key
    // depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("addrId")
    intAdapter.toJson(writer, value_.addrId)
    writer.name("value")
    nullableStringAdapter.toJson(writer, value_.fullAddress)
    writer.name("porch")
    nullableStringAdapter.toJson(writer, value_.porch)
    writer.name("apartment")
    nullableStringAdapter.toJson(writer, value_.flat)
    writer.name("floor")
    nullableStringAdapter.toJson(writer, value_.floor)
    writer.name("intercom")
    nullableStringAdapter.toJson(writer, value_.intercom)
    writer.name("lat")
    doubleAdapter.toJson(writer, value_.lat)
    writer.name("lon")
    doubleAdapter.toJson(writer, value_.lng)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("city")
    nullableStringAdapter.toJson(writer, value_.city)
    writer.name("street")
    nullableStringAdapter.toJson(writer, value_.street)
    writer.name("house")
    nullableStringAdapter.toJson(writer, value_.house)
    writer.name("deliveryShopNum")
    nullableIntAdapter.toJson(writer, value_.deliveryShopNum)
    writer.endObject()
  }
}
