/*
 * Shows a review's author, date and message above a text input, and submits a reply through
 * AddReviewViewModel. The review comes from the fragment arguments set by newInstance. The view
 * model's submitResult is observed for the view lifecycle and drives the submit button's progress.
 * On success it sets RESULT_OK and finishes the host activity. A text subscription made in onStart
 * enables the button only once the trimmed input reaches two characters.
 */
package ru.renrevo.app.ui.catalog.product.reviews.reply

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.ui.binding.ScreenFormBinding
import drawables.AppDrawables
import app.res.MainResourceIds
import javax.inject.Inject
import ru.renrevo.app.core.extension.observeInViewLifecycle
import androidx.core.view.isVisible
import ru.renrevo.app.core.extension.showFailureMessage
import ru.renrevo.app.core.extension.textChanges
import ru.renrevo.app.core.platform.BindingFragment
import ru.renrevo.app.data.service.DateFormatter
import ru.renrevo.app.domain.model.Data
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.app.ui.catalog.product.reviews.add.AddReviewViewModel
import ru.renrevo.core.model.review.Review

class ReplyFragment : BindingFragment<ScreenFormBinding>() {

    @Inject
    lateinit var formattingService: DateFormatter

    /**
     * This is read on first access. The non-null cast means newInstance must have been given a
     * Review, otherwise reading it throws.
     */
    private val review: Review by lazy { arguments?.getSerializable("EXTRA_REVIEW") as Review }

    val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[AddReviewViewModel::class.java]
    }

    /**
     * Maps each submit state onto the UI. Null data or any other state changes nothing.
     */
    private fun handleReplyToReviews(data: Data<Unit>?) {
        when (data?.state) {
            DataState.LOADING -> binding?.submitButton?.progress = true
            DataState.SUCCESS -> {
                // The input is cleared before leaving so the sent text is not left in the field.
                binding?.input?.text = null
                binding?.submitButton?.progress = false
                activity?.apply {
                    // The result is set before finish so the launcher receives RESULT_OK.
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
            DataState.ERROR -> {
                binding?.submitButton?.progress = false
                showFailureMessage(data.error)
            }
            else -> {}
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val inflated = ScreenFormBinding.inflate(inflater, container, false)
        binding = inflated
        return inflated.root
    }

    override fun onStart() {
        super.onStart()
        binding?.apply {
            // Each emission is trimmed first. For example, " a " becomes "a" with length 1 and
            // leaves the button disabled, while "ok" enables it.
            stopDisposables.add(
                input.textChanges().map { it.trim() }
                    .subscribe {
                        submitButton.isEnabled = it.length >= 2
                        // This is posted so it runs after layout, when content.height reflects the
                        // input as it currently wraps. That height becomes scroll's bottom
                        // padding.
                        content.post {
                            scroll.setPadding(0, 0, 0, content.height)
                        }
                    }
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            footer.toolbar.apply {
                setNavigationIcon(AppDrawables.backArrow)
                setTitle(MainResourceIds.replyTitle)
                setNavigationOnClickListener {
                    requireActivity().onBackPressed()
                }
            }
            messageText.text = review.ownerName
            subtitleText.text = formattingService.formatLongDate(review.createdAt)
            titleText.text = review.message
            // The message line is hidden when the review has no text, leaving only author and
            // date.
            titleText.isVisible = !review.message.isNullOrEmpty()

            // Results are delivered only while the view lifecycle is active, so binding updates in
            // handleReplyToReviews target a live view.
            observeInViewLifecycle(
                this@ReplyFragment,
                viewModel.submitResult,
                ::handleReplyToReviews
            )

            submitButton.setOnClickListener {
                // The text is trimmed the same way as in the enabling check, so what is sent has
                // the length that was validated.
                viewModel.replyToReview(review, input.text.toString().trim())
            }
            input.requestFocus()
            // Keep the scrolling content clear of the bottom panel
            content.post {
                scroll.setPadding(0, 0, 0, content.height)
            }
        }
    }

    companion object {
        /**
         * The review is stored under the same "EXTRA_REVIEW" key that the review property reads. A
         * null review is stored as null.
         */
        fun newInstance(review: Review?): ReplyFragment {
            val fragment = ReplyFragment()
            val args = Bundle()
            args.putSerializable("EXTRA_REVIEW", review)
            fragment.arguments = args
            return fragment
        }
    }
}
