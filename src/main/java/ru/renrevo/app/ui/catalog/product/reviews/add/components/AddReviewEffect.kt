/*
 * One-shot outcomes of adding a review: a success signal, or a snackbar carrying a Failure.
 */
package ru.renrevo.app.ui.catalog.product.reviews.add.components

import ru.renrevo.core.model.error.Failure

sealed class AddReviewEffect {
  data object OnSuccessAddReview : AddReviewEffect()

  data class ShowSnackBar (
    val error: Failure
  ) : AddReviewEffect()
}
