/*
 * Reads and writes ShareUrlResponseDTO with Moshi, treating url as required and non-null. No
 * parameter has a default, so fromJson calls the constructor directly, with no mask or reflection.
 * Malformed input fails with a Moshi exception rather than producing a partial object.
 */
package ru.renrevo.data.models.catalog


import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ShareUrlResponseDTOJsonAdapter(moshi: Moshi) : JsonAdapter<ShareUrlResponseDTO>() {
	private val options: JsonReader.Options = JsonReader.Options.of("url")

	private val stringAdapter: JsonAdapter<String> =
		moshi.adapter(String::class.java, emptySet(), "url")

	override fun toString(): String = "GeneratedJsonAdapter(ShareUrlResponseDTO)"

	override fun fromJson(reader: JsonReader): ShareUrlResponseDTO {
		var url: String? = null
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				// An explicit null value throws at once, naming the field; if the key is repeated,
				// the last non-null value wins.
				0 -> url = stringAdapter.fromJson(reader)
					?: throw Util.unexpectedNull("url", "url", reader)
				-1 -> {
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// Reaching this point without having seen a url key throws a missing-property error.
		return ShareUrlResponseDTO(
			url = url ?: throw Util.missingProperty("url", "url", reader)
		)
	}

	override fun toJson(writer: JsonWriter, value_: ShareUrlResponseDTO?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("url")
		stringAdapter.toJson(writer, value_.url)
		writer.endObject()
	}
}
