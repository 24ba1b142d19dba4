/*
 * Shows a gift card's QR code, number, optional expiry date and optional PIN inside a bottom sheet
 * dialog. newInstance stores the card in the arguments bundle, and the sheet reads it back lazily
 * when its view is created. It then encodes the card's qr text into a square bitmap and passes the
 * card, the bitmap, the injected date formatter and dismiss to the GiftCardDetails composable.
 * When the dialog is shown, a listener opens the sheet fully. Whether the PIN is revealed is local
 * composable state that a chip next to it toggles.
 */
package ru.renrevo.app.ui.cards.mycards.giftCardDetails

import app.res.ResourceIds
import app.ui.binding.ComposeHostBinding as CatalogGridAllRecommendationBinding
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
import app.res.DrawableIds
import app.res.MainResourceIds
import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import commonres.CommonStringRes
import ru.renrevo.common.ui.basecompose.func.ActionButtonModes
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.basecompose.func.ActionButtonWithStates
import ru.renrevo.common.ui.basecompose.func.TopBarBottomSheet
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.getStyleText
import ru.renrevo.common.ui.core.mainTextColor
import ru.renrevo.common.ui.core.subBackgroundColor
import ru.renrevo.common.ui.core.subText1Color

/**
 * Both injected fields are lateinit, so they must be injected before onViewCreated reads
 * formattingService, or Kotlin throws UninitializedPropertyAccessException.
 */
class GiftCardDetailsBottomSheet : BaseThemedActivity<CatalogGridAllRecommendationBinding>() {

    @Inject
    lateinit var giftCardRepository: GiftCardApi

    @Inject
    lateinit var formattingService: DateFormatter

    companion object {
        /**
         * The card is read back with getSerializable under the same key, so it has to go into the
         * bundle as a Serializable value for the sheet to find it.
         */
        fun newInstance(giftCard: GiftCard): GiftCardDetailsBottomSheet {
            val fragment = GiftCardDetailsBottomSheet()
            fragment.arguments = bundleOf(GIFT_CARD_EXTRA to giftCard)

            return fragment
        }

        private const val GIFT_CARD_EXTRA = "GIFT_CARD_EXTRA"

        // Shows the sheet fully expanded, skipping the collapsed state
        private fun expandSheet(di: DialogInterface) =
            (di as BottomSheetDialog).findViewById<FrameLayout?>(ResourceIds.bottomSheet)?.let { BottomSheetBehavior.from(it) }
                ?.apply {
                    // If the dialog has no view with ResourceIds.bottomSheet, the safe calls skip
                    // this block and the sheet keeps its default state.
                    this.state = BottomSheetBehavior.STATE_EXPANDED
                    this.skipCollapsed = true
            }
    }

    /**
     * This is null when arguments are missing or the stored value is not a GiftCard, and then
     * onViewCreated draws nothing inside the theme.
     */
    private val card by lazy { arguments?.getSerializable(GIFT_CARD_EXTRA) as? GiftCard }

    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // The listener runs every time the dialog is shown. The cast in expandSheet depends on
            // super returning a BottomSheetDialog.
            setOnShowListener { expandSheet(it) }
        }
    }

    override fun inflateBinding(layoutInflater: LayoutInflater, parent: ViewGroup?): CatalogGridAllRecommendationBinding {
        // attachToParent is false, so the host attaches the returned root itself.
        return CatalogGridAllRecommendationBinding.inflate(layoutInflater, parent,false)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding is bound again from the root view to reach its composeView, rather than kept
        // from inflateBinding.
        CatalogGridAllRecommendationBinding.bind(view).composeView.setContent {
            RenreVoTheme {
                card?.let {
                    // The QR bitmap is sized with 250.dpToPx(), which pairs with
                    // Modifier.size(250.dp) on the Image. The formatter is wrapped in
                    // mutableStateOf only to fit the State parameter, and the close button calls
                    // dismiss.
                    GiftCardDetails(
                        giftCard = it,
                        bitmap = mutableStateOf(
                            QrCodeEncoder().encode(
                                content = it.qr,
                                format = BarcodeFormat.QR_CODE,
                                width = 250.dpToPx(),
                                height = 250.dpToPx()
                            )
                        ),
                        formattingService = mutableStateOf(this@GiftCardDetailsBottomSheet.formattingService),
                        onClickClose = ::dismiss
                    )
                }
            }
        }
    }
}

/**
 * Stacks, top to bottom, the title bar, the QR image, the card number, the optional expiry date,
 * the optional PIN row and the close button.
 */
@Composable
fun GiftCardDetails(
    giftCard: GiftCard,
    bitmap: State<Bitmap>,
    formattingService: State<DateFormatter>,
    onClickClose: () -> Unit,
) {
    // remember keeps the flag only while this composable stays in composition, so the PIN is
    // hidden again each time it is recreated.
    var showPinCode by remember { mutableStateOf(false) }
    // The column scrolls so that the optional sections and the bottom spacers still fit on short
    // screens.
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        TopBarBottomSheet(
            text = stringResource(MainResourceIds.tech_gift_card),
            clickClose = onClickClose,
            modifier = Modifier.padding(16.dp)
        )
        Spacer(modifier = Modifier.size(16.dp))
        Image(
            bitmap = bitmap.value.asImageBitmap(),
            contentDescription = null,
            modifier = Modifier.size(250.dp)
        )

        Spacer(modifier = Modifier.size(24.dp))
        Text(
            text = stringResource(MainResourceIds.gift_card_number_text),
            style = getStyleText(TextSize.Body(12.sp))
        )
        Spacer(modifier = Modifier.size(8.dp))
        // The raw number is shown through the injected formatter rather than as stored on the
        // card.
        Text(
            text = formattingService.value.formatCardNumber(giftCard.number),
            style = getStyleText(TextSize.Body(20.sp))
        )
        // The label and date appear only when the card has an expiry date, formatted with
        // DateFormatter.longDateFormatter.
        giftCard.expiryDate?.let { expiryDate ->
            Spacer(modifier = Modifier.size(24.dp))
            Text(
                text = stringResource(MainResourceIds.expiry_date_lbl),
                style = getStyleText(TextSize.Body(12.sp))
            )
            Spacer(modifier = Modifier.size(8.dp))
            Text(
                text = expiryDate.format(DateFormatter.longDateFormatter),
                style = getStyleText(TextSize.Body(20.sp))
            )
        }

        // The whole PIN block is left out when pin is null, empty or only whitespace.
        if (!giftCard.pin.isNullOrBlank()) {
            Spacer(modifier = Modifier.size(24.dp))
            Text(text = stringResource(MainResourceIds.gift_card_pin_code_lbl), style = getStyleText(TextSize.Body(12.sp)))
            Spacer(modifier = Modifier.size(8.dp))
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                if (showPinCode) {
                    Text(
                        text = giftCard.pin ?: "",
                        style = getStyleText(TextSize.Body(26.sp)),
                    )
                } else {
                    // Masked PIN placeholder
                    Row {
                        // The mask is always three 8dp dots with 2dp padding on each side, so 12dp
                        // per dot and 36dp in all, whatever the PIN's length.
                        Box(
                            modifier = Modifier
                                .padding(2.dp)
                                .size(8.dp)
                                .background(subText1Color(), CircleShape)
                        )
                        Box(
                            modifier = Modifier
                                .padding(2.dp)
                                .size(8.dp)
                                .background(subText1Color(), CircleShape)
                        )
                        Box(
                            modifier = Modifier
                                .padding(2.dp)
                                .size(8.dp)
                                .background(subText1Color(), CircleShape)
                        )
                    }
                }

                // The background is drawn before the clip, and clickable comes after the clip, so
                // the ripple stays inside the rounded corners. Padding comes last, which puts the
                // inner space inside the tappable area.
                Row(
                    modifier = Modifier
                        .background(subBackgroundColor(), RoundedCornerShape(12.dp))
                        .clip(RoundedCornerShape(12.dp))
                        .clickable(
                            onClick = { showPinCode = !showPinCode }
                        )
                        .padding(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The icon and the label show the action a tap will take: hide when the PIN is
                    // visible, show when it is masked.
                    Icon(
                        painter = painterResource(
                            if (showPinCode) {
                                DrawableIds.ic_pin_hide
                            } else {
                                DrawableIds.ic_pin_show
                            }
                        ),
                        contentDescription = null,
                        tint = mainTextColor()
                    )
                    Spacer(modifier = Modifier.size(4.dp))
                    Text(
                        text = if (showPinCode) {
                            stringResource(MainResourceIds.gift_card_hide_pin_code)
                        } else {
                            stringResource(MainResourceIds.gift_card_show_pin_code)
                        },
                        style = getStyleText(TextSize.Label(14.sp))
                    )
                }
            }
        }
        Spacer(modifier = Modifier.size(64.dp))
        ActionButtonWithStates(
            text = stringResource(CommonStringRes.close),
            state = remember { ActionButtonStates.Enabled },
            onClick = onClickClose,
            mode = ActionButtonModes.Soft()
        )
        // The bottom spacer keeps the button away from the sheet's lower edge when the column is
        // scrolled to its end.
        Spacer(modifier = Modifier.size(32.dp))
    }
}
