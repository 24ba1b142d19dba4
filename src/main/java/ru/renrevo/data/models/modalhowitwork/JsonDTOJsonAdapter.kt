/*
 * Converts JsonDTO to and from a JSON object with the single key json, whose value is handled by
 * the adapter that Moshi supplies for ModalHowItWorkDTO. fromJson clears one mask bit if it sees
 * that key. If the key was seen it builds the object directly. If not, it calls a cached
 * reflective defaults constructor with the mask left at -1. toJson writes the key and hands the
 * nested value to the same nested adapter.
 */
package ru.renrevo.data.models.modalhowitwork

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.collections.emptySet
import com.squareup.moshi.internal.Util

public class JsonDTOJsonAdapter(moshi: Moshi) : JsonAdapter<JsonDTO>() {
  /**
   * selectName returns 0 for json and -1 for any other name, which is then skipped together with
   * its value.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("json")

  /**
   * Obtained once at construction, so any failure to build the nested adapter shows up when this
   * adapter is created.
   */
  private val nullableModalHowItWorkDTOAdapter: JsonAdapter<ModalHowItWorkDTO?> =
      moshi.adapter(ModalHowItWorkDTO::class.java, emptySet(), "json")

  @Volatile
  private var constructorRef: Constructor<JsonDTO>? = null

  /**
   * The capacity of 29 is 21 for the prefix, 7 for JsonDTO and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("JsonDTO").append(')') }

  override fun fromJson(reader: JsonReader): JsonDTO {
    reader.beginObject()
    var json: ModalHowItWorkDTO? = null
    // Bit 0 set means json was never read.
    var mask = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          json = nullableModalHowItWorkDTOAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // True only when the key appeared, even with a null value. A body like {} leaves the mask at
    // -1 and takes the reflective path.
    if (mask == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return JsonDTO(
          json = json
      )
    }
    // Cached on first use; the arguments are the nested object, the mask, and a null marker.
    val localConstructor: Constructor<JsonDTO> = this.constructorRef ?:
        JsonDTO::class.java.getDeclaredConstructor(ModalHowItWorkDTO::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also{ this.constructorRef = it }
    return localConstructor.newInstance(
        json,
        mask,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: JsonDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("json")
    nullableModalHowItWorkDTOAdapter.toJson(writer, value_.json)
    writer.endObject()
  }
}
