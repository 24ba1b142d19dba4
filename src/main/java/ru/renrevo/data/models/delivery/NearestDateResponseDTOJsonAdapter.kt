/*
 * Reads and writes NearestDateResponseDTO as a JSON object with a single nearestDate key, parsing
 * the date through a LocalDate adapter obtained from the supplied Moshi instance. Reading records
 * whether the key was present in a bit mask and uses it to choose between the plain and
 * default-argument constructors. Writing always emits the key.
 */
package ru.renrevo.data.models.delivery

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import java.time.LocalDate
import kotlin.collections.emptySet
import kotlin.jvm.internal.DefaultConstructorMarker

public class NearestDateResponseDTOJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NearestDateResponseDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("nearestDate")

  private val nullableLocalDateAdapter: JsonAdapter<LocalDate?> =
      moshi.adapter(LocalDate::class.java, emptySet(), "nearestDate")

  @Volatile
  private var constructorRef: Constructor<NearestDateResponseDTO>? = null

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("NearestDateResponseDTO").append(')')
  }

  override fun fromJson(reader: JsonReader): NearestDateResponseDTO {
    var nearestDate: LocalDate? = null
    // All bits set means every parameter takes its default. Bit 0 is cleared once nearestDate is
    // read, even when its value is JSON null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          nearestDate = nullableLocalDateAdapter.fromJson(reader)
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
    // The key was present, so the mask is exactly -2 and the constructor is called directly.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set
      return NearestDateResponseDTO(
          nearestDate = nearestDate,
      )
    }
    // The key was absent. Kotlin's default-argument constructor is found by reflection once,
    // cached in the volatile field, and given the mask so nearestDate falls back to null.
    val localConstructor: Constructor<NearestDateResponseDTO> = this.constructorRef ?:
        NearestDateResponseDTO::class.java.getDeclaredConstructor(LocalDate::class.java, Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java).also { this.constructorRef = it }
    return localConstructor.newInstance(
        nearestDate,
        mask0,
        null,
    )
  }

  /**
   * Null input throws instead of producing JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: NearestDateResponseDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("nearestDate")
    nullableLocalDateAdapter.toJson(writer, value_.nearestDate)
    writer.endObject()
  }
}
