/*
 * Shows the basket items that can be sliced in a bottom sheet and lets the user toggle slicing per
 * item. onViewCreated copies the constructor values into SlicingViewModel and builds the first
 * list before sliceState is observed. Each SUCCESS value refills the injected SlicingAdapter and
 * sets the action button subtitle. Row taps reach the view model through onSliceClicked, and back
 * press, the close button and the action button all end in dismissSheet.
 */
package ru.renrevo.app.ui.basket.slicing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.material.bottomsheet.BottomSheetDialog
import databinding.SlicingBottomSheetBinding
import errors.ErrorMessages
import javax.inject.Inject
import app.adapter.DiffItem as ReviewListItem
import resources.StringRes
import resources.ThemeRes
import ru.renrevo.app.core.extension.observe
import ru.renrevo.app.core.extension.showError
import ru.renrevo.app.core.extension.toPriceString
import ru.renrevo.app.domain.model.Data
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.app.ui.basket.adapters.AvailableItem
import ru.renrevo.app.ui.basket.adapters.AvailableItemListener
import ru.renrevo.app.widgets.BaseBottomSheet
import ru.renrevo.common.extensions.emptyString
import ru.renrevo.core.model.basket.BasketItem

class SlicingBottomSheet(private val basketItemsWithSlicing: List<BasketItem>?,
                         private val slicingCost: Double?,
                         private val slicingInfoTitle: String?,
                         private val slicingInfoDescription: String?) :
        BaseBottomSheet<SlicingBottomSheetBinding>(),
        AvailableItemListener {

    @Inject lateinit var adapter: SlicingAdapter

    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        // Back press goes through dismissSheet, so it closes the sheet the same way the two
        // buttons do.
        val dialog = object : BottomSheetDialog(requireContext(), ThemeRes.bottom_sheet_dialog_theme) {
            override fun onBackPressed() = dismissSheet()
        }
        return dialog
    }

    override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup?) =
        SlicingBottomSheetBinding.inflate(layoutInflater, parent, false)

    /**
     * Bound in onCreateView to the view from super.onCreateView; it stays null if that view is
     * null, so every use is null-safe.
     */
    private var binding: SlicingBottomSheetBinding? = null

    private val viewModel : SlicingViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[SlicingViewModel::class.java]
    }

    fun dismissSheet() {
        x4()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        if (view != null) {
            this.binding = SlicingBottomSheetBinding.bind(view)
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each onViewCreated overwrites the view model's fields with the constructor values;
        // updateState reads them, so they must be set first.
        viewModel.basketItems = basketItemsWithSlicing?.toMutableList()
        viewModel.slicingCost = slicingCost
        viewModel.slicingInfoTitle = slicingInfoTitle
        viewModel.slicingInfoDescription = slicingInfoDescription

        // Builds the initial header and rows before sliceState is observed below.
        viewModel.updateState()

        binding?.run {
            // With change animations off, rows redrawn when their loading or sliced state changes
            // are not cross-faded.
            with(recyclerView) {
                layoutManager = LinearLayoutManager(this@SlicingBottomSheet.context)
                adapter = this@SlicingBottomSheet.adapter
                isNestedScrollingEnabled = true
                (itemAnimator as? SimpleItemAnimator)?.run { supportsChangeAnimations = false }
            }

            closeButton.setOnClickListener(::onCloseClicked)

            actionButton.setTitle(view.context.getString(StringRes.slicing_button_title))
            actionButton.setOnClickListener(::onActionClicked)

            this@SlicingBottomSheet.observe(viewModel.sliceState, ::handleViewItemsData)
        }
    }

    /**
     * Only SUCCESS and ERROR are handled; a null resource or any other state changes nothing, and
     * null data on SUCCESS clears the adapter.
     */
    private fun handleViewItemsData(resource: Data<List<ReviewListItem>>?) {
        when (resource?.state) {
            DataState.SUCCESS -> {
                adapter.updateItems(resource?.data ?: emptyList())
                // The subtitle shows the slicing cost, or stays empty when there is none
                binding?.actionButton?.setSubTitle(
                    if (viewModel.slicingCost != null) {
                        getString(StringRes.slicing_cost, viewModel.slicingCost.toPriceString())
                    } else {
                        String.emptyString()
                    }
                )
            }
            // After a failed request the view model passes ERROR and then SUCCESS with the
            // unchanged list, so the error shows and the rows are redrawn.
            DataState.ERROR -> showError(ErrorMessages.default_error)
            else -> {}
        }
    }

    private fun onCloseClicked(view: View) {
        dismissSheet()
    }

    /**
     * Slicing is sent on each row tap, so this button only closes the sheet.
     */
    private fun onActionClicked(view: View) {
        dismissSheet()
    }

    /**
     * The view model marks the item pending and sends the toggle request.
     */
    override fun onSliceClicked(basketItem: AvailableItem) {
        viewModel.sliceClicked(basketItem)
    }

}
