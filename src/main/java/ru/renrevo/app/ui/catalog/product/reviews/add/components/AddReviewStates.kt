/*
 * Holds add-review screen state; defaults are idle, no tags, empty input, rating 5.
 */
package ru.renrevo.app.ui.catalog.product.reviews.add.components

import app.reviews.TagsUI

data class AddReviewStates(
    val loading: Boolean = false,
    val tags: List<TagsUI> = emptyList(),
    val inputMessage: String = "",
    val showDoneIcon: Boolean = false,
    val rating: Int = 5
)
