/*
 * Converts ActionContainerDTO to and from a JSON object with the keys inserted and action. Each
 * value goes through an adapter taken from Moshi at construction. fromJson accepts the keys in any
 * order, then builds the object once both have been read.
 */
package ru.renrevo.data.models.basket

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ru.renrevo.data.models.product.ActionDTO

public class ActionContainerDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ActionContainerDTO>() {
  /**
   * selectName returns the position in this list, so 0 means inserted and 1 means action, and the
   * branches below rely on that order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("inserted", "action")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "inserted")

  private val actionDTOAdapter: JsonAdapter<ActionDTO> =
      moshi.adapter(ActionDTO::class.java, emptySet(), "action")

  public override fun toString(): String = buildString(40) {
    append("GeneratedJsonAdapter(").append("ActionContainerDTO").append(')')
  }

  public override fun fromJson(reader: JsonReader): ActionContainerDTO {
    var inserted: Boolean? = null
    var action: ActionDTO? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null fails here at once. A key that appears twice keeps its last value.
        0 -> inserted = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("inserted",
            "inserted", reader)
        1 -> action = actionDTOAdapter.fromJson(reader) ?: throw Util.unexpectedNull("action",
            "action", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are found only after the whole object has been read, so an object without
    // action throws missingProperty even if inserted was present.
    return ActionContainerDTO(
        inserted = inserted ?: throw Util.missingProperty("inserted", "inserted", reader),
        action = action ?: throw Util.missingProperty("action", "action", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ActionContainerDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order that the options list gives.
    writer.beginObject()
    writer.name("inserted")
    booleanAdapter.toJson(writer, value_.inserted)
    writer.name("action")
    actionDTOAdapter.toJson(writer, value_.action)
    writer.endObject()
  }
}
