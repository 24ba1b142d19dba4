/*
 * Hosts the screen for writing a product review. `start` packs the review tags, product id and
 * product title into intent extras, and the lazy fields read them back under the same keys.
 * `onCreate` hands the tags to the view model. The Compose content renders the view model's
 * `uiState` and submits the review from the top-bar done icon. One-off effects from `eventFlow`
 * either show a success bottom sheet or a failure message.
 */
package ru.renrevo.app.ui.catalog.product.reviews.add

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Done
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.res.ColorIds
import app.res.MainResourceIds
import ru.renrevo.app.core.extension.setStatusBarColor2
import ru.renrevo.app.core.extension.showFailure
import ru.renrevo.app.ui.catalog.product.reviews.ReviewsCloseFragment
import ru.renrevo.app.ui.catalog.product.reviews.add.components.AddReviewEffect
import ru.renrevo.app.ui.catalog.product.reviews.add.components.AddReviewScreen
import ru.renrevo.app.ui.profile.phone.BaseComposeActivity
import ru.renrevo.common.ui.basecompose.func.TopBarRenreVo
import ru.renrevo.common.ui.core.RenreVoTheme
import ru.renrevo.core.model.review.Reviews
import androidx.compose.ui.res.stringResource

class AddReviewActivity : BaseComposeActivity() {
    private val viewModel by lazy {
        // The view model is built lazily through `viewModelFactory`, so the provider is first used
        // on first access, after the activity exists.
        ViewModelProvider(this, viewModelFactory)[AddReviewViewModel::class.java]
    }

    /**
     * Each extra falls back to an empty value when absent, so a launch without `start` still
     * yields non-null fields.
     */
    private val tagsList by lazy { intent.getStringArrayListExtra("tags_list") ?: listOf() }
    private val productId by lazy { intent.getStringExtra("product_id") ?: "" }
    private val productTitle by lazy { intent.getStringExtra("EXTRA_PRODUCT_TITLE") ?: "" }
    /**
     * A single sheet instance is created on first success and reused for any later success event.
     */
    private val addReviewSuccessBottomSheet by lazy { ReviewsCloseFragment.newInstance() }

    companion object {
        fun start(context: Context, reviews: Reviews?, productId: String, productTitle: String) {
            val intent = Intent(context, AddReviewActivity::class.java)
            // A null `reviews` gives an empty tag list. The copy into `ArrayList` is needed
            // because `putStringArrayListExtra` takes an `ArrayList`.
            val tags = reviews?.reviewsTags ?: emptyList()
            intent.putStringArrayListExtra("tags_list", ArrayList(tags))
            intent.putExtra("product_id", productId)
            intent.putExtra("EXTRA_PRODUCT_TITLE", productTitle)
            context.startActivity(intent)
        }
    }


    @Composable
    override fun SetContent() {
        val state by viewModel.uiState.collectAsState()

        // Keying on `Unit` starts the collector once when this content enters composition, so
        // state-driven recompositions do not restart it or add duplicate collectors.
        LaunchedEffect(Unit) {
            viewModel.eventFlow.collect { event ->
                if (event == AddReviewEffect.OnSuccessAddReview) {
                    addReviewSuccessBottomSheet.show(
                        supportFragmentManager,
                        "success_add_review"
                    )
                } else if (event is AddReviewEffect.ShowSnackBar) {
                    // Only `ShowSnackBar` carries an error. Any other effect type besides
                    // `OnSuccessAddReview` is ignored here.
                    this@AddReviewActivity.showFailure(event.error)
                }
            }
        }

        RenreVoTheme {
            Scaffold(
                topBar = {
                    TopBarRenreVo(
                        title = stringResource(MainResourceIds.addReviewTitle),
                        onClickBack = { onBackPressed() },
                        iconSecond = if (state.showDoneIcon) {
                            { Icon(imageVector = Icons.Filled.Done, contentDescription = null) }
                        } else null,
                        onClickSecond = {
                            // Ignore taps while a review is already being sent
                            if (viewModel.uiState.value.loading.not()) {
                                // Rating and message are read from `uiState.value` at tap time, so
                                // the values sent are the latest state. Surrounding whitespace is
                                // trimmed from the message before it is sent.
                                viewModel.addReview(
                                    productId = productId,
                                    rating = viewModel.uiState.value.rating,
                                    message = viewModel.uiState.value.inputMessage.trim(),
                                    productTitle = productTitle,
                                )
                            }
                        },
                    )
                }
            ) { padding ->
                AddReviewScreen(
                    states = state,
                    action = viewModel::onAction,
                    paddingValues = padding,
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every creation, including recreation, so the view model receives the intent's
        // tags each time.
        viewModel.setTags(tagsList)
        setStatusBarColor2(ContextCompat.getColor(this, ColorIds.statusBarColor))
    }
}
