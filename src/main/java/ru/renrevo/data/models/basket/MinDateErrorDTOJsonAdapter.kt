/*
 * Converts MinDateErrorDTO to and from a JSON object with the keys message and minDate. While
 * reading, fromJson records in a bit mask whether minDate was present. If it was, fromJson calls
 * the primary constructor directly. If not, it calls a reflective constructor that takes the mask
 * and fills in the default for minDate. That constructor is looked up on first use and kept in
 * constructorRef.
 */
package ru.renrevo.data.models.basket

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

public class MinDateErrorDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MinDateErrorDTO>() {
  /**
   * Volatile so that a constructor cached by one thread is seen by the others. Threads making
   * their first call at the same time may each do the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<MinDateErrorDTO>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("message", "minDate")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "message")

  private val nullableDateAdapter: JsonAdapter<Date?> =
      moshi.adapter(Date::class.java, emptySet(), "minDate")

  public override fun toString(): String = buildString(37) {
    append("GeneratedJsonAdapter(").append("MinDateErrorDTO").append(')')
  }

  public override fun fromJson(reader: JsonReader): MinDateErrorDTO {
    var message: String? = null
    var minDate: Date? = null
    // Every bit starts set, which means each defaulted parameter is still missing. Only bit 1, for
    // minDate, is ever cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
            "message", reader)
        1 -> {
          // Unlike message, a JSON null here is accepted and stored as null.
          minDate = nullableDateAdapter.fromJson(reader)
          // Bit 1 is cleared once minDate has been read, so its default is not used.
          mask0 = mask0 and (1 shl 1).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, after minDate is read, mask0 is -1 with bit 1 cleared, which equals (1 shl
    // 1).inv(), so the direct path runs. Without minDate, mask0 stays -1 and the reflective path
    // runs.
    if (mask0 == (1 shl 1).inv()) {
      return MinDateErrorDTO(
          message = message ?: throw Util.missingProperty("message", "message", reader),
          minDate = minDate
      )
    } else {
      // The synthetic defaults constructor fills in the parameters whose mask bit is still set.
      val localConstructor: Constructor<MinDateErrorDTO> = this.constructorRef
          ?: MinDateErrorDTO::class.java.getDeclaredConstructor(String::class.java, Date::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      // The arguments are evaluated before the call, so a missing message throws before any
      // instance is created. The trailing null fills the marker parameter.
      return localConstructor.newInstance(
          message ?: throw Util.missingProperty("message", "message", reader),
          minDate,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: MinDateErrorDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // The write order matches the reader's options order.
    writer.name("message")
    stringAdapter.toJson(writer, value_.message)
    writer.name("minDate")
    nullableDateAdapter.toJson(writer, value_.minDate)
    writer.endObject()
  }
}
