/*
 * Reads and writes PurchasesResponseDTO as a JSON object with the keys history, pager, date_from
 * and date_to, passing each value to a Moshi adapter obtained once in the constructor. fromJson
 * gathers fields into nullable locals in whatever order they arrive, then builds the DTO, and
 * fails when history or pager is absent or null, while either date may be missing. toJson writes
 * all four keys in a fixed order.
 */
package ru.renrevo.data.models.purchase

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ru.renrevo.data.models.history.HistoryItemContainerDTO
import ru.renrevo.data.models.paging.PagingDTO
import java.util.Date

class PurchasesResponseDTOJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PurchasesResponseDTO>() {
  /**
   * The key order here sets the indices that selectName returns: history 0, pager 1, date_from 2,
   * date_to 3, and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("history", "pager", "date_from",
      "date_to")

  private val listOfHistoryItemContainerDTOAdapter:
      JsonAdapter<List<HistoryItemContainerDTO>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      HistoryItemContainerDTO::class.java), emptySet(), "history")

  private val pagingDTOAdapter: JsonAdapter<PagingDTO> =
      moshi.adapter(PagingDTO::class.java, emptySet(), "paging")

  private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, emptySet(),
      "dateFrom")

  /**
   * A capacity of 42 is the exact length: 21 for the prefix, 20 for the class name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("PurchasesResponseDTO").append(')')
  }

  override fun fromJson(reader: JsonReader): PurchasesResponseDTO {
    var history: List<HistoryItemContainerDTO>? = null
    var paging: PagingDTO? = null
    var dateFrom: Date? = null
    var dateTo: Date? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, since each match just reassigns the local.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it and its value.
          reader.skipName()
          reader.skipValue()
        }
        // An explicit null throws here with the wire name, which is separate from the missing-key
        // check after the loop.
        0 -> history = listOfHistoryItemContainerDTOAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("history", "history", reader)
        1 -> paging = pagingDTOAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paging",
            "pager", reader)
        2 -> dateFrom = nullableDateAdapter.fromJson(reader)
        3 -> dateTo = nullableDateAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local null; for history or pager that throws, so an
    // object holding only pager fails on history.
    return PurchasesResponseDTO(
        history = history ?: throw Util.missingProperty("history", "history", reader),
        paging = paging ?: throw Util.missingProperty("paging", "pager", reader),
        dateFrom = dateFrom,
        dateTo = dateTo
    )
  }

  override fun toJson(writer: JsonWriter, value_: PurchasesResponseDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("history")
    listOfHistoryItemContainerDTOAdapter.toJson(writer, value_.history)
    writer.name("pager")
    pagingDTOAdapter.toJson(writer, value_.paging)
    // The date keys are written even when the value is null, because the null is handed to the
    // date adapter.
    writer.name("date_from")
    nullableDateAdapter.toJson(writer, value_.dateFrom)
    writer.name("date_to")
    nullableDateAdapter.toJson(writer, value_.dateTo)
    writer.endObject()
  }
}
