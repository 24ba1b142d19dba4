/*
 * A data class for three optional JSON sections, each defaulting to null when its key is missing.
 */
package ru.renrevo.data.models.helper

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModalFriendDTO (
    @Json(name = "friend_modal_header")
    val friendModalHead: StringsModelDTO? = null,
    @Json(name = "friend_name_err_msg")
    val friendNameErrMsg: StringsModelDTO? = null,
    @Json(name = "friend_modal_body")
    val friendModalBody: ListDescriptionModelDTO? = null,
)
