package ru.renrevo.data.models.purchase

import com.squareup.moshi.JsonReader
import com.squareup.moshi.h_2
import com.squareup.moshi.p_2
import com.squareup.moshi.r_2
import com.squareup.moshi.v_2
import nc.c_2

class KglMotionsDTOJsonAdapter(
  moshi: r_2
) : h_2<KglMotionsDTO>() {
  private val options: JsonReader.b_2 = JsonReader.b_2.a("motion", "total",
      "totalDebited", "totalAccrued")

  private val listOfKglMotionDTOAdapter: h_2<List<KglMotionDTO>> =
      moshi.f(v_2.j(List::class.java, KglMotionDTO::class.java),
      emptySet(), "motion")

  /**
   * This one Int adapter serves total, totalDebited and totalAccrued.
   */
  private val intAdapter: h_2<Int> = moshi.f(Int::class.java,
      emptySet(), "total")

  /**
   * Capacity 35 = 21 for "GeneratedJsonAdapter(" + 13 for the class name + 1 for ")".
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("KglMotionsDTO").append(')') }

  override fun fromJson(reader: JsonReader): KglMotionsDTO {
    var motion: List<KglMotionDTO>? = null
    var total: Int? = null
    var totalDebited: Int? = null
    var totalAccrued: Int? = null
    reader.b()
    while (reader.q()) {
      // Branch numbers follow the order of names in options, so reorder both together.
      when (reader.q0(options)) {
        -1 -> {
          reader.J0()
          reader.K0()
        }
        // A JSON null throws here, while a missing key throws only when the object is built below.
        // A repeated key keeps its last value.
        0 -> motion = listOfKglMotionDTOAdapter.fromJson(reader) ?: throw
            c_2.x("motion", "motion", reader)
        1 -> total = intAdapter.fromJson(reader) ?: throw c_2.x("total",
            "total", reader)
        2 -> totalDebited = intAdapter.fromJson(reader) ?: throw
            c_2.x("totalDebited", "totalDebited", reader)
        3 -> totalAccrued = intAdapter.fromJson(reader) ?: throw
            c_2.x("totalAccrued", "totalAccrued", reader)
      }
    }
    reader.e()
    return KglMotionsDTO(
      motion = motion ?: throw c_2.o("motion", "motion", reader),
      total = total ?: throw c_2.o("total", "total", reader),
      totalDebited = totalDebited ?: throw c_2.o("totalDebited", "totalDebited",
          reader),
      totalAccrued = totalAccrued ?: throw c_2.o("totalAccrued", "totalAccrued",
          reader)
    )
  }

  override fun toJson(writer: p_2, value_: KglMotionsDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.b()
    writer.F("motion")
    listOfKglMotionDTOAdapter.toJson(writer, value_.motion)
    writer.F("total")
    intAdapter.toJson(writer, value_.total)
    writer.F("totalDebited")
    intAdapter.toJson(writer, value_.totalDebited)
    writer.F("totalAccrued")
    intAdapter.toJson(writer, value_.totalAccrued)
    writer.l()
  }
}
