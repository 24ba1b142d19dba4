/*
 * Shows the products of a beam draft in a two-column grid, where the user selects items and
 * deletes the selection after confirming. The draft state arrives in the fragment arguments and is
 * handed to BeamEditViewModel. That view model's items and selectedCount then drive the list and
 * the toolbar. Confirming the delete dialog returns the unselected products to the calling
 * activity as its result and finishes it. Back presses are left to the activity.
 */
package ru.renrevo.app.ui.beam.draft.edit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.dialog.ConfirmDialogFragment
import app.dialog.ConfirmViewModel
import app.res.DrawableIds
import app.res.LayoutIds
import res.MenuIds
import app.res.ResourceIds
import app.res.StringIds
import app.ui.binding.BeamEditListScreenBinding
import decor.GridSpacingDecoration
import javax.inject.Inject
import ru.renrevo.app.core.extension.observeInViewLifecycle
import ru.renrevo.app.core.platform.BackPressHandler
import ru.renrevo.app.core.platform.BindingFragment
import ru.renrevo.app.domain.model.toBrandUIO
import ru.renrevo.app.ui.common.adapter.delegates.ProductItem
import ru.renrevo.app.ui.common.adapter.delegates.ProductPositionListener
import ru.renrevo.app.ui.common.adapter.delegates.PromotionInfoData
import ru.renrevo.app.ui.common.adapter.delegates.PromotionItemListener
import ru.renrevo.app.ui.common.dialogs.DialogButton
import ru.renrevo.core.model.beam.BeamDraftState
import beam.BeamDraftRouter

class BeamEditFragment : BindingFragment<BeamEditListScreenBinding>(),
    BackPressHandler,
    PromotionItemListener,
    ProductPositionListener {

    companion object Factory {
        private const val TAG = "ConfirmationDialog"
        private const val TAG_CONFIRM_DELETE_DIALOG = "CONFIRM_DELETE_TAG"
        private const val EXTRA_BEAM_STATE = "EXTRA_BEAM_STATE"

        /**
         * Stores the state in arguments so it survives recreation; the state property reads it
         * back lazily from the same key.
         */
        fun newInstance(state: BeamDraftState): BeamEditFragment {
            return BeamEditFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(EXTRA_BEAM_STATE, state)
                }
            }
        }

        /**
         * Sends the toolbar's up arrow through the activity's back handling, which asks this
         * fragment first through handleBackPress.
         */
        private fun handleNavigationClick(fragment: BeamEditFragment, view: View) {
            fragment.requireActivity().onBackPressed()
        }

        private fun handleMenuItem(fragment: BeamEditFragment, item: MenuItem): Boolean {
            when (item.itemId) {
                ResourceIds.action_delete -> {
                    // The builder tag lets the result observer tell this dialog apart from the
                    // promotion info dialog, which shares the same fragment tag TAG.
                    ConfirmDialogFragment.Builder()
                        .setTitle(fragment.getString(StringIds.beam_delete_title))
                        .setMessage(fragment.getString(StringIds.beam_delete_message))
                        .setOkButtonRes(StringIds.beam_delete_confirm)
                        .setCancelButtonRes(StringIds.cancel)
                        .setTag(TAG_CONFIRM_DELETE_DIALOG)
                        .build()
                        .show(fragment.childFragmentManager, TAG)
                    return true
                }
            }

            // Every menu item counts as handled, including ones other than delete.
            return true
        }
    }

    /**
     * Receives the rows from viewModel.items and is attached as the RecyclerView adapter in
     * setupRecyclerView.
     */
    @Inject
    lateinit var adapter: BeamDraftRouter

    /**
     * Null if the fragment was created without newInstance. In that case the view model is given
     * no draft and the toolbar keeps its default title.
     */
    private val state: BeamDraftState? by lazy {
        arguments?.getSerializable(EXTRA_BEAM_STATE) as? BeamDraftState
    }

    /**
     * Scoped to this fragment, so the selection kept in it survives configuration changes.
     */
    private val viewModel: BeamEditViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(BeamEditViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val viewBinding = BeamEditListScreenBinding.inflate(inflater, container, false)
        binding = viewBinding
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The toolbar menu must be inflated before the selectedCount observer runs, because that
        // observer looks up the delete item in the menu.
        setupToolbar()
        setupRecyclerView()

        state?.let {
            viewModel.setDraftState(it)
            binding?.panel?.toolbar?.setTitle(it.brand.toBrandUIO().title)
        }

        observeInViewLifecycle(this, viewModel.items) {
            adapter.setItems(it ?: emptyList())
        }

        observeInViewLifecycle(this, viewModel.selectedCount) {
            val count = it ?: 0
            binding?.let { b ->
                val toolbar = b.panel.toolbar
                // For example, with three products selected the title becomes the selected_count
                // string formatted with 3, and delete appears. At zero the brand title comes back
                // and delete is hidden.
                if (count == 0) {
                    state?.let { s ->
                        toolbar.setTitle(s.brand.toBrandUIO().title)
                    }
                    toolbar.menu.findItem(ResourceIds.action_delete).isVisible = false
                } else {
                    toolbar.title = getString(StringIds.selected_count, count)
                    toolbar.menu.findItem(ResourceIds.action_delete).isVisible = true
                }
            }
        }

        // This confirm-result view model is taken from the activity scope, so it is shared with
        // anything else hosted by the same activity.
        observeInViewLifecycle(
            this,
            ViewModelProvider(requireActivity(), viewModelFactory)
                .get(ConfirmViewModel::class.java)
                .result
        ) {
            // Only the OK button of the delete dialog counts; the promotion dialog sets no such
            // tag, so its OK is ignored here.
            if (it?.button == DialogButton.OK && it.tag == TAG_CONFIRM_DELETE_DIALOG) {
                val intent = Intent().apply {
                    putExtra("EXTRA_PRODUCTS", viewModel.getUnselectedProducts())
                }

                activity?.setResult(Activity.RESULT_OK, intent)
                activity?.finish()
            }
        }
    }

    /**
     * Never consumes the press, so BeamEditActivity always falls back to its default back
     * handling.
     */
    override fun handleBackPress(): Boolean {
        return false
    }

    private fun setupToolbar() {
        binding?.let { b ->
            b.panel.toolbar.apply {
                setNavigationIcon(DrawableIds.ic_back)
                inflateMenu(MenuIds.beam_edit)
                setNavigationOnClickListener { handleNavigationClick(this@BeamEditFragment, it) }
                setOnMenuItemClickListener { handleMenuItem(this@BeamEditFragment, it) }
            }
        }
    }

    private fun setupRecyclerView() {
        val decoration = GridSpacingDecoration(
            requireContext(),
            4,
            16,
            LayoutIds.item_product
        )

        binding?.let { b ->
            b.list.apply {
                layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
                adapter = this@BeamEditFragment.adapter
                // Clears the will-not-draw flag so the list's onDraw, where item decorations draw,
                // is not skipped.
                setWillNotDraw(false)
                addItemDecoration(decoration)

                (itemAnimator as? SimpleItemAnimator)?.apply {
                    // With change animations off, rows do not cross-fade each time a selection
                    // change rebinds them.
                    supportsChangeAnimations = false
                }

                addOnScrollListener(ScrollListener(b))
            }
        }
    }

    override fun onPromotionInfoClicked(promotionInfoData: PromotionInfoData) {
        ConfirmDialogFragment.Builder()
            .setTitle(promotionInfoData.title)
            .setMessage(promotionInfoData.message)
            .setCancelVisible(false)
            .setOkButtonRes(StringIds.promotion_info_ok)
            .build()
            .show(childFragmentManager, TAG)
    }

    /**
     * Selection is stored in the view model by adapter position; callers of
     * ProductPositionListener set and read it through these two methods.
     */
    override fun setPositionSelected(position: Int, selected: Boolean) {
        viewModel.setSelected(position, selected)
    }

    override fun isPositionSelected(position: Int): Boolean {
        return viewModel.isSelected(position)
    }

    /**
     * Required by the listener interfaces; product edits are not handled on this screen.
     */
    override fun onProductQuantityChanged(item: ProductItem, position: Int) {
        // DO NOTHING
    }

    override fun onProductRemoved(item: ProductItem) {
        // DO NOTHING
    }

    override fun onProductMoved(item: ProductItem, position: Int) {
        // DO NOTHING
    }

    /**
     * Decoration offsets are recomputed once scrolling stops, after the staggered layout may have
     * moved items between columns.
     */
    class ScrollListener(private val binding: BeamEditListScreenBinding) :
        RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                binding.list.invalidateItemDecorations()
            }
        }
    }
}
