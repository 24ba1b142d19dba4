/*
 * Converts UserProfileResponseDTO to and from JSON with Moshi, mapping the JSON keys "profile" and
 * "alertTemplates" onto the user and promoDialogTemplate properties. Reading walks the object
 * once, hands each known key to a nested adapter and skips unknown keys. The DTO is built only
 * after the object closes, so a missing profile can be reported. Writing emits both keys in a
 * fixed order.
 */
package ru.renrevo.data.models.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import ru.renrevo.data.models.promotionsdialog.PromoDialogTemplateDTO

class UserProfileResponseDTOJsonAdapter(moshi: Moshi) : JsonAdapter<UserProfileResponseDTO>() {
    /**
     * selectName returns the index of the matched name, so 0 is "profile" and 1 is
     * "alertTemplates"; reordering this list would swap the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("profile", "alertTemplates")

    private val userDTOAdapter: JsonAdapter<UserDTO> = moshi.adapter(UserDTO::class.java, emptySet(), "user")

    private val nullablePromoDialogTemplateDTOAdapter: JsonAdapter<PromoDialogTemplateDTO?> =
        moshi.adapter(PromoDialogTemplateDTO::class.java, emptySet(), "promoDialogTemplate")

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("UserProfileResponseDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): UserProfileResponseDTO {
        reader.beginObject()

        var user: UserDTO? = null
        var promoDialogTemplate: PromoDialogTemplateDTO? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for profile fails here at once, before the rest of the object is
                    // read.
                    user = userDTOAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "user", "profile", reader
                    )
                }

                1 -> promoDialogTemplate = nullablePromoDialogTemplateDTOAdapter.fromJson(reader)
                -1 -> {
                    // -1 means the name matched no option; skipping both the name and its value
                    // leaves the reader on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // An absent profile key leaves user null and throws missingProperty, while an absent
        // alertTemplates key just yields a null template.
        return UserProfileResponseDTO(
            user = user ?: throw Util.missingProperty("user", "profile", reader),
            promoDialogTemplate = promoDialogTemplate
        )
    }

    override fun toJson(writer: JsonWriter, value_: UserProfileResponseDTO?) {
        if (value_ == null) throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )

        writer.beginObject()
        writer.name("profile")
        userDTOAdapter.toJson(writer, value_.user)
        writer.name("alertTemplates")
        nullablePromoDialogTemplateDTOAdapter.toJson(writer, value_.promoDialogTemplate)
        writer.endObject()
    }
}
