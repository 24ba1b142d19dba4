/*
 * Moshi JsonAdapter that reads and writes a Component as a JSON object with string fields kind and
 * name. Reading walks the object once, matches keys through a prebuilt options table, skips all
 * other keys, and builds the Component only if both fields appeared.
 */
package ru.renrevo.data.network.deserializer

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ComponentJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Component>() {
  private val options: JsonReader.Options = JsonReader.Options.of("kind", "name")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "kind")

  public override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("Component").append(')') }

  public override fun fromJson(reader: JsonReader): Component {
    var kind: String? = null
    var name: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options (0 for kind, 1 for name) or -1 for an
      // unrecognised key; an explicit null value throws at once.
      when (reader.selectName(options)) {
        0 -> kind = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("kind", "kind",
            reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A field absent from the object throws a missing-property error here, after the whole object
    // has already been consumed.
    return Component(
        kind = kind ?: throw Util.missingProperty("kind", "kind", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, `value`: Component?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("kind")
    stringAdapter.toJson(writer, `value`.kind)
    writer.name("name")
    stringAdapter.toJson(writer, `value`.name)
    writer.endObject()
  }
}
