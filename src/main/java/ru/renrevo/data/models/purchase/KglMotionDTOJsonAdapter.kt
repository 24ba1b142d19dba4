/*
 * Converts KglMotionDTO to and from a JSON object with keys kglCnt and comment. fromJson walks the
 * object once, keeping each matched value in a nullable local, and builds the DTO only after
 * endObject. toJson writes both keys in fixed order through the same two delegate adapters.
 */
package ru.renrevo.data.models.purchase

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class KglMotionDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<KglMotionDTO>() {
  /**
   * The index order here fixes the when branches in fromJson: 0 is kglCnt, 1 is comment.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("kglCnt", "comment")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "kgls")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "comment")

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("KglMotionDTO").append(')') }

  override fun fromJson(reader: JsonReader): KglMotionDTO {
    var kgls: Int? = null
    var comment: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for keys not in options; they are skipped along with their values,
      // so extra fields are ignored.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // A JSON null fails at once; if the key appears twice, the later value wins.
        0 -> kgls = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("kgls",
            "kglCnt", reader)
        1 -> comment = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("comment", "comment", reader)
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local null, which becomes a missing-property error
    // here.
    return KglMotionDTO(
      kgls = kgls ?: throw Util.missingProperty("kgls", "kglCnt", reader),
      comment = comment ?: throw Util.missingProperty("comment", "comment", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: KglMotionDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("kglCnt")
    intAdapter.toJson(writer, value_.kgls)
    writer.name("comment")
    stringAdapter.toJson(writer, value_.comment)
    writer.endObject()
  }
}
