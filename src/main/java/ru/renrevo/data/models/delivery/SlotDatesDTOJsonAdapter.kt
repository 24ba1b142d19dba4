/*
 * Converts SlotDatesDTO to and from JSON with the keys start, end and exclude. fromJson requires
 * start and end and treats exclude as optional. A bit mask records whether exclude appeared, and
 * if it did not, the object is built through the class's default-argument constructor so that
 * excludeDays gets its declared default. toJson hands all three fields to the writer every time.
 */
package ru.renrevo.data.models.delivery

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.time.LocalDate

public class SlotDatesDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SlotDatesDTO>() {
  @Volatile
  private var constructorRef: Constructor<SlotDatesDTO>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("start", "end", "exclude")

  private val localDateAdapter: JsonAdapter<LocalDate> = moshi.adapter(LocalDate::class.java,
      emptySet(), "start")

  private val nullableListOfExcludeDaysDTOAdapter: JsonAdapter<List<ExcludeDaysDTO>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ExcludeDaysDTO::class.java),
      emptySet(), "excludeDays")

  public override fun fromJson(reader: JsonReader): SlotDatesDTO {
    var localDate: LocalDate? = null
    var localDate_: LocalDate? = null
    var excludeDays: List<ExcludeDaysDTO>? = null
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> localDate = localDateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("start",
            "start", reader)

        1 -> localDate_ = localDateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("end",
            "end", reader)

        2 -> {
          // Unlike start and end, no null check is applied here, so a JSON null is stored as null.
          excludeDays = nullableListOfExcludeDaysDTOAdapter.fromJson(reader)
          // Clear bit 2: excludeDays was present, so its default is not used.
          mask0 = mask0 and (1 shl 2).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only bit 2 is ever cleared, so the mask is -1 or -5 here. For example, "exclude":null leaves
    // -5 and takes the plain constructor with null, while omitting exclude leaves -1 and takes the
    // other branch.
    if (mask0 == (1 shl 2).inv()) {
      return SlotDatesDTO(
          start = localDate ?: throw Util.missingProperty("start", "start", reader),
          end = localDate_ ?: throw Util.missingProperty("end", "end", reader),
          excludeDays = excludeDays
      )
    } else {
      // Missing excludeDays: go through the synthetic defaults constructor.
      val localConstructor: Constructor<SlotDatesDTO> = this.constructorRef
          ?: SlotDatesDTO::class.java.getDeclaredConstructor(LocalDate::class.java,
              LocalDate::class.java, List::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The arguments are start, end, excludeDays, the mask whose set bit 2 makes the constructor
      // substitute the default for excludeDays, and a null marker.
      return localConstructor.newInstance(
          localDate ?: throw Util.missingProperty("start", "start", reader),
          localDate_ ?: throw Util.missingProperty("end", "end", reader),
          excludeDays,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: SlotDatesDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("start")
    localDateAdapter.toJson(writer, value_.start)
    writer.name("end")
    localDateAdapter.toJson(writer, value_.end)
    writer.name("exclude")
    // A null list reaches the writer as a JSON null, and whether the exclude key is then kept
    // depends on the writer's serializeNulls setting.
    nullableListOfExcludeDaysDTOAdapter.toJson(writer, value_.excludeDays)
    writer.endObject()
  }

  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("SlotDatesDTO").append(')') }
}
