package ru.renrevo.app.ui.catalog.product.reviews.add.components

/**
 * What the add-review screen asks of AddReviewViewModel: toggle a tag, type the message, pick
 * the rating.
 */
sealed interface ReviewAction {
    data class ToggleTag(val tag: String) : ReviewAction
    data class InputMessage(val text: String) : ReviewAction
    data class SetRating(val rating: Int) : ReviewAction
}
