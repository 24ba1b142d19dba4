/*
 * Moshi adapter that reads a JSON object into a ShopLocationChequeDTO and writes one back.
 * fromJson takes keys in any order into locals and records in a bitmask which defaulted
 * constructor parameters were present. It then builds the object through either the primary
 * constructor or the Kotlin default-arguments constructor, which is found by reflection and
 * cached. distance and userShop are not constructor arguments, so they are assigned afterwards,
 * and toJson writes the same JSON names back.
 */
package ru.renrevo.data.models.history

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import java.lang.reflect.Constructor

import com.squareup.moshi.internal.Util

import ru.renrevo.data.models.shop.CoordDTO
import ru.renrevo.data.models.shop.ShopDetailsDTO
import ru.renrevo.data.models.shop.TTTypeDataDTO

/**
 * The Moshi instance supplies the delegate adapter for each property type once, at construction.
 */
class ShopLocationChequeDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ShopLocationChequeDTO>() {
  /**
   * The position of each name here is its case number in fromJson's when. Some JSON keys differ
   * from the property names: fullAddress fills address and dpts_for_android fills shops.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "region", "city", "coords",
      "fullAddress", "subwayStation", "subwayLine", "subwayColor", "hasBadge", "hasParking",
      "number", "tt_type_icons", "dpts_for_android", "default", "distance", "userShop")

  /**
   * The last argument names the property the delegate is for. One int adapter serves id, region
   * and city, and one string adapter serves address and number.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "id")

  private val coordDTOAdapter: JsonAdapter<CoordDTO> = moshi.adapter(CoordDTO::class.java, emptySet(),
      "coords")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "address")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "subwayStation")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(),
      "hasBadge")

  private val listOfTTTypeDataDTOAdapter: JsonAdapter<List<TTTypeDataDTO>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TTTypeDataDTO::class.java), emptySet(), "ttTypeIcons")

  private val listOfShopDetailsDTOAdapter: JsonAdapter<List<ShopDetailsDTO>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ShopDetailsDTO::class.java), emptySet(), "shops")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "isDefault")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "distance")

  /**
   * Holds the reflective default-arguments constructor after the first lookup; volatile, so a
   * reference stored by one thread is seen by others.
   */
  @Volatile
  private var constructorRef: Constructor<ShopLocationChequeDTO>? = null

  /**
   * 43 is the exact length of the text: 21 for the prefix with its parenthesis, 21 for the class
   * name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("ShopLocationChequeDTO").append(')') }

  /**
   * An explicit null for a non-null property throws at once, while a required key that never
   * appears throws only once the object is built.
   */
  override fun fromJson(reader: JsonReader): ShopLocationChequeDTO {
    var id: Int? = null
    // The starting values 0 and false are placeholders: if the key is absent, its mask bit stays
    // set and the synthetic constructor uses the class default instead.
    var region: Int? = 0
    var city: Int? = 0
    var coordDTO: CoordDTO? = null
    var address: String? = null
    var subwayStation: String? = null
    var subwayLine: String? = null
    var subwayColor: String? = null
    var hasBadge: Boolean? = false
    var hasParking: Boolean? = false
    var number: String? = null
    var ttTypeDataDTO: List<TTTypeDataDTO>? = null
    var listOfShopDetailsDTO: List<ShopDetailsDTO>? = null
    var default: Boolean? = null
    var distance: Int? = null
    // Tells an absent distance apart from an explicit null, since both leave distance null.
    var distanceSet = false
    var userShop: Boolean? = null
    reader.beginObject()
    // Bit n set means constructor parameter n was not read. -1 starts with every bit set, and each
    // read clears its bit; for example, region clears bit 1 with 0xfffffffd.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // id, coords and address have no default, so they clear no mask bit; their presence is
        // checked when the object is built.
        0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
            "id", reader)
        1 -> {
          region = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("region",
              "region", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          city = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("city",
              "city", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> coordDTO = coordDTOAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "coords", "coords", reader)
        4 -> address = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "address", "fullAddress", reader)
        5 -> {
          subwayStation = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          subwayLine = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          subwayColor = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          hasBadge = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "hasBadge", "hasBadge", reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          hasParking = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "hasParking", "hasParking", reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          number = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "number", "number", reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          ttTypeDataDTO = listOfTTTypeDataDTOAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("ttTypeIcons", "tt_type_icons", reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          listOfShopDetailsDTO = listOfShopDetailsDTOAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("shops", "dpts_for_android", reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          default = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          // distance is not a constructor parameter, so no mask bit changes, and a JSON null is
          // kept for later assignment.
          distance = nullableIntAdapter.fromJson(reader) as Int?
          distanceSet = true
        }
        // Read with the non-null boolean adapter, so a JSON null throws even though the local is
        // nullable.
        15 -> userShop = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("userShop", "userShop", reader)
      }
    }
    reader.endObject()
    val result: ShopLocationChequeDTO
    // 0xffffc019 has only bits 0, 3 and 4 (id, coords, address) and bits 14 and up set, so it
    // matches only when all eleven defaulted parameters were read. If number is missing, bit 10
    // stays set, the mask is 0xffffc419 and the else branch runs.
    if (mask0 == 0xffffc019.toInt()) {
      // Every defaulted parameter was read, so the primary constructor is called directly.
      @Suppress("UNCHECKED_CAST")
      result = ShopLocationChequeDTO(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          region = region!!,
          city = city!!,
          coords = coordDTO ?: throw Util.missingProperty("coords", "coords", reader),
          address = address ?: throw Util.missingProperty("address", "fullAddress",
              reader),
          subwayStation = subwayStation,
          subwayLine = subwayLine,
          subwayColor = subwayColor,
          hasBadge = hasBadge!!,
          hasParking = hasParking!!,
          number = number as String,
          ttTypeIcons = ttTypeDataDTO as List<TTTypeDataDTO>,
          shops = listOfShopDetailsDTO as List<ShopDetailsDTO>,
          isDefault = default
      )
    } else {
      // The synthetic default-arguments constructor fills in the parameters that were not read.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ShopLocationChequeDTO> = this.constructorRef ?:
          ShopLocationChequeDTO::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, CoordDTO::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          String::class.java, List::class.java, List::class.java, Boolean::class.javaObjectType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            // The lookup types are the fourteen constructor types, then the int mask and the
            // marker; caching them lets later objects with missing keys skip
            // getDeclaredConstructor.
            this.constructorRef = it
          }
      // Parameters whose mask bit is still set get their defaults in place of the values passed
      // here, and the trailing null fills the marker parameter.
      result = localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          region,
          city,
          coordDTO ?: throw Util.missingProperty("coords", "coords", reader),
          address ?: throw Util.missingProperty("address", "fullAddress", reader),
          subwayStation,
          subwayLine,
          subwayColor,
          hasBadge,
          hasParking,
          number,
          ttTypeDataDTO,
          listOfShopDetailsDTO,
          default,
          mask0,
          null
      )
    }
    // Use the distance setter only if required
    if (distanceSet) {
      // Assigned only when the key appeared, so an absent key keeps the object's initial distance
      // while an explicit null overwrites it.
      result.distance = distance
    }
    // An absent userShop keeps the value the constructed object already holds.
    result.userShop = userShop ?: result.userShop
    return result
  }

  /**
   * Writes all sixteen keys in options order, under the names fromJson reads. A null value throws
   * rather than writing JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: ShopLocationChequeDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("region")
    intAdapter.toJson(writer, value_.region)
    writer.name("city")
    intAdapter.toJson(writer, value_.city)
    writer.name("coords")
    coordDTOAdapter.toJson(writer, value_.coords)
    writer.name("fullAddress")
    stringAdapter.toJson(writer, value_.address)
    writer.name("subwayStation")
    nullableStringAdapter.toJson(writer, value_.subwayStation)
    writer.name("subwayLine")
    nullableStringAdapter.toJson(writer, value_.subwayLine)
    writer.name("subwayColor")
    nullableStringAdapter.toJson(writer, value_.subwayColor)
    writer.name("hasBadge")
    booleanAdapter.toJson(writer, value_.hasBadge)
    writer.name("hasParking")
    booleanAdapter.toJson(writer, value_.hasParking)
    writer.name("number")
    stringAdapter.toJson(writer, value_.number)
    writer.name("tt_type_icons")
    listOfTTTypeDataDTOAdapter.toJson(writer, value_.ttTypeIcons)
    writer.name("dpts_for_android")
    listOfShopDetailsDTOAdapter.toJson(writer, value_.shops)
    writer.name("default")
    nullableBooleanAdapter.toJson(writer, value_.isDefault)
    writer.name("distance")
    nullableIntAdapter.toJson(writer, value_.distance)
    writer.name("userShop")
    booleanAdapter.toJson(writer, value_.userShop)
    writer.endObject()
  }
}
