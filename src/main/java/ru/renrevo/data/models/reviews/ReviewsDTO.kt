/*
 * Holds a list of reviews and two tag lists, read from JSON and passed around as a Parcelable;
 * each tag list defaults to empty when its key is absent.
 */
package ru.renrevo.data.models.reviews

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class ReviewsDTO(
    @Json(name = "reviews")
    val reviews: List<ReviewDTO>,
    @Json(name = "reviewsTags")
    val reviewsTags: List<String> = emptyList(),
    @Json(name = "filterReviewsTags")
    val filterReviewsTags: List<String> = emptyList()
) : Parcelable
