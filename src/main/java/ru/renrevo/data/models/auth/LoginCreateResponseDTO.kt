/*
 * Wraps the login-create reply, whose required "data" object holds the task details; it is
 * Parcelable and parsed through a generated Moshi adapter.
 */
package ru.renrevo.data.models.auth

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class LoginCreateResponseDTO(

    @Json(name = "data")
    val `data`: DataLoginCreateDTO
) : Parcelable
