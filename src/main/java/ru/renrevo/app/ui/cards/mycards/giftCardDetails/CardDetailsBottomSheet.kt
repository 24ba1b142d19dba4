/*
 * Shows one stored card in a bottom-sheet dialog. newInstance packs the Card into the arguments
 * bundle, and the lazy card property reads it back. onViewCreated hosts the Compose CardDetails
 * screen inside the binding's composeView. The QR image is encoded from
 * profileRepository.getMaskedCard(card) at 250 dp square, converted to pixels. Each time the
 * dialog is shown, expandSheet opens the sheet fully and stops it from resting collapsed.
 */
package ru.renrevo.app.ui.cards.mycards.giftCardDetails

import app.res.ResourceIds
import app.ui.binding.ComposeHostBinding as CatalogGridAllRecommendationBinding
import app.api.UserApi
import barcode.QrCodeEncoder
import com.google.zxing.BarcodeFormat
import ru.renrevo.app.core.extension.dpToPx
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.mutableStateOf
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import javax.inject.Inject
import ru.renrevo.app.widgets.BaseThemedActivity
import ru.renrevo.common.ui.core.RenreVoTheme
import ru.renrevo.core.model.user.Card

class CardDetailsBottomSheet : BaseThemedActivity<CatalogGridAllRecommendationBinding>() {

    companion object {
        fun newInstance(card: Card) =
            CardDetailsBottomSheet().apply {
                // The key string must match the one the card property reads back below.
                arguments = bundleOf("CARD_EXTRA" to card)
            }
    }

    @Inject
    lateinit var profileRepository: UserApi

    private val card by lazy {
        // This is null when there are no arguments or the stored value is not a Card, and
        // onViewCreated then renders an empty themed surface.
        arguments?.getSerializable("CARD_EXTRA") as? Card
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {

        val dialog = super.onCreateDialog(savedInstanceState)
        // Expansion runs from the show listener rather than right after creation, so it is applied
        // each time the dialog appears.
        dialog.setOnShowListener {
            expandSheet(it)
        }

        return dialog
    }

    private fun expandSheet(dialog: DialogInterface) {
        val bottomSheetDialog = dialog as BottomSheetDialog
        // If no view with ResourceIds.bottomSheet is found, sheet is null and the dialog keeps its
        // default behaviour.
        val sheet: FrameLayout? = bottomSheetDialog.findViewById(ResourceIds.bottomSheet)
        sheet?.apply {
            val behavior = BottomSheetBehavior.from(this)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            // With skipCollapsed, dragging down from the expanded state hides the sheet instead of
            // stopping at the peek height.
            behavior.skipCollapsed = true
        }
    }


    override fun inflateBinding(layoutInflater: LayoutInflater, parent: ViewGroup?): CatalogGridAllRecommendationBinding {
        return CatalogGridAllRecommendationBinding.inflate(layoutInflater, parent, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // bind attaches to the view that inflateBinding already created instead of inflating a
        // second copy.
        val binding = CatalogGridAllRecommendationBinding.bind(view)
        binding.composeView.setContent {
            RenreVoTheme {
                // The QR bitmap is encoded during composition. Its size of 250 dp converted to
                // pixels matches the 250 dp Image in CardDetails, so it is drawn without visible
                // rescaling.
                card?.let { card ->
                    CardDetails(
                        card = card,
                        bitmap = mutableStateOf(
                            QrCodeEncoder().encode(
                                    profileRepository.getMaskedCard(card),
                                    BarcodeFormat.QR_CODE,
                                    250.dpToPx(),
                                    250.dpToPx()
                                )
                        ),
                        onClickClose = { dismiss() }
                    )
                }
            }
        }
    }
}
