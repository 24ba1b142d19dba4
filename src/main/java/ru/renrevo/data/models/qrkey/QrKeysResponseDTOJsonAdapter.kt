/*
 * Reads and writes QrKeysResponseDTO as a JSON object whose only known key, qrcrypt, holds a list.
 * Each element of that list goes through the adapter Moshi provides for QrCodeKeyDTO, so a bad
 * entry fails the whole response.
 */
package ru.renrevo.data.models.qrkey

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class QrKeysResponseDTOJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<QrKeysResponseDTO>() {
  /**
   * selectName returns 0 for qrcrypt and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("qrcrypt")

  private val listOfQrCodeKeyDTOAdapter: JsonAdapter<List<QrCodeKeyDTO>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, QrCodeKeyDTO::class.java),
      emptySet(), "qrKeys")

  /**
   * A capacity of 39 is the exact length: 21 + 17 + 1.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("QrKeysResponseDTO").append(')')
  }

  override fun fromJson(reader: JsonReader): QrKeysResponseDTO {
    var qrKeys: List<QrCodeKeyDTO>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it and its value.
          reader.skipName()
          reader.skipValue()
        }
        // An empty array yields an empty list and is accepted; only a null value or a missing
        // qrcrypt key throws.
        0 -> qrKeys = listOfQrCodeKeyDTOAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "qrKeys", "qrcrypt", reader)
      }
    }
    reader.endObject()
    return QrKeysResponseDTO(
        qrKeys = qrKeys ?: throw Util.missingProperty("qrKeys", "qrcrypt", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: QrKeysResponseDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("qrcrypt")
    listOfQrCodeKeyDTOAdapter.toJson(writer, value_.qrKeys)
    writer.endObject()
  }
}
