/*
 * Shows the products of one favorites collection in a two-column grid, lets the user select
 * several of them and move them to another collection, and asks for confirmation when a single
 * product is picked for deletion. onCreate seeds the view model with products from
 * SelectionHolder, and onViewCreated wires the toolbar, the grid and the observers of the view
 * model's items, selection count and save state. The selection count drives the toolbar title, the
 * list's bottom padding and whether the action button shows. Results from the move and confirm
 * dialogs arrive through activity-scoped view models and are filtered by tag. A successful save
 * closes the host activity with RESULT_OK.
 */
package ru.renrevo.app.ui.favorites.list.edit

import favorites.FavoritesPresenter
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.ui.binding.CoordinatorRecyclerBinding
import decor.GridSpacingDecoration
import app.dialog.ConfirmDialogFragment
import app.dialog.ConfirmViewModel
import java.util.UUID
import javax.inject.Inject
import app.res.DrawableIds
import app.res.MainResourceIds
import res.ViewIds
import ru.renrevo.app.core.extension.dpToPx
import ru.renrevo.app.core.extension.hide
import ru.renrevo.app.core.extension.observeInViewLifecycle
import ru.renrevo.app.core.extension.show
import ru.renrevo.app.core.extension.showFailureMessage
import ru.renrevo.app.core.platform.BindingFragment
import ru.renrevo.app.domain.model.Data
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.app.domain.model.favorites.CollectionInfo
import ru.renrevo.app.domain.model.favorites.FavoriteSetTransaction
import ru.renrevo.app.ui.common.adapter.delegates.ProductItem
import ru.renrevo.app.ui.common.adapter.delegates.PromotionInfoData
import ru.renrevo.app.ui.common.adapter.delegates.PromotionItemListener
import ru.renrevo.app.ui.common.adapter.delegates.ProductSelectListener
import ru.renrevo.app.ui.common.dialogs.DialogButton
import ru.renrevo.app.ui.favorites.dialog.FavoritesMoveDialog
import ru.renrevo.app.ui.favorites.dialog.FavoritesMoveViewModel
import ru.renrevo.core.model.favorites.FavoriteSetPayload
import ru.renrevo.core.model.favorites.FavoritesInfo

class EditFavoritesFragment :
    BindingFragment<CoordinatorRecyclerBinding>(),
    PromotionItemListener,
    ProductSelectListener {

    /**
     * Used as the grid's RecyclerView adapter, and fed the view model's item list on every change.
     */
    @Inject
    lateinit var favoritesAdapter: FavoritesPresenter

    /**
     * Scoped to this fragment and created lazily, so the provider is first built in onCreate, not
     * at construction.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[EditFavoritesViewModel::class.java]
    }

    /**
     * With no argument, falls back to collection id 0 with a default name.
     */
    private val collectionInfo by lazy {
        arguments?.getParcelable<CollectionInfo>(EXTRA_COLLECTION) ?: CollectionInfo(0, "Избранное")
    }

    /**
     * Set when the delete dialog opens and read when its OK result arrives. It is not saved in
     * instance state, so after recreation that result finds null and does nothing.
     */
    private var selectedProductId: String? = null

    /**
     * A new key is made for each fragment and saved, so a recreated fragment still takes move
     * results tagged with it.
     */
    private var requestKey = UUID.randomUUID().toString()

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Restored in onCreate under the same key.
        outState.putString("STATE_REQUEST_KEY", requestKey)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before onViewCreated, because the move-result observer compares incoming
        // tags with requestKey.
        savedInstanceState?.getString("STATE_REQUEST_KEY")?.let { requestKey = it }
        // The held products are used only when the held collection matches this one. For example,
        // a held id of 5 with collectionInfo.id 5 passes the list, but a held id of 3 passes an
        // empty list.
        viewModel.setProducts(
            SelectionHolder.pair?.first?.takeIf { it.id == collectionInfo.id }
                ?.let { SelectionHolder.pair?.second }
                ?: emptyList()
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return CoordinatorRecyclerBinding.inflate(inflater, container, false)
            .also { binding = it }
            .root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setupRecyclerView()
        viewModel.setCollection(collectionInfo)
        binding?.actionButton?.setOnClickListener(::onMoveButtonClicked)
        observeInViewLifecycle(viewModel.items) {
            favoritesAdapter.setItems(it ?: emptyList())
            binding?.recyclerView?.apply {
                // Posted so that decoration offsets are recomputed after the adapter has laid out
                // the new items.
                post {
                    invalidateItemDecorations()
                }
            }
        }
        observeInViewLifecycle(viewModel.count) {
            // A null count is treated as no selection.
            updateSelectionUi(it ?: 0)
        }
        observeInViewLifecycle(viewModel.favoritesData) {
            handleFavoritesRequest(it)
        }
        observeInViewLifecycle(
            ViewModelProvider(requireActivity(), viewModelFactory)[FavoritesMoveViewModel::class.java]
                .selections
        ) {
            // A payload of any other type is dropped before the tag is checked.
            val favoriteTransaction = it?.payload as? FavoriteSetPayload ?: return@observeInViewLifecycle
            // Only results tagged with this fragment's requestKey are saved, so a move dialog
            // opened by another screen sharing the activity view model is ignored.
            if (it.tag == requestKey) {
                viewModel.saveCollections(favoriteTransaction)
            }
        }
        observeInViewLifecycle(
            ViewModelProvider(requireActivity(), viewModelFactory)[ConfirmViewModel::class.java]
                .result
        ) { data ->
            if (data?.tag == EDIT_DELETE_CONFIRM_TAG && data.button == DialogButton.OK) {
                selectedProductId?.let {
                    viewModel.checkFavorites(it, viewModel.currentCollectionId)
                }
            }
        }
    }

    override fun onProductRemoved(productItem: ProductItem) {
        // not implemented
    }

    override fun onPromotionInfoClicked(promotionInfoData: PromotionInfoData) {
        // An info-only dialog with Cancel hidden. It uses the same fragment tag as the delete
        // dialog, so onProductSelected will not open over it.
        ConfirmDialogFragment.Builder()
            .setTitle(promotionInfoData.title)
            .setMessage(promotionInfoData.message)
            .setCancelVisible(false)
            .setOkButtonRes(MainResourceIds.promotionInfoOk)
            .build()
            .show(childFragmentManager, CONFIRM_DIALOG_TAG)
    }

    override fun onProductSelected(productItem: ProductItem) {
        // Stops a second dialog from stacking on the first, for example on a double tap.
        if (childFragmentManager.findFragmentByTag(CONFIRM_DIALOG_TAG) != null) {
            return
        }
        selectedProductId = productItem.product.id
        ConfirmDialogFragment.Builder()
            .setTitle(getString(MainResourceIds.deleteConfirmTitle))
            .setMessage(getString(MainResourceIds.deleteConfirmMessage))
            .setTag(EDIT_DELETE_CONFIRM_TAG)
            .setOkButtonRes(MainResourceIds.deleteConfirmOk)
            .setCancelButtonRes(MainResourceIds.deleteConfirmCancel)
            .build()
            .show(childFragmentManager, CONFIRM_DIALOG_TAG)
    }

    override fun setPositionSelected(position: Int, value: Boolean) {
        // Selection state is kept in the view model by adapter position, and the adapter queries
        // it through isPositionSelected.
        viewModel.setSelected(position, value)
    }

    override fun isPositionSelected(position: Int): Boolean = viewModel.isSelected(position)

    private fun handleFavoritesRequest(dataState: Data<FavoritesInfo>?) {
        binding?.apply {
            // A null state and states other than these three change nothing.
            when (dataState?.state) {
                DataState.LOADING -> {
                    actionButton.progress = true
                }
                DataState.SUCCESS -> {
                    actionButton.progress = false
                    // Success ends the whole host activity with RESULT_OK and an empty Intent.
                    requireActivity().setResult(Activity.RESULT_OK, Intent())
                    requireActivity().finish()
                }
                DataState.ERROR -> {
                    actionButton.progress = false
                    showFailureMessage(dataState.error)
                }
                else -> {}
            }
        }
    }

    /**
     * The view argument is unused, since the method only serves as a click-listener reference.
     */
    private fun onMoveButtonClicked(v: View?) {
        showMoveDialog()
    }

    private fun setupRecyclerView() {
        val spacingDecoration = GridSpacingDecoration(
            requireContext(),
            4,
            16,
            ViewIds.gridDecorationId
        )
        binding?.recyclerView?.apply {
            // Two columns, scrolling vertically.
            layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            adapter = favoritesAdapter
            addItemDecoration(spacingDecoration)
            setWillNotDraw(false)
            (itemAnimator as? SimpleItemAnimator)?.apply {
                supportsChangeAnimations = false
            }
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    when (newState) {
                        // When scrolling stops, the offsets are recomputed, because the staggered
                        // layout may have shifted items between spans.
                        RecyclerView.SCROLL_STATE_IDLE -> invalidateItemDecorations()
                    }
                }
            })
        }
    }

    private fun setupToolbar() {
        binding?.contentInclude?.toolbar?.apply {
            setNavigationIcon(DrawableIds.navigationIcon)
            // This title is replaced as soon as the count observer calls updateSelectionUi.
            title = collectionInfo.name
            setNavigationOnClickListener(::onNavigationClicked)
        }
    }

    private fun onNavigationClicked(v: View?) {
        // Leaves the screen as the system back action would.
        requireActivity().onBackPressed()
    }

    private fun showMoveDialog() {
        // Carries the source collection id and the ids of the selected products, in
        // selectedProducts order. The requestKey tag lets the selections observer accept the
        // result.
        val favoritesInfo = FavoriteSetTransaction(collectionInfo.id, viewModel.selectedProducts.map { it.id })
        FavoritesMoveDialog.newInstance(
            payload = favoritesInfo,
            tag = requestKey
        ).show(childFragmentManager, MOVE_DIALOG_TAG)
    }

    private fun updateSelectionUi(selectedCount: Int) {
        binding?.apply {
            // The bottom padding is 72dp while anything is selected, so the last row clears the
            // visible action button, and 24dp otherwise. The side padding is forced to 0.
            recyclerView.setPadding(
                0,
                recyclerView.paddingTop,
                0,
                resources.dpToPx(if (selectedCount == 0) 24 else 72).toInt(),
            )
            if (selectedCount == 0) {
                contentInclude.toolbar.title = getString(MainResourceIds.editFavoritesTitle)
                actionButton.hide()
            } else {
                // The count is formatted into the title, so 3 selected items give the string
                // resource filled with 3.
                contentInclude.toolbar.title = getString(MainResourceIds.selectedCountTitle, selectedCount)
                actionButton.show()
            }
        }
    }

    companion object {
        private const val EXTRA_COLLECTION = "EXTRA_COLLECTION"
        private const val MOVE_DIALOG_TAG = "FavoritesMoveDialog"
        private const val CONFIRM_DIALOG_TAG = "ConfirmationDialog"
        private const val EDIT_DELETE_CONFIRM_TAG = "EDIT_DELETE_CONFIRM_TAG"

        /**
         * The collection travels in the arguments, so collectionInfo can read it back after the
         * fragment is recreated.
         */
        fun newInstance(collectionInfo: CollectionInfo): EditFavoritesFragment {
            return EditFavoritesFragment().apply {
                arguments = bundleOf(
                    EXTRA_COLLECTION to collectionInfo,
                )
            }
        }
    }
}
