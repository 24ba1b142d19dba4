package ru.renrevo.data.models.purchase

import com.squareup.moshi.JsonReader
import com.squareup.moshi.h_2
import com.squareup.moshi.p_2
import com.squareup.moshi.r_2
import nc.c_2

class KglMotionDTOJsonAdapter(
  moshi: r_2
) : h_2<KglMotionDTO>() {
  private val options: JsonReader.b_2 = JsonReader.b_2.a("kglCnt", "comment")

  private val intAdapter: h_2<Int> = moshi.f(Int::class.java,
      emptySet(), "kgls")

  private val stringAdapter: h_2<String> = moshi.f(String::class.java,
      emptySet(), "comment")

  /**
   * Capacity 34 = 21 for "GeneratedJsonAdapter(" + 12 for the class name + 1 for ")".
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("KglMotionDTO").append(')') }

  override fun fromJson(reader: JsonReader): KglMotionDTO {
    var kgls: Int? = null
    var comment: String? = null
    reader.b()
    while (reader.q()) {
      // Branch numbers follow the order of names in options, so reorder both together.
      when (reader.q0(options)) {
        -1 -> {
          reader.J0()
          reader.K0()
        }
        // A JSON null throws here, while a missing key throws only after the loop. A repeated key
        // keeps its last value.
        0 -> kgls = intAdapter.fromJson(reader) ?: throw c_2.x("kgls",
            "kglCnt", reader)
        1 -> comment = stringAdapter.fromJson(reader)
            ?: throw c_2.x("comment", "comment", reader)
      }
    }
    reader.e()
    return KglMotionDTO(
      kgls = kgls ?: throw c_2.o("kgls", "kglCnt", reader),
      comment = comment ?: throw c_2.o("comment", "comment", reader)
    )
  }

  override fun toJson(writer: p_2, value_: KglMotionDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.b()
    writer.F("kglCnt")
    intAdapter.toJson(writer, value_.kgls)
    writer.F("comment")
    stringAdapter.toJson(writer, value_.comment)
    writer.l()
  }
}
