/*
 * Shows a bottom sheet that opens fully expanded, with a close icon, a title, a description and a
 * button that closes it. onCreateDialog attaches a show listener that calls expandBottomSheet from
 * the companion. inflateBinding creates the host binding, and onViewCreated binds that view and
 * sets its Compose content. Both texts come from the afterDozakaz entry of the StringsResponse
 * held by AppCache. The button posts an empty fragment result under
 * "MERGE_BASKET_TO_ORDER_SUCCESSFUL" on the activity's fragment manager before dismissing, so a
 * listener registered for that key learns the sheet was closed through the button.
 */
package ru.renrevo.app.ui.order.modals.mergebasketordersuccess

import app.res.ResourceIds
import commonres.CommonStringRes
import app.ui.binding.ComposeHostBinding as CatalogGridAllRecommendationBinding
import app.res.DrawableIds
import app.api.AppCache
import ru.renrevo.app.widgets.BaseThemedActivity
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.basecompose.func.ActionButtonText
import ru.renrevo.common.ui.core.mediumGray
import ru.renrevo.common.ui.core.RenreVoTheme
import ru.renrevo.common.ui.core.getStyleText
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.core.model.helper.StringsResponse
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import javax.inject.Inject

class MergeBasketToOrderSuccessfullBottomSheet : BaseThemedActivity<CatalogGridAllRecommendationBinding>() {

    /**
     * Injected field that must be set before onViewCreated runs; reading it earlier in the
     * composition throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var helperRepository: AppCache

    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // The listener fires once the dialog is shown, when the bottom_sheet container exists in
        // its window, so the expansion is done here rather than right after creation.
        dialog.setOnShowListener {
            expandBottomSheet(it)
        }

        return dialog
    }

    override fun inflateBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup?
    ): CatalogGridAllRecommendationBinding {

        // Passing false keeps the inflated view from being added to parent here.
        return CatalogGridAllRecommendationBinding
            .inflate(layoutInflater, parent, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // bind(view) wraps the view returned from inflateBinding to reach its composeView.
        with(CatalogGridAllRecommendationBinding.bind(view)) {
            composeView.setContent {

                RenreVoTheme {

                    // The value is read once when this content composes. If it is null, or any
                    // step down to afterDozakaz is null, title and description both render as
                    // empty strings through orEmpty.
                    val dozakazStringState: StringsResponse? = helperRepository.observeStrings().value
                    val dataOnAfterDozakaz = dozakazStringState?.dozakazStrings?.afterDozakaz

                    Column(
                        modifier = Modifier
                            .padding(horizontal = 16.dp, vertical = 12.dp)
                    ) {
                        Spacer(modifier = Modifier.height(16.dp))

                        Icon(
                            painter = painterResource(DrawableIds.ic_close),
                            contentDescription = null,
                            tint = mediumGray,
                            modifier = Modifier
                                .align(Alignment.CenterHorizontally)
                        )

                        Spacer(modifier = Modifier.height(16.dp))

                        Text(
                            text = dataOnAfterDozakaz?.title.orEmpty(),
                            textAlign = TextAlign.Center,
                            style = getStyleText(
                                TextSize.TextSizeY(18.sp)
                            ),
                            modifier = Modifier.fillMaxWidth()
                        )
                        Spacer(modifier = Modifier.height(16.dp))

                        Text(
                            text = dataOnAfterDozakaz?.description.orEmpty(),
                            textAlign = TextAlign.Center,
                            style = getStyleText(
                                TextSize.TextSizeX(16.sp)
                            ),
                            modifier = Modifier.fillMaxWidth()
                        )

                        Spacer(modifier = Modifier.height(24.dp))

                        // The result is set before dismiss so the signal is sent before the sheet
                        // closes. The bundle carries no data; the key alone is the signal.
                        ActionButtonText(
                            text = getString(CommonStringRes.dismiss_button),
                            onClick = {
                                val bundle = bundleOf()
                                requireActivity().supportFragmentManager.setFragmentResult(
                                    "MERGE_BASKET_TO_ORDER_SUCCESSFUL", bundle
                                )
                                dismiss()
                            },
                            state = remember { mutableStateOf(ActionButtonStates.Enabled) },
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(48.dp)
                        )

                        Spacer(modifier = Modifier.height(24.dp))
                    }
                }
            }
        }
    }

    /**
     * newInstance takes no arguments, so the sheet's content depends only on the injected cache.
     */
    companion object BottomSheetFactory {
        fun newInstance(): MergeBasketToOrderSuccessfullBottomSheet =
            MergeBasketToOrderSuccessfullBottomSheet()

        /**
         * The cast throws if the listener receives anything other than a BottomSheetDialog,
         * including null. A missing bottom_sheet view ends the chain at the safe calls with no
         * change.
         */
        private fun expandBottomSheet(dialog: DialogInterface?) {
            (dialog as BottomSheetDialog)
                .findViewById<FrameLayout>(ResourceIds.bottom_sheet)
                ?.let { BottomSheetBehavior.from(it) }
                ?.apply {
                    // Opens at full height instead of the collapsed peek height.
                    state = BottomSheetBehavior.STATE_EXPANDED
                    // Dragging the expanded sheet down then hides it instead of stopping at the
                    // collapsed state.
                    skipCollapsed = true
                }
        }
    }
}
