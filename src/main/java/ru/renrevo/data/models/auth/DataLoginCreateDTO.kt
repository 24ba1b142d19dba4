/*
 * Carries a login task's id, status and message; each field is nullable and defaults to null, and
 * the whole object can travel in an Android Parcel.
 */
package ru.renrevo.data.models.auth

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class DataLoginCreateDTO(
    @Json(name = "task_id")
    val taskId: String? = null,
    @Json(name = "status")
    val status: String? = null,
    @Json(name = "message")
    val message: String? = null
) : Parcelable
