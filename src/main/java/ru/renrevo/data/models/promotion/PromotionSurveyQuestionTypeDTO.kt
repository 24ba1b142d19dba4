/*
 * Six question types, each read from and written to JSON as the string in its @Json annotation
 * rather than its constant name.
 */
package ru.renrevo.data.models.promotion

import com.squareup.moshi.Json

enum class PromotionSurveyQuestionTypeDTO {
    @Json(name = "select")
    SELECT,

    @Json(name = "multiselect")
    MULTI_SELECT,

    @Json(name = "selectproduct")
    SELECT_PRODUCT,

    @Json(name = "multiselectproduct")
    MULTI_SELECT_PRODUCT,

    @Json(name = "input")
    INPUT,

    @Json(name = "text")
    TEXT,
}
