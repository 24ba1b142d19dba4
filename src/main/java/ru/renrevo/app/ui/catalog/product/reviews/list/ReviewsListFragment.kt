/*
 * Shows one tab's list of product reviews, configured by the managers-only flag, read mode and
 * initial Reviews that newInstance stores in the arguments. The initial set goes to
 * ReviewListViewModel in onViewCreated, and later sets come from the activity-scoped
 * ReviewsTabsViewModel through handleReviews. The list view model turns these sets into items that
 * the adapter receives. Tag toggles and review taps go to the list view model. Pull-to-refresh and
 * a finished reply screen both fire the shared reload trigger.
 */
package ru.renrevo.app.ui.catalog.product.reviews.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import bg.ReviewsDelegateSpanLookup
import bg.ReviewsItemDecoration
import res.Layouts
import javax.inject.Inject
import app.ui.binding.ReviewsListBinding
import ru.renrevo.app.core.extension.gone
import ru.renrevo.app.core.extension.hide
import ru.renrevo.app.core.extension.observe
import ru.renrevo.app.core.extension.show
import ru.renrevo.app.core.extension.visible
import ru.renrevo.app.core.platform.BackHandler
import ru.renrevo.app.core.platform.BaseFragment
import ru.renrevo.app.domain.model.Data
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.app.ui.catalog.product.reviews.ReviewsTabsViewModel
import ru.renrevo.app.ui.catalog.product.reviews.adapter.ReviewActionListener
import ru.renrevo.app.ui.catalog.product.reviews.adapter.ReviewItemListener
import ru.renrevo.app.ui.catalog.product.reviews.reply.ReviewReplyContract
import ru.renrevo.app.ui.signup.CatalogWithoutAuthorization
import ru.renrevo.core.model.review.Review
import ru.renrevo.core.model.review.Reviews

class ReviewsListFragment : BaseFragment<ReviewsListBinding>(), ReviewActionListener, BackHandler, ReviewItemListener {

    /**
     * Receives item lists through submitList, both from the list view model and as an empty list
     * on error.
     */
    @Inject
    lateinit var reviewsAdapter: BindingResponseBankEvent

    /**
     * Lazy, so the arguments are first read in onCreate, when they are already attached.
     */
    private val managersOnly: Boolean by lazy { managersOnly() }
    private val readMode: Boolean by lazy { readMode() }

    /**
     * Scoped to this fragment, so each fragment instance keeps its own filters and selection.
     */
    val listViewModel: ReviewListViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(ReviewListViewModel::class.java)
    }

    /**
     * Scoped to the activity, so every fragment of that activity that asks for this class with the
     * same factory gets the same instance, holding the reload trigger and the reviews data.
     */
    private val tabsViewModel: ReviewsTabsViewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory).get(ReviewsTabsViewModel::class.java)
    }

    private val reviews: Reviews? by lazy { reviews() }

    /**
     * Registered as a field initializer because result launchers must be registered before the
     * fragment is created; any returned result re-fires the reload.
     */
    private val reviewLauncher = registerForActivityResult(ReviewReplyContract()) {
        // reload reviews
        tabsViewModel.reloadTrigger().value = Unit
    }

    override fun onTagSelected(tag: String, selected: Boolean) {
        listViewModel.toggleFilter(tag, selected)
    }

    override fun onReviewClick(item: Review) {
        listViewModel.selectReview(item)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before the view exists, so the flag is in place when reviews are handed over in
        // onViewCreated.
        listViewModel.setManagersOnly(managersOnly)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = ReviewsListBinding.inflate(inflater, container, false)
        setBinding(binding)
        return binding.root
    }

    override fun onBackPressed(): Boolean =
        if (listViewModel.selectedIndex() != -1) {
            listViewModel.selectIndex(-1)
            if (managersOnly) {
                tabsViewModel.selectManagersTab(-1)
            } else {
                tabsViewModel.selectReviewsTab(-1)
            }
            // Posted, so the scroll runs from the main thread's queue after this handler has
            // returned.
            binding()?.recyclerView?.post { scrollToTop() }
            // Returning true marks the press as used; with nothing selected, false leaves it to
            // the caller.
            true
        } else false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Passes null when the arguments held no reviews.
        listViewModel.setReviews(reviews)

        binding()?.let { binding ->
            binding.recyclerView.apply {
                layoutManager = LinearLayoutManager(context)
                setWillNotDraw(false)
                adapter = reviewsAdapter
                (itemAnimator as? DefaultItemAnimator)?.supportsChangeAnimations = false
            }

            binding.swipeRefreshLayout.setOnRefreshListener {
                refreshReviews(binding)
            }
        }

        observe(listViewModel.reviewItems()) {
            // A null list is skipped instead of clearing the adapter.
            it?.let(reviewsAdapter::submitList)
        }
        observe(tabsViewModel.reviewsData(), ::handleReviews)

        // Spacing of 16 above and below applies to manager-reply and divider rows. It also applies
        // to a filter row only when the next row is a filter row, so the last filter row in a run
        // gets none.
        binding()?.recyclerView?.addItemDecoration(
            ReviewsItemDecoration(
                context = requireContext(),
                setOf(
                    ReviewsDelegateSpanLookup(
                        // manager replies, dividers and a filter row followed by another filter row
                        managerReviewDelegateType = { _, viewType, nextViewType ->
                            viewType == Layouts.MANAGERS_REPLIES || viewType == Layouts.DIVIDER_ITEM ||
                                    (viewType == Layouts.REVIEW_FILTERS && nextViewType == Layouts.REVIEW_FILTERS)
                        },
                        spacingTop = 16,
                        spacingBottom = 16
                    )
                )
            )
        )
    }

    //launch an activity in which the user can answer review
    override fun onReplyClick(item: Review) {
        // In read mode no reply screen opens; a dialog is shown under the tag ConfirmationDialog
        // instead.
        if (readMode) {
            CatalogWithoutAuthorization.create(requireContext()).show(childFragmentManager, "ConfirmationDialog")
        } else {
            reviewLauncher.launch(item)
        }
    }

    /**
     * newInstance stores this flag as 1 or 0; with no arguments, null is compared to 1, which
     * gives false.
     */
    private fun managersOnly(): Boolean = arguments?.getInt("MANAGERS_ONLY") == 1

    /**
     * Defaults to false when there are no arguments.
     */
    private fun readMode(): Boolean = arguments?.getBoolean("EXTRA_READ_MODE") ?: false

    /**
     * A missing key, or a value of another type, becomes null through the safe cast.
     */
    private fun reviews(): Reviews? =
        (arguments?.getSerializable("EXTRA_REVIEWS") as? Reviews)

    private fun scrollToTop() {
        binding()?.recyclerView?.scrollToPosition(0)
    }

    private fun refreshReviews(binding: ReviewsListBinding) {
        // The swipe spinner stops at once; loading progress is shown by the progress view in
        // handleReviews.
        binding.swipeRefreshLayout.isRefreshing = false
        tabsViewModel.reloadTrigger().value = Unit
    }

    private fun handleReviews(reviews: Data<Reviews>?) {
        binding()?.run {
            // A null Data or a null state matches no branch and leaves the views unchanged.
            when (reviews?.state) {
                DataState.LOADING -> {
                    progress.show()
                }
                DataState.SUCCESS -> {
                    // A SUCCESS with null data still hides progress and error, but keeps the
                    // current list.
                    reviews.data?.let { listViewModel.setReviews(it) }
                    progress.hide()
                    errorLayout.gone()
                }
                DataState.ERROR -> {
                    progress.hide()
                    // Emptied so that old reviews do not stay behind the error layout.
                    reviewsAdapter.submitList(listOf())
                    errorLayout.visible()
                    errorLayout.setFailure(reviews.error)
                }
            }
        }
    }

    companion object {
        /**
         * managersOnly is stored as an Int and readMode as a Boolean, matching the getters that
         * managersOnly() and readMode() use.
         */
        fun newInstance(managersOnly: Boolean, readMode: Boolean, reviews: Reviews?): ReviewsListFragment {
            return ReviewsListFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("EXTRA_REVIEWS", reviews)
                    putInt("MANAGERS_ONLY", if (managersOnly) 1 else 0)
                    putBoolean("EXTRA_READ_MODE", readMode)
                }
            }
        }
    }
}
