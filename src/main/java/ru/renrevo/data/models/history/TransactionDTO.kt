/*
 * Holds one transaction history entry that is decoded from JSON and is parcelable. Only date has a
 * default, so kglCnt, comment and type are required.
 */
package ru.renrevo.data.models.history

import history.HistoryEntry
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import java.util.Date

@Parcelize
@JsonClass(generateAdapter = true)
data class TransactionDTO(
    @Json(name = "date") val date: Date? = null,
    @Json(name = "kglCnt") val kglCnt: Int,
    @Json(name = "comment") val comment: String,
    @Json(name = "type") val type: Int
) : Parcelable, HistoryEntry
