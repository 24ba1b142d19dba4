/*
 * Reads and writes KglMotionsDTO as a JSON object with keys motion, total, totalDebited and
 * totalAccrued. fromJson collects each known key into a nullable local and skips all other keys.
 * After endObject it builds the DTO, throwing if any of the four was absent or null. toJson emits
 * the keys in that same order. The motion list is handled by a list adapter from Moshi, which
 * decodes each element with whatever adapter Moshi resolves for KglMotionDTO.
 */
package ru.renrevo.data.models.purchase

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class KglMotionsDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<KglMotionsDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("motion", "total",
      "totalDebited", "totalAccrued")

  /**
   * Types.newParameterizedType supplies the full List<KglMotionDTO> type, since List::class.java
   * alone would lose the element type to erasure.
   */
  private val listOfKglMotionDTOAdapter: JsonAdapter<List<KglMotionDTO>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, KglMotionDTO::class.java),
      emptySet(), "motion")

  /**
   * This one int adapter serves all three totals.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "total")

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("KglMotionsDTO").append(')') }

  override fun fromJson(reader: JsonReader): KglMotionsDTO {
    var motion: List<KglMotionDTO>? = null
    var total: Int? = null
    var totalDebited: Int? = null
    var totalAccrued: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Branch numbers follow the options order: 0 is motion, 1 total, 2 totalDebited, 3
      // totalAccrued, and -1 marks an unknown key.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> motion = listOfKglMotionDTOAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("motion", "motion", reader)
        1 -> total = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total",
            "total", reader)
        2 -> totalDebited = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("totalDebited", "totalDebited", reader)
        3 -> totalAccrued = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("totalAccrued", "totalAccrued", reader)
      }
    }
    reader.endObject()
    // Arguments are checked in the written order. For example, an object with motion and total but
    // no totalDebited throws a missing-property error for totalDebited before totalAccrued is
    // looked at.
    return KglMotionsDTO(
      motion = motion ?: throw Util.missingProperty("motion", "motion", reader),
      total = total ?: throw Util.missingProperty("total", "total", reader),
      totalDebited = totalDebited ?: throw Util.missingProperty("totalDebited", "totalDebited",
          reader),
      totalAccrued = totalAccrued ?: throw Util.missingProperty("totalAccrued", "totalAccrued",
          reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: KglMotionsDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("motion")
    listOfKglMotionDTOAdapter.toJson(writer, value_.motion)
    writer.name("total")
    intAdapter.toJson(writer, value_.total)
    writer.name("totalDebited")
    intAdapter.toJson(writer, value_.totalDebited)
    writer.name("totalAccrued")
    intAdapter.toJson(writer, value_.totalAccrued)
    writer.endObject()
  }
}
