/*
 * Holds a Moshi-parsed version-check reply and maps its optional update flag into a ResultWrapper.
 */
package ru.renrevo.data.models.helper

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.renrevo.core.model.helper.ResultWrapper

@JsonClass(generateAdapter = true)
data class VersionResponseDTO(
    @Json(name = "update")
    val update: Boolean? = null,
)

/**
 * A missing update key stays null here rather than becoming false.
 */
fun VersionResponseDTO.toUpdateResponse(): ResultWrapper {
    return ResultWrapper(
        update = update
    )
}
