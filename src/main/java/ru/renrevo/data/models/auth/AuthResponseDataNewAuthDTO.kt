/*
 * Models a response whose tokens sit under the data key and whose profile sits beside it. Both are
 * required, non-null properties.
 */
package ru.renrevo.data.models.auth

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.renrevo.data.models.user.UserDTO

@JsonClass(generateAdapter = true)
data class AuthResponseDataNewAuthDTO(
    @Json(name = "data")
    val authResponseNewAuthDTO: AuthResponseNewAuthDTO,
    @Json(name = "profile")
    val userDto: UserDTO,
)
