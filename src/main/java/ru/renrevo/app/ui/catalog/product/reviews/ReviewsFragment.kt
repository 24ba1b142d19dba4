/*
 * Shows the long list of a product's reviews in Compose and turns the view model's one-off actions
 * into navigation. Launch arguments are read lazily from the bundle that newInstance fills, then
 * passed to requestProductDetails on every reload. A reload happens when the view is created, on a
 * refresh action, on any non-null errorEvents value, and after a reply returns, since
 * onReplyResult pushes Unit into errorEvents. In read mode, replying and adding a review show an
 * authorization dialog instead, and confirming it through the activity-scoped ConfirmViewModel
 * clears the task and opens the welcome screen.
 */
package ru.renrevo.app.ui.catalog.product.reviews

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModelProvider
import app.ui.binding.ComposeSheetBinding
import app.dialog.ConfirmViewModel
import app.reviews.ReviewsFragmentEffect
import ru.renrevo.app.core.extension.observeInViewLifecycle
import ru.renrevo.app.core.platform.BindingFragment
import ru.renrevo.app.ui.catalog.product.details.reviewComponents.data.ReviewsRequestType
import ru.renrevo.app.ui.catalog.product.reviews.add.AddReviewActivity
import ru.renrevo.app.ui.catalog.product.reviews.reply.ReplyContract
import ru.renrevo.app.ui.catalog.product.reviews.reply.components.ReviewsLongScreen
import ru.renrevo.app.ui.common.dialogs.DialogButton
import ru.renrevo.app.ui.signup.CatalogWithoutAuthorization
import ru.renrevo.app.ui.welcome.WelcomeActivity
import ru.renrevo.common.ui.core.AppTheme
import ru.renrevo.core.model.review.Review

class ReviewsFragment : BindingFragment<ComposeSheetBinding>() {

    /**
     * The view model is created on first access, after the fragment is attached, using
     * viewModelFactory.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[ReviewsViewModel::class.java]
    }

    private val productId: String by lazy {
        arguments?.getString("EXTRA_PRODUCT_ID") ?: ""
    }

    /**
     * Read mode is false unless the caller passed true, and it gates both replying and adding a
     * review.
     */
    private val readMode by lazy {
        arguments?.getBoolean("EXTRA_READ_MODE", false) ?: false
    }

    private val isBeam by lazy {
        arguments?.getBoolean("EXTRA_IS_BEAM", false) ?: false
    }

    private val productTitle: String by lazy {
        arguments?.getString("EXTRA_PRODUCT_TITLE") ?: ""
    }

    companion object {
        fun newInstance(
            productId: String?,
            readMode: Boolean,
            isBeam: Boolean,
            productTitle: String
        ) = ReviewsFragment().apply {
            arguments = Bundle().apply {
                putString("EXTRA_PRODUCT_ID", productId)
                putBoolean("EXTRA_READ_MODE", readMode)
                putBoolean("EXTRA_IS_BEAM", isBeam)
                putString("EXTRA_PRODUCT_TITLE", productTitle)
            }
        }
    }

    /**
     * The launcher is registered as a field initializer so it exists before the fragment is
     * started, which the activity result API requires. Its results go to onReplyResult.
     */
    private val replyLauncher = registerForActivityResult(
        ReplyContract()
    ) { onReplyResult(it) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = ComposeSheetBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The request type is set before the first reload, so that reload is issued with the long
        // reviews type already in place.
        viewModel.setRequestType(ReviewsRequestType.REVIEWS_LONG)
        reloadReviews()
        binding?.composeView?.apply {
            // Ties the composition to the view lifecycle, so the action collector below is
            // cancelled when the view is destroyed.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner)
            )
            setContent {
                // Keyed on Unit, this collector starts once per composition, and any effect not
                // listed here is ignored.
                LaunchedEffect(Unit) {
                    viewModel.actions.collect { action ->
                        when (action) {
                            is ReviewsFragmentEffect.OnClickReplay -> replyToReview(action.item)
                            ReviewsFragmentEffect.OnAddReviewClicked -> openAddReview()
                            ReviewsFragmentEffect.OnBackClicked -> requireActivity().onBackPressed()
                            ReviewsFragmentEffect.OnRefresh -> reloadReviews()
                            else -> Unit
                        }
                    }
                }

                AppTheme {
                    ReviewsLongScreen(
                        state = viewModel.uiState.collectAsState().value,
                        action = { viewModel.onAction(it) }
                    )
                }
            }
        }

        // Запрос авторизации
        observeInViewLifecycle(
            ViewModelProvider(requireActivity(), viewModelFactory)[ConfirmViewModel::class.java].result
        ) {
            // The dialog result lives on the activity-scoped view model, so the tag filters out
            // results from other dialogs. Only OK with this tag finishes every activity in the
            // task and then opens the welcome screen.
            if (it?.button == DialogButton.OK &&
                it?.tag == "TAG_CATALOG_NEED_AUTHORIZATION"
            ) {
                ActivityCompat.finishAffinity(requireActivity())
                WelcomeActivity.start(requireContext())
            }
        }

        // Any non-null value, including the Unit set by onReplyResult, reloads with the same
        // arguments as reloadReviews.
        observeInViewLifecycle(viewModel.errorEvents) {
            if (it != null) {
                viewModel.requestProductDetails(productId = productId, isBeam = isBeam)
            }
        }
    }

    fun replyToReview(item: Review) {
        // With readMode true, no reply screen is launched and the user only sees the authorization
        // dialog.
        if (readMode) {
            CatalogWithoutAuthorization.buildAuthorizationDialog(requireContext())
                .show(childFragmentManager, "ConfirmationDialog")
        } else {
            replyLauncher.launch(item)
        }
    }

    // После ответа на отзыв запрашиваем перезагрузку списка
    private fun onReplyResult(unit: Unit) {
        // The error stream is reused as a reload trigger: setting Unit fires the observer in
        // onViewCreated, which requests the product details again.
        viewModel.errorEvents.setValue(Unit)
    }

    private fun reloadReviews() {
        viewModel.requestProductDetails(productId = productId, isBeam = isBeam)
    }

    // Открываем окно создания отзыва
    private fun openAddReview() {
        if (readMode) {
            CatalogWithoutAuthorization.buildAuthorizationDialog(requireContext())
                .show(childFragmentManager, "ConfirmationDialog")
        } else {
            // Passes the value of reviewsFlow as it stands at tap time, together with the product
            // id and title from the arguments.
            AddReviewActivity.start(
                requireContext(),
                viewModel.reviewsFlow.value,
                productId,
                productTitle
            )
        }
    }
}
