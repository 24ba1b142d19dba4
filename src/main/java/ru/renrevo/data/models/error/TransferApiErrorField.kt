/*
 * Lists the fields a transfer error can name, with their lowercase JSON spellings.
 */
package ru.renrevo.data.models.error

import com.squareup.moshi.Json

enum class TransferApiErrorField {
    @Json(name = "phone")
    PHONE,

    @Json(name = "amount")
    AMOUNT,

    @Json(name = "card")
    CARD,
}
