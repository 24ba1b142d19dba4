/*
 * Keeps the add-review screen's state (tags, typed message, rating, loading flag) in a StateFlow
 * and sends one-shot effects through a channel. The UI changes that state through onAction and
 * setTags. addReview reads the selected tags from the state, sends the review and reports success
 * or failure as an effect. replyToReview does not touch this state and reports its progress only
 * through submitResult.
 */
package ru.renrevo.app.ui.catalog.product.reviews.add

import app.analytics.AnalyticsTracker
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.callback.ErrorCallback
import app.api.CatalogApi
import app.analytics.ErrorHandler
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import javax.inject.Inject
import app.reviews.TagsUI
import ru.renrevo.app.core.platform.DisposableViewModel
import ru.renrevo.app.domain.model.Data
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.app.ui.catalog.product.reviews.add.components.AddReviewEffect
import ru.renrevo.app.ui.catalog.product.reviews.add.components.AddReviewStates
import ru.renrevo.app.ui.catalog.product.reviews.add.components.ReviewAction
import ru.renrevo.core.model.review.Review

class AddReviewViewModel @Inject constructor(
  private val catalogRepository: CatalogApi,
  private val errorHandler: ErrorHandler,
  private val analytic: AnalyticsTracker,
) : DisposableViewModel() {

  private val state = MutableStateFlow(AddReviewStates())
  val uiState: StateFlow<AddReviewStates> = state.asStateFlow()

  /**
   * This is a default rendezvous channel: each send suspends until a collector takes the effect,
   * and receiveAsFlow gives each effect to one collector only.
   */
  private val events = Channel<AddReviewEffect>()
  val eventFlow = events.receiveAsFlow()
  val submitResult = MutableLiveData<Data<Unit>>()

  /**
   * Flips selected on every tag whose name equals tag; an unknown name leaves the list as it was.
   */
  private fun toggleTag(tag: String) {
    var tags = uiState.value.tags
    tags = tags.map { uiTag ->
      if (uiTag.tag == tag) {
        uiTag.copy(selected = !uiTag.selected)
      } else {
        uiTag
      }
    }
    state.update {
      it.copy(tags = tags)
    }
  }

  fun addReview(productId: String, rating: Int, message: String, productTitle: String) {
    val onError = ErrorCallback {}
    viewModelScope.launch(errorHandler.exceptionHandler { error ->
      state.update { it.copy(loading = false) }
      // The effect is sent from its own coroutine, so a waiting send does not hold up the handler
      // that has already reset loading.
      viewModelScope.launch {
        events.send(AddReviewEffect.ShowSnackBar(error))
      }
    }) {
      state.update { it.copy(loading = true) }
      analytic.trackRating(productTitle, productId, rating)
      // Only the names of selected tags are sent; for example, tags A (selected) and B (not
      // selected) give ["A"].
      val tags = state.value.tags.filter { it.selected }.map { it.tag }
      catalogRepository.sendReview(
        productId = productId,
        rating = rating,
        message = message,
        tags = tags,
        callback = onError
      )
      state.update { it.copy(loading = false) }
      // This is launched separately, so the review coroutine finishes without waiting for the UI
      // to collect the success effect.
      viewModelScope.launch {
        events.send(AddReviewEffect.OnSuccessAddReview)
      }
    }
  }

  fun onAction(action: ReviewAction) {
    when (action) {
      is ReviewAction.ToggleTag -> toggleTag(action.tag)
      is ReviewAction.InputMessage -> {
        val message = action.text
        state.update {
          it.copy(
            inputMessage = message,
            showDoneIcon = message.isNotBlank()
          )
        }
      }

      is ReviewAction.SetRating -> state.update { it.copy(rating = action.rating) }
    }
  }

  fun replyToReview(review: Review, message: String) {
    val onError = ErrorCallback {}
    // submitResult goes to LOADING, then to SUCCESS, or to ERROR carrying the error if the block
    // throws.
    viewModelScope.launch(errorHandler.exceptionHandler {
      submitResult.value = Data(DataState.ERROR, error = it)
    }) {
      submitResult.value = Data(DataState.LOADING)
      catalogRepository.editReview(review, message, callback = onError)
      submitResult.value = Data(DataState.SUCCESS)
    }
  }

  fun setTags(tags: List<String>) {
    // An empty list keeps the current tags; any other list replaces them, with every tag
    // unselected and earlier selections dropped.
    if (tags.isNotEmpty()) {
      val uiTags = tags.map { tag -> TagsUI(tag = tag, selected = false) }
      state.update { it.copy(tags = uiTags) }
    }
  }
}
