/*
 * Moshi adapter that reads and writes ShopRemainsFoundItemDTO as a JSON object with one optional
 * "id" key. fromJson scans the keys, records in a bit mask whether "id" was seen, and then builds
 * the object. If "id" was present it calls the normal constructor. If not, it calls the Kotlin
 * default-arguments constructor, found by reflection and cached in constructorRef. toJson always
 * writes the "id" key.
 */
package ru.renrevo.data.models.shop

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION", "unused")
@OptIn(ExperimentalStdlibApi::class)
public class ShopRemainsFoundItemDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ShopRemainsFoundItemDTO>() {
  /**
   * Index 0 in selectName is "id"; any other key gives -1 and is skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "id")

  /**
   * Caches the reflective constructor. If two threads race, each may look it up once, but both
   * store an equivalent constructor.
   */
  @Volatile
  private var constructorRef: Constructor<ShopRemainsFoundItemDTO>? = null

  override fun toString(): String = "GeneratedJsonAdapter(${"ShopRemainsFoundItemDTO"})"

  override fun fromJson(reader: JsonReader): ShopRemainsFoundItemDTO {
    var id: Int? = null
    // Each set bit marks a parameter that should take its default value; -1 starts with every bit
    // set.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = nullableIntAdapter.fromJson(reader)
          // Clearing bit 0 records that "id" was in the JSON, even when its value was null.
          mask0 = mask0 and 0xfffffffe.toInt()
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffe means bit 0 was cleared, so id was seen and no default is needed.
    return if (mask0 == 0xfffffffe.toInt()) {
      ShopRemainsFoundItemDTO(
        id = id,
      )
    } else {
      val localConstructor: Constructor<ShopRemainsFoundItemDTO> = this.constructorRef ?:
          ShopRemainsFoundItemDTO::class.java.getDeclaredConstructor(Int::class.javaObjectType,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it
          }
      // The mask passed here still has bit 0 set, e.g. -1 for an empty object, so the class's
      // default for id is used.
      localConstructor.newInstance(
          id,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ShopRemainsFoundItemDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableIntAdapter.toJson(writer, value_.id)
    writer.endObject()
  }
}
