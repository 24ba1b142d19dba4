package ru.renrevo.app.ui.cards.mycards.giftCardDetails

import app.res.ResourceIds
import databinding.CatalogGridAllRecommendationBinding
import app.api.GiftCardApi
import barcode.QrCodeEncoder
import ru.renrevo.app.core.extension.dpToPx
import ru.renrevo.app.data.service.DateFormatter
import ru.renrevo.app.widgets.BaseThemedActivity
import ru.renrevo.common.ui.core.RenreVoTheme
import ru.renrevo.core.model.giftCard.GiftCard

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
import com.google.zxing.BarcodeFormat

import javax.inject.Inject

class GiftCardDetailsBottomSheet : BaseThemedActivity() {

    @Inject
    lateinit var viewModelFactory: GiftCardApi

    @Inject
    lateinit var formattingService: DateFormatter

    companion object {
        fun newInstance(giftCard: GiftCard): GiftCardDetailsBottomSheet {
            val fragment = GiftCardDetailsBottomSheet()
            // The card goes into the arguments bundle under GIFT_CARD_EXTRA, the same key `card`
            // reads it back from.
            fragment.arguments = bundleOf(GIFT_CARD_EXTRA to giftCard)

            return fragment
        }

        private const val GIFT_CARD_EXTRA = "GIFT_CARD_EXTRA"

        // Shows the sheet fully expanded, skipping the collapsed state
        private fun expandSheet(di: DialogInterface) =
            (di as BottomSheetDialog).findViewById<FrameLayout?>(ResourceIds.bottomSheet)?.let(BottomSheetBehavior::from)
                ?.apply {
                    this.P0(BottomSheetBehavior.STATE_EXPANDED)
                    this.O0(true)
            }
    }

    /**
     * Null when arguments are missing or hold something other than a GiftCard. Lazy, so the bundle
     * is read on first use rather than at construction.
     */
    private val card by lazy { arguments?.getSerializable(GIFT_CARD_EXTRA) as? GiftCard }

    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // The sheet frame is looked up on show, once the dialog's views exist; if it isn't
            // found, the sheet keeps its default state.
            setOnShowListener { expandSheet(it) }
        }
    }

    override fun c1(layoutInflater: LayoutInflater, parent: ViewGroup?): CatalogGridAllRecommendationBinding {
        return CatalogGridAllRecommendationBinding.inflate(layoutInflater, parent,false)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        CatalogGridAllRecommendationBinding.bind(view).composeView.setContent {
            RenreVoTheme {
                // Without a card nothing is drawn, so the sheet stays blank rather than failing.
                card?.let {
                    GiftCardDetails(
                        card = it,
                        qrBitmap = mutableStateOf(
                            QrCodeEncoder().encode(
                                content = it.qr,
                                format = BarcodeFormat.QR_CODE,
                                width = dpToPx(250),
                                height = dpToPx(250)
                            )
                        ),
                        formattingService = mutableStateOf(this@GiftCardDetailsBottomSheet.formattingService),
                        onDismiss = ::dismiss
                    )
                }
            }
        }
    }
}
