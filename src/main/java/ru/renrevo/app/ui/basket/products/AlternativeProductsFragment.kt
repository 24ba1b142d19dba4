/*
 * Shows alternative products in a two-column staggered grid. The products come in the fragment
 * arguments; onCreate passes them and the optional action to the view model and asks it to reload.
 * Once the view exists, the toolbar is set up, and the list is set up with three observers.
 * itemsData drives the progress bar, the adapter and error messages. emptyEvent opens a dialog
 * with no cancel button. Its result reaches back through an activity-scoped ConfirmViewModel, and
 * when the tag matches, the fragment pops itself off the back stack.
 */
package ru.renrevo.app.ui.basket.products

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import drawables.AppDrawables
import app.ui.binding.ListWithProgressBinding
import decor.GridSpacingDecoration
import app.dialog.ConfirmDialogFragment
import app.dialog.ConfirmViewModel
import javax.inject.Inject
import res.DecorationIds
import app.res.MainResourceIds
import ru.renrevo.app.core.extension.hide
import ru.renrevo.app.core.extension.observeInViewLifecycle
import ru.renrevo.app.core.extension.show
import ru.renrevo.app.core.extension.showFailureMessage
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.app.ui.catalog.BaseProductListFragment
import ru.renrevo.app.ui.catalog.BaseProductListViewModel
import ru.renrevo.app.ui.common.adapter.delegates.PromotionInfoData
import ru.renrevo.core.model.product.Action
import ru.renrevo.core.model.product.Product

class AlternativeProductsFragment : BaseProductListFragment<ListWithProgressBinding>() {

    /**
     * Created on first access, scoped to this fragment, from the injected factory.
     */
    override val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(AlternativeProductsViewModel::class.java)
    }

    companion object {
        /**
         * Only EXTRA_PRODUCTS is stored here. Without EXTRA_ACTION, action is null and the toolbar
         * shows the alternatives' own title.
         */
        fun newInstance(products: List<Product>) =
            AlternativeProductsFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("EXTRA_PRODUCTS", ArrayList(products))
                }
            }
    }

    /**
     * Must be injected before onViewCreated, because setupAdapter attaches it.
     */
    @Inject
    lateinit var adapter: AlternativeProductsAdapter

    /**
     * The as? cast gives null when the argument is missing or of another type.
     */
    private val action by lazy {
        arguments?.getSerializable("EXTRA_ACTION") as? Action
    }

    /**
     * Falls back to an empty list when the argument is missing or of another type.
     */
    private val products: ArrayList<Product> by lazy {
        arguments?.getSerializable("EXTRA_PRODUCTS") as? ArrayList<Product> ?: arrayListOf()
    }

    /**
     * The view model fields are assigned before reload so the load sees them. Because this is in
     * onCreate, a view rebuilt from the back stack does not reload.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.action = action
        viewModel.products = products
        viewModel.reload()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is kept in the base class field, which the later setup code reads.
        val binding = ListWithProgressBinding.inflate(layoutInflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setupAdapter()
    }

    private fun setupAdapter() {
        val spacingItemDecoration =
            GridSpacingDecoration(requireContext(), 4, 16, DecorationIds.gridDecoration)
        binding?.let { binding ->
            binding.recyclerView.apply {
                // Two vertical columns. Items may move between columns, so decorations are
                // invalidated again later.
                layoutManager =
                    StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
                adapter = this@AlternativeProductsFragment.adapter
                // Clears the will-not-draw flag so the RecyclerView's drawing pass, where
                // decorations draw, is not skipped.
                setWillNotDraw(false)
                addItemDecoration(spacingItemDecoration)
                (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
                addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        // Decoration offsets are recomputed once scrolling stops, after the
                        // staggered layout may have moved items.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            binding.recyclerView.invalidateItemDecorations()
                        }
                    }
                })
            }
        }
        // The view model comes from the activity scope, shared with the dialog. Results are
        // filtered by the tag set when the empty-list dialog is built.
        observeInViewLifecycle(
            this,
            ViewModelProvider(
                requireActivity(),
                viewModelFactory
            ).get(ConfirmViewModel::class.java).result
        ) { res ->
            if (res?.tag == "AlternativeProductsFragment_Confirmation") {
                fragmentNavigation.popBack()
            }
        }

        // Null data and any state not listed are ignored.
        observeInViewLifecycle(this, viewModel.itemsData) { data ->
            when (data?.state) {
                DataState.LOADING -> binding?.progress?.show()
                DataState.SUCCESS -> {
                    binding?.progress?.hide()
                    adapter.setItems(data?.data ?: emptyList())
                    // Posted so the decorations are invalidated after the new items have been laid
                    // out.
                    binding?.recyclerView?.post {
                        binding?.recyclerView?.invalidateItemDecorations()
                    }
                }

                DataState.ERROR -> {
                    binding?.progress?.hide()
                    showFailureMessage(data?.error)
                }

                else -> {}
            }
        }

        // Shown only on true, with no cancel button. Its result is handled by the tag-matching
        // observer above, which pops back.
        observeInViewLifecycle(this, viewModel.emptyEvent) {
            if (it == true) {
                ConfirmDialogFragment.Builder()
                    .setMessage(getString(MainResourceIds.confirmMessage))
                    .setTag("AlternativeProductsFragment_Confirmation")
                    .setOkButtonRes(MainResourceIds.okButtonRes)
                    .setCancelVisible(false)
                    .build()
                    .show(childFragmentManager, "ConfirmationDialog")
            }
        }
    }

    private fun setupToolbar() {
        binding?.let { binding ->
            binding.footer.toolbar.apply {
                // The action's action text is the title when an action exists; otherwise the
                // alternatives string resource is used.
                if (action != null) {
                    title = action?.action
                } else {
                    title = getString(ru.renrevo.app.R.string.alternative_products_title)
                }
                setNavigationIcon(AppDrawables.navigationIcon)
                // Back is routed through the activity's onBackPressed.
                setNavigationOnClickListener { requireActivity().onBackPressed() }
            }
        }
    }

    /**
     * Shows the promotion title and message with only an OK button. No tag is set, unlike the
     * empty-list dialog.
     */
    override fun onPromotionInfoClicked(promotionInfoData: PromotionInfoData) {
        ConfirmDialogFragment.Builder()
            .setTitle(promotionInfoData.title)
            .setMessage(promotionInfoData.message)
            .setCancelVisible(false)
            .setOkButtonRes(MainResourceIds.okButtonResPromo)
            .build()
            .show(childFragmentManager, "ConfirmationDialog")
    }
}
