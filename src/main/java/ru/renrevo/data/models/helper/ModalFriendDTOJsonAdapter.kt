/*
 * Converts ModalFriendDTO to and from a JSON object with the keys friend_modal_header,
 * friend_name_err_msg and friend_modal_body. One nested adapter serves both StringsModelDTO
 * fields, and another serves the body. fromJson clears one mask bit for each key it meets. It then
 * calls the plain constructor when all three keys were seen, or otherwise the cached
 * default-argument constructor, which fills the absent ones with their null defaults. toJson
 * writes the three keys in a fixed order.
 */
package ru.renrevo.data.models.helper

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ModalFriendDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ModalFriendDTO>() {
    /**
     * Positions 0, 1 and 2 match the when branches and the mask bits 1 shl 0, 1 shl 1 and 1 shl 2
     * in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "friend_modal_header",
            "friend_name_err_msg",
            "friend_modal_body",
        )

    /**
     * Shared by friendModalHead and friendNameErrMsg, which have the same type.
     */
    private val nullableStringsModelDTOAdapter: JsonAdapter<StringsModelDTO?> =
        moshi.adapter(
            StringsModelDTO::class.java,
            emptySet(),
            "friendModalHead",
        )
    private val nullableListDescriptionModelDTOAdapter: JsonAdapter<ListDescriptionModelDTO?> =
        moshi.adapter(
            ListDescriptionModelDTO::class.java,
            emptySet(),
            "friendModalBody",
        )

    @Volatile
    private var constructorRef: Constructor<ModalFriendDTO>? = null

    override fun toString(): String =
        buildString(36) {
            append("GeneratedJsonAdapter(")
            append("ModalFriendDTO")
            append(')')
        }

    override fun fromJson(reader: JsonReader): ModalFriendDTO {
        var friendModalHead: StringsModelDTO? = null
        var friendNameErrMsg: StringsModelDTO? = null
        var friendModalBody: ListDescriptionModelDTO? = null
        // A cleared bit marks a property read from JSON; set bits fall back to constructor defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName returns -1 without consuming an unknown name, so both the name
                    // and its value must be skipped here.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    friendModalHead = nullableStringsModelDTOAdapter.fromJson(reader)
                    // An explicit JSON null still clears the bit, so the null read here is passed
                    // through instead of being treated as missing.
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    friendNameErrMsg = nullableStringsModelDTOAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    friendModalBody = nullableListDescriptionModelDTOAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 is -1 with its low three bits cleared, meaning all three keys were seen. For
        // example, if only friend_modal_body is present, -1 and not 4 gives 0xfffffffb, so the
        // else branch runs and both header fields take their defaults.
        if (mask0 == 0xfffffff8.toInt()) {
            return ModalFriendDTO(
                friendModalHead = friendModalHead,
                friendNameErrMsg = friendNameErrMsg,
                friendModalBody = friendModalBody,
            )
        } else {
            // Kotlin's synthetic constructor takes the three values, the mask and a marker
            // argument, and a set bit tells it to use that parameter's default. The lookup is done
            // once and kept in constructorRef.
            val localConstructor: Constructor<ModalFriendDTO> =
                this.constructorRef ?: ModalFriendDTO::class.java
                    .getDeclaredConstructor(
                        StringsModelDTO::class.java,
                        StringsModelDTO::class.java,
                        ListDescriptionModelDTO::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorRef = it }
            return localConstructor.newInstance(
                friendModalHead,
                friendNameErrMsg,
                friendModalBody,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ModalFriendDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written even when its value is null, and the writer's serializeNulls
        // setting decides whether such a pair appears in the output.
        writer.beginObject()
        writer.name("friend_modal_header")
        nullableStringsModelDTOAdapter.toJson(writer, value_.friendModalHead)
        writer.name("friend_name_err_msg")
        nullableStringsModelDTOAdapter.toJson(writer, value_.friendNameErrMsg)
        writer.name("friend_modal_body")
        nullableListDescriptionModelDTOAdapter.toJson(writer, value_.friendModalBody)
        writer.endObject()
    }
}
