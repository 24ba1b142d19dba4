/*
 * Reads and writes HowItWorkModalMessageDTO as a JSON object with optional "title" and
 * "description" keys, and sends both strings through one shared nullable-string adapter. fromJson
 * records in a bit mask which keys appeared, then builds the result in one of two ways. If both
 * keys were seen it calls the plain constructor. Otherwise it calls a defaults constructor found
 * by reflection and cached in constructorRef.
 */
package ru.renrevo.data.models.modalhowitwork

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HowItWorkModalMessageDTOJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<HowItWorkModalMessageDTO>() {
  /**
   * Index order here (0 = title, 1 = description) is what the when branches in fromJson match on,
   * so the two must change together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "description")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  /**
   * Volatile so a constructor looked up on one thread is seen by others; racing threads may each
   * look it up, but all find the same one.
   */
  @Volatile
  private var constructorRef: Constructor<HowItWorkModalMessageDTO>? = null

  /**
   * 46 is the exact length of the result: 21 for the prefix up to "(", 24 for the class name and 1
   * for the closing bracket.
   */
  public override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("HowItWorkModalMessageDTO").append(')') }

  public override fun fromJson(reader: JsonReader): HowItWorkModalMessageDTO {
    var title: String? = null
    var description: String? = null
    // A bit stays set for each property absent from the JSON, so its default is used
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          title = nullableStringAdapter.fromJson(reader)
          // An explicit JSON null also clears the bit, so it is stored as null just like a missing
          // key would be.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          description = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // selectName returned -1 for an unknown key, so both its name and its value are skipped.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Clearing both bits leaves 0xfffffffc; JSON with only "title" leaves 0xfffffffe, with bit 1
    // still set, so the else branch runs and description takes its default.
    if (mask0 == 0xfffffffc.toInt()) {
      return HowItWorkModalMessageDTO(
          title = title,
          description = description,
      )
    } else {
      val localConstructor: Constructor<HowItWorkModalMessageDTO> = this.constructorRef ?:
          HowItWorkModalMessageDTO::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // Set bits in the mask tell this constructor which passed arguments to ignore in favour of
      // the declared defaults.
      return localConstructor.newInstance(
          title,
          description,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Both keys are always written, and null values are handed to nullableStringAdapter as they are.
   */
  public override fun toJson(writer: JsonWriter, value_: HowItWorkModalMessageDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.endObject()
  }
}
