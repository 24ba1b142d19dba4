/*
 * Four actions, each matched in JSON by the string in its @Json annotation instead of its constant
 * name.
 */
package ru.renrevo.data.models.promotion

import com.squareup.moshi.Json

enum class PromotionTakenInfoActionDTO {
    @Json(name = "gotolist")
    GO_TO_LIST,

    @Json(name = "refresh")
    REFRESH,

    @Json(name = "gotopp")
    GO_TO_PP,

    @Json(name = "")
    OTHER,
}
