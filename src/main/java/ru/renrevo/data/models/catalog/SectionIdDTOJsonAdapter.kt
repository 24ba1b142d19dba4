/*
 * Reads and writes SectionIdDTO with Moshi, using a nullable Int adapter for its single field. A
 * present sectionId key, even with a null value, selects the plain constructor. An absent key goes
 * through the cached reflective default-argument constructor, which fills in the default.
 */
package ru.renrevo.data.models.catalog


import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION", "ArrayInDataClass", "REDUNDANT_PROJECTION", "RedundantExplicitType")
class SectionIdDTOJsonAdapter(moshi: Moshi) : JsonAdapter<SectionIdDTO>() {
	/**
	 * Cached after the first reflective lookup; a concurrent first use only repeats the lookup.
	 */
	@Volatile
	private var constructorRef: Constructor<SectionIdDTO>? = null

	private val options: JsonReader.Options = JsonReader.Options.of("sectionId")

	private val nullableIntAdapter: JsonAdapter<Int?> =
		moshi.adapter(Int::class.javaObjectType, emptySet(), "sectionId")

	override fun toString(): String = "GeneratedJsonAdapter(SectionIdDTO)"

	override fun fromJson(reader: JsonReader): SectionIdDTO {
		var sectionId: Int? = null
		// A cleared bit marks a parameter read from JSON instead of taking its default
		var mask0 = -1
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> {
					sectionId = nullableIntAdapter.fromJson(reader)
					// -2 is -1 with bit 0 cleared; with a single parameter, assigning the value
					// directly gives the same result as clearing the bit.
					mask0 = -2
				}
				-1 -> {
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		if (mask0 == -2) {
			return SectionIdDTO(sectionId = sectionId)
		}
		// Reached only when the key was absent, so the mask is still -1 and its bit asks for the
		// default.
		val localConstructor: Constructor<SectionIdDTO> = this.constructorRef
			?: SectionIdDTO::class.java.getDeclaredConstructor(
				Int::class.javaObjectType,
				Int::class.javaPrimitiveType,
				Util.DEFAULT_CONSTRUCTOR_MARKER,
			).also { this.constructorRef = it }
		return localConstructor.newInstance(sectionId, mask0, null)
	}

	override fun toJson(writer: JsonWriter, value_: SectionIdDTO?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		// The key is always written; a null id goes through the nullable adapter.
		writer.beginObject()
		writer.name("sectionId")
		nullableIntAdapter.toJson(writer, value_.sectionId)
		writer.endObject()
	}
}
