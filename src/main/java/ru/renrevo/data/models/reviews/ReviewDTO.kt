/*
 * Holds one product review from JSON, with its answers nested as ReviewDTO objects of the same
 * shape, and is Parcelable.
 */
package ru.renrevo.data.models.reviews

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date
import kotlinx.parcelize.Parcelize

/**
 * createdAt is a java.util.Date, which Moshi does not read on its own, so the Moshi instance needs
 * a Date adapter; answers and tags are required lists.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class ReviewDTO(
    @Json(name = "id") val id: String,
    @Json(name = "reviewToId") val reviewToId: Int?,
    @Json(name = "productId") val productId: String,
    @Json(name = "ownerName") val ownerName: String,
    @Json(name = "rating") val rating: Double,
    @Json(name = "message") val message: String?,
    @Json(name = "createdAt") val createdAt: Date,
    @Json(name = "isManager") val isManager: Boolean,
    @Json(name = "answers") val answers: List<ReviewDTO>,
    @Json(name = "tags") val tags: List<String>
) : Parcelable
