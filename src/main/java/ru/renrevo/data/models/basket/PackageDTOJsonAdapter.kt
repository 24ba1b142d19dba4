/*
 * Converts PackageDTO to and from JSON, mapping wire names such as package_id, ico_url and kgl_add
 * onto its properties. fromJson reads the object in one pass, hands each value to an Int, String,
 * Double or Boolean adapter taken from the Moshi instance, and tracks in a bit mask which optional
 * properties appeared. The id is required: an explicit null fails at once, and an absent key fails
 * after the object closes. The mask then picks either the plain constructor or a cached reflective
 * one that applies defaults. toJson writes all eight keys in fixed order.
 */
package ru.renrevo.data.models.basket

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor

import com.squareup.moshi.internal.Util

class PackageDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PackageDTO>() {
  /**
   * Kept across calls so the reflective lookup runs once per adapter; a race between threads only
   * repeats that lookup.
   */
  @Volatile
  private var constructorRef: Constructor<PackageDTO>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("package_id", "title", "ico_url",
      "payload", "quantity", "price", "kgl_add", "selected")

  /**
   * The non-null Int uses the primitive class, unlike the boxed javaObjectType used by the
   * nullable Int, Double and Boolean adapters below.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "idPackage")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "titlePackage")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(),
      "payloadPackage")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "quantityPackage")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "selectedPackage")

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("PackageDTO").append(')') }

  override fun fromJson(reader: JsonReader): PackageDTO {
    // The id starts as null so that a missing package_id can be told apart from a zero value.
    var idPackage: Int? = null
    var titlePackage: String? = null
    var iconUrlPackage: String? = null
    var payloadPackage: Double? = null
    var quantityPackage: Int? = null
    var price: Double? = null
    var kglAddPackage: Int? = null
    var selectedPackage: Boolean? = null
    // Bit n is cleared once optional property n has been read; bits still set select the defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // package_id has no default, so it never touches mask0 and bit 0 stays set. An explicit
        // JSON null here throws immediately.
        0 -> idPackage = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("idPackage", "package_id", reader)
        1 -> {
          titlePackage = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          iconUrlPackage = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          payloadPackage = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          quantityPackage = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          price = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          kglAddPackage = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          selectedPackage = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x80.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // ~0xfe means bits 1 through 7 were all cleared, so every optional key was seen. Example:
    // omitting only price leaves bit 5 set and mask0 = ~0xde, so control falls through to the
    // defaults constructor, where price becomes null.
    if (mask0 == 0xfe.inv()) {
      return PackageDTO(
          idPackage = idPackage ?: throw Util.missingProperty("idPackage", "package_id", reader),
          titlePackage = titlePackage,
          iconUrlPackage = iconUrlPackage,
          payloadPackage = payloadPackage,
          quantityPackage = quantityPackage,
          price = price,
          kglAddPackage = kglAddPackage,
          selectedPackage = selectedPackage
      )
    }
    // Some properties were absent: use the synthetic constructor that applies the defaults.
    val localConstructor: Constructor<PackageDTO> = this.constructorRef
        ?: PackageDTO::class.java.getDeclaredConstructor(Int::class.java, String::class.java,
            String::class.java, Double::class.javaObjectType, Int::class.javaObjectType,
            Double::class.javaObjectType, Int::class.javaObjectType, Boolean::class.javaObjectType,
            Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The parameter types in the lookup above must mirror the properties exactly: primitive Int
    // for the id, boxed types for the nullable ones, then the mask and the marker. A change to
    // PackageDTO's parameters that is not mirrored there makes getDeclaredConstructor throw
    // NoSuchMethodException.
    return localConstructor.newInstance(
        idPackage ?: throw Util.missingProperty("idPackage", "package_id", reader),
        titlePackage,
        iconUrlPackage,
        payloadPackage,
        quantityPackage,
        price,
        kglAddPackage,
        selectedPackage,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: PackageDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("package_id")
    intAdapter.toJson(writer, value_.idPackage)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.titlePackage)
    writer.name("ico_url")
    nullableStringAdapter.toJson(writer, value_.iconUrlPackage)
    writer.name("payload")
    nullableDoubleAdapter.toJson(writer, value_.payloadPackage)
    writer.name("quantity")
    nullableIntAdapter.toJson(writer, value_.quantityPackage)
    writer.name("price")
    nullableDoubleAdapter.toJson(writer, value_.price)
    writer.name("kgl_add")
    nullableIntAdapter.toJson(writer, value_.kglAddPackage)
    writer.name("selected")
    nullableBooleanAdapter.toJson(writer, value_.selectedPackage)
    writer.endObject()
  }
}
