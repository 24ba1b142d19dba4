/*
 * Screen where the user rates a product with stars, writes a comment and picks tags, then sends a
 * review through AddReviewViewModel. The product id and Reviews come from the fragment arguments.
 * The Reviews tags feed both the view model and TagsAdapter, and tag toggles return through
 * onTagSelected. Tapping the toolbar save item submits the review. The view model's add-review
 * result then drives the screen: loading locks the inputs, success sets RESULT_OK and shows a
 * bottom sheet, and an error unlocks the inputs and shows the error.
 */
package ru.renrevo.app.ui.catalog.product.reviews.add

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import ru.renrevo.app.R
import ru.renrevo.app.core.extension.observe
import ru.renrevo.app.core.extension.showError
import ru.renrevo.app.core.extension.hide
import ru.renrevo.app.core.extension.show
import ru.renrevo.app.core.extension.textChanges
import ru.renrevo.app.core.platform.BaseFragment
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.app.ui.catalog.product.reviews.BindingResponseBankEvent
import ru.renrevo.app.ui.catalog.product.reviews.adapter.ReviewItemListener
import ru.renrevo.app.ui.catalog.product.reviews.adapter.SubSectionProductsActions
import ru.renrevo.common.ui.basecompose.func.CustomRatingBar
import ru.renrevo.common.ui.core.AppTheme
import ru.renrevo.core.model.review.Reviews
import javax.inject.Inject
import app.ui.binding.FragmentAddReviewBinding

class AddReviewFragment : BaseFragment<FragmentAddReviewBinding>(), ReviewItemListener {
    companion object {
        private const val EXTRA_REVIEWS = "EXTRA_REVIEWS"
        private const val EXTRA_PRODUCT_ID = "EXTRA_PRODUCT_ID"
        /**
         * Either value may be null. A null productId is read back as an empty string, and null
         * reviews leave the tag list empty.
         */
        fun newInstance(productId: String?,reviews: Reviews?): AddReviewFragment {
            val fragment = AddReviewFragment()
            val bundle = Bundle().apply {
                putSerializable(EXTRA_REVIEWS, reviews)
                putString(EXTRA_PRODUCT_ID, productId)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    @Inject
    lateinit var tagsAdapter: TagsAdapter

    /**
     * Built lazily once per fragment instance, so every success on this screen shows the same
     * sheet object.
     */
    private val addReviewSuccessBottomSheet by lazy {
        BindingResponseBankEvent.create()
    }

    private val reviews by lazy {
        // The safe cast gives null when the argument is missing or is not a Reviews, and the code
        // below then skips the tag setup.
        arguments?.getSerializable(EXTRA_REVIEWS) as? Reviews
    }

    private val productId by lazy {
        arguments?.getString(EXTRA_PRODUCT_ID) ?: ""
    }

    /**
     * Resolved on first use through the factory from BaseFragment, scoped to this fragment.
     */
    private val viewModel: AddReviewViewModel by lazy {
        ViewModelProvider(this, getViewModelFactory()).get(AddReviewViewModel::class.java)
    }
    /**
     * Compose state shared by the rating bar and the save handler. It is a plain field, so a new
     * fragment instance starts again at 5 stars.
     */
    private val rating   = mutableStateOf(5)
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentAddReviewBinding.inflate(inflater, container, false)
        setBinding(binding)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // The save action is shown only while the comment is not blank
        getBinding()?.editComment?.textChanges()
            ?.map { it.trim().toString() }
            ?.subscribe {
                getBinding()?.toolbarLayout?.toolbar?.menu?.findItem(R.id.actionOk)?.setVisible(it.isNotEmpty())
            }?.also {
                // The subscription is kept in the fragment's disposables so it does not outlive
                // the binding it touches.
                getDisposables().add(it)
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getBinding()?.toolbarLayout?.toolbar?.setNavigationIcon(R.drawable.back)
        getBinding()?.toolbarLayout?.toolbar?.setTitle(R.string.add_review)
        // The menu must be inflated here, because onStart and the result observer look up
        // R.id.actionOk. onViewCreated runs before onStart, so the item exists by then.
        getBinding()?.toolbarLayout?.toolbar?.inflateMenu(R.menu.to_save)

        // Seeds the view model's tag list from the arguments before the getTags observer is
        // attached.
        viewModel.updateTags(reviews)
        getBinding()?.ratingCompose?.setContent {
            AppTheme {
                Box(
                    modifier         = Modifier.size(150.dp),
                    contentAlignment = Alignment.Center
                ) {
                    CustomRatingBar(
                        rating       = rating,
                        starDrawable = R.drawable.ic_star_outline,
                        starSelected = R.drawable.ic_star,
                        starSize     = 25.dp,
                        onRatingChanged = { rating.value = it }
                    )
                }
            }
        }

        observe(viewModel.getAddReviewResult()) { dataState ->
            getBinding()?.let { binding ->
                when (dataState?.state) {
                    // While the request runs, the rating, the comment and the save item are
                    // disabled, so no second submission can be started from this screen.
                    DataState.LOADING -> {
                        binding.progress.show()
                        binding.ratingCompose.isEnabled = false
                        binding.editComment.isEnabled = false
                        binding.toolbarLayout.toolbar.menu.findItem(R.id.actionOk).isEnabled = false
                    }
                    DataState.SUCCESS -> {
                        binding.progress.hide()
                        binding.ratingCompose.isEnabled = true
                        binding.editComment.isEnabled = true
                        binding.toolbarLayout.toolbar.menu.findItem(R.id.actionOk).isEnabled = true
                        // Tells the hosting activity's caller that a review was added.
                        activity?.setResult(Activity.RESULT_OK)
                        getHostActivity().showBottomSheet(addReviewSuccessBottomSheet)
                    }
                    DataState.ERROR -> {
                        binding.progress.hide()
                        binding.ratingCompose.isEnabled = true
                        binding.editComment.isEnabled = true
                        binding.toolbarLayout.toolbar.menu.findItem(R.id.actionOk).isEnabled = true
                        showError(dataState?.error)
                    }
                    else -> {}
                }
            }
        }
        observe(viewModel.getTags()) {
            // A null list is shown as no tags.
            tagsAdapter.setItems(it ?: listOf())
        }

        getBinding()?.let { binding ->
            binding.toolbarLayout.toolbar.setOnMenuItemClickListener { item ->
                if (item.itemId == R.id.actionOk) {
                    // Sends the current star count and the trimmed comment. For example, "  good
                    // " is sent as "good".
                    viewModel.addReview(productId,rating.value, binding.editComment.text.toString().trim())
                }
                // Returns true for every item, so all menu clicks are reported as handled, not
                // only save.
                true
            }
            binding.toolbarLayout.toolbar.setNavigationOnClickListener {
                requireActivity().onBackPressed()
            }
            binding.editComment.requestFocus()
            binding.recyclerTags.apply {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                adapter = tagsAdapter
            }
            // Fills the adapter at once with every tag unselected. The adapter also takes lists
            // from the getTags observer, so the last list written is the one shown.
            reviews?.tags?.let {
                // Hides the tag area entirely when the review tags are an empty list.
                binding.containerTags.setVisibility(if (it.isNotEmpty()) View.VISIBLE else View.GONE)
                tagsAdapter.setItems(it.map { tag ->
                    SubSectionProductsActions(section = tag, isSelected = false)
                })
            }
        }
    }

    /**
     * Records the toggle first, then rebuilds the tags from the same Reviews. This order lets the
     * rebuilt list carry the new selection.
     */
    override fun onTagSelected(tag: String, isSelected: Boolean) {
        viewModel.selectTag(tag, isSelected)
        viewModel.updateTags(reviews)
    }
}
