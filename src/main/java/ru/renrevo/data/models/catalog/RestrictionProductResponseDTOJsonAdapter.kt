/*
 * Reads and writes RestrictionProductResponseDTO as a JSON object with one key, restriction, and
 * hands the nested object to an adapter obtained from Moshi. fromJson records in a bit mask
 * whether the key appeared, then picks either the direct constructor or Kotlin's default-argument
 * constructor. toJson always writes the key.
 */
package ru.renrevo.data.models.catalog

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.collections.emptySet
import kotlin.jvm.internal.DefaultConstructorMarker

public class RestrictionProductResponseDTOJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RestrictionProductResponseDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("restriction")

  private val nullableRestrictionProductDTOAdapter: JsonAdapter<RestrictionProductDTO?> =
      moshi.adapter(RestrictionProductDTO::class.java, emptySet(), "restriction")

  @Volatile
  private var constructorRef: Constructor<RestrictionProductResponseDTO>? = null

  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("RestrictionProductResponseDTO").append(')')
  }

  override fun fromJson(reader: JsonReader): RestrictionProductResponseDTO {
    var restriction: RestrictionProductDTO? = null
    // Every bit starts set, which means "use the default". Reading restriction clears bit 0, so {}
    // leaves -1 and {"restriction":null} gives -2.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          restriction = nullableRestrictionProductDTOAdapter.fromJson(reader)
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
    // This branch is reached only when bit 0 was cleared, which means the key was present and no
    // default is needed.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set
      return RestrictionProductResponseDTO(
          restriction = restriction,
      )
    }
    // When the key is absent, the constructor that takes the mask and a marker is looked up by
    // reflection on first use and cached in the volatile field for later calls.
    val localConstructor: Constructor<RestrictionProductResponseDTO> = this.constructorRef ?:
        RestrictionProductResponseDTO::class.java.getDeclaredConstructor(RestrictionProductDTO::class.java, Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java).also { this.constructorRef = it }
    return localConstructor.newInstance(
        restriction,
        mask0,
        null,
    )
  }

  /**
   * A null value is rejected here instead of being written as JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: RestrictionProductResponseDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("restriction")
    nullableRestrictionProductDTOAdapter.toJson(writer, value_.restriction)
    writer.endObject()
  }
}
