/*
 * Shows a short preview of product reviews in a RecyclerView, backed by a ReviewListViewModel
 * scoped to this fragment. The arguments set in newInstance are read lazily and passed to the view
 * model: filter, paging and limit in onCreate, then the reviews in onViewCreated. The view model's
 * item list is observed to refill the adapter. A reply click either hands the review to an
 * activity-scoped ReviewReplyViewModel or, in read mode, shows a dialog. Pressing OK on a dialog
 * tagged TAG_CATALOG_NEED_AUTHORIZATION closes the task's activities and opens WelcomeActivity.
 */
package ru.renrevo.app.ui.catalog.product.reviews.preview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import bg.ReviewsDelegateSpanLookup
import bg.ReviewsItemDecoration
import dg.DialogViewModel
import res.Layouts
import javax.inject.Inject
import app.ui.binding.RecyclerBinding as ReviewsPreviewBinding
import ru.renrevo.app.core.extension.observe
import ru.renrevo.app.core.platform.BaseFragment
import ru.renrevo.app.ui.catalog.product.reviews.adapter.ReviewActionListener
import ru.renrevo.app.ui.catalog.product.reviews.adapter.ReviewItemListener
import ru.renrevo.app.ui.catalog.product.reviews.list.ReviewListViewModel
import ru.renrevo.app.ui.catalog.product.reviews.reply.ReviewReplyViewModel
import ru.renrevo.app.ui.common.dialogs.DialogButton
import ru.renrevo.app.ui.signup.CatalogWithoutAuthorization
import ru.renrevo.app.ui.welcome.WelcomeActivity
import ru.renrevo.core.model.review.Review
import ru.renrevo.core.model.review.Reviews

class ReviewsPreviewPageFragment : BaseFragment<ReviewsPreviewBinding>(), ReviewActionListener,
    ReviewItemListener {

    enum class Type {
        ALL, MANAGERS
    }

    companion object {
        /**
         * These keys must match the ones read by the lazy properties below; reviews may be null
         * and is stored as given.
         */
        fun newInstance(type: Type, readMode: Boolean, reviews: Reviews?) =
            ReviewsPreviewPageFragment().apply {
                arguments = bundleOf(
                    "EXTRA_REVIEWS" to reviews,
                    "EXTRA_TYPE" to type,
                    "EXTRA_READ_MODE" to readMode
                )
            }
    }

    @Inject
    lateinit var adapter: ReviewsPreviewAdapter

    private val viewModel: ReviewListViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(ReviewListViewModel::class.java)
    }

    private val replyViewModel: ReviewReplyViewModel by lazy {
        // Scoped to the activity, so a review posted here reaches observers outside this fragment.
        ViewModelProvider(requireActivity(), viewModelFactory)[ReviewReplyViewModel::class.java]
    }

    private val reviews: Reviews? by lazy {
        arguments?.getSerializable("EXTRA_REVIEWS") as? Reviews
    }
    private val type: ReviewsPreviewPageFragment.Type by lazy {
        // The cast is not nullable, so the fragment must be built through newInstance; a missing
        // type argument fails on first access.
        arguments?.getSerializable("EXTRA_TYPE") as ReviewsPreviewPageFragment.Type
    }
    private val readMode: Boolean by lazy {
        // Falls back to false when there are no arguments at all.
        arguments?.getBoolean("EXTRA_READ_MODE") ?: false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Managers-only filtering, disabled paging and a limit of 2 are set before onViewCreated
        // hands over the reviews.
        viewModel.setManagersOnly(type == ReviewsPreviewPageFragment.Type.MANAGERS)
        viewModel.setPagingEnabled(false)
        viewModel.setLimit(2)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val bind = ReviewsPreviewBinding.inflate(inflater, container, false)
        binding = bind
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs on every view creation, passing the argument reviews, which may be null.
        viewModel.setReviews(reviews)

        binding?.recyclerView?.run {
            layoutManager = LinearLayoutManager(this@ReviewsPreviewPageFragment.context)
            // With nested scrolling off, the list does not scroll on its own inside a scrolling
            // parent.
            isNestedScrollingEnabled = false
            adapter = this@ReviewsPreviewPageFragment.adapter
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

            // Only review item view types get the decoration
            addItemDecoration(
                ReviewsItemDecoration(
                    requireContext(), setOf(
                        ReviewsDelegateSpanLookup({ _, viewType, _ ->
                            viewType == Layouts.reviewItem || viewType == Layouts.reviewReplyItem
                        }, top = 16, bottom = 16)
                    )
                )
            )
        }

        observe(viewLifecycleOwner, viewModel.items) {
            // A null list clears the adapter.
            adapter.setItems(it ?: emptyList())
        }

        val dialogViewModel =
            ViewModelProvider(requireActivity(), viewModelFactory)[DialogViewModel::class.java]

        observe(viewLifecycleOwner, dialogViewModel.dialogResult) {
            // Dialog results come through an activity-scoped view model, so only OK on this exact
            // tag acts here; finishAffinity closes the task's activities before the welcome screen
            // starts.
            if (it?.button == DialogButton.OK && it.tag == "TAG_CATALOG_NEED_AUTHORIZATION") {
                ActivityCompat.finishAffinity(requireActivity())
                WelcomeActivity.start(requireContext())
            }
        }
    }

    override fun onTagSelected(tag: String, selected: Boolean) {
        viewModel.selectTag(tag, selected)
    }

    override fun onReviewClick(item: Review) {
        viewModel.handleReviewClick(item)
    }

    override fun onReplyClick(item: Review) {
        // In read mode the reply is not posted; a CatalogWithoutAuthorization dialog is shown in
        // the child fragment manager instead.
        if (readMode) {
            CatalogWithoutAuthorization.newInstance(requireContext()).show(
                childFragmentManager,
                "ConfirmationDialog"
            )
        } else {
            // postValue hands the review to observers of the shared reply view model.
            replyViewModel.replyReview.postValue(item)
        }
    }

}
