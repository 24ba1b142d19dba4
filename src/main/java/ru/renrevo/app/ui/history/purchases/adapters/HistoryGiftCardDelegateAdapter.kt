/*
 * Renders a GiftCardItem by hosting a Compose card inside a view-based list row. bind turns the
 * item's nullable fields into plain strings and a status code, then sets PurchaseGiftCard as the
 * ComposeView content on every bind. PurchaseGiftCard shows a title, an image with the nominal,
 * and recipient, phone and status sections. When resend is true it also shows a button. Pressing
 * the button fades it out, and only after that fade ends and a short delay does the card call
 * onClick, which passes the card id to the listener.
 */
package ru.renrevo.app.ui.history.purchases.adapters

import app.adapter.ViewBindingDelegate
import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.ComposeItemBinding
import ru.renrevo.app.core.extension.formatPriceFixed
import ru.renrevo.app.data.service.DateFormatter
import ru.renrevo.common.ui.core.AppTheme
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import kotlinx.coroutines.delay
import resources.StringResources
import ru.renrevo.common.ui.basecompose.func.ActionButton
import ru.renrevo.common.ui.basecompose.func.ActionButtonModes
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.basecompose.func.TypeHeightButton
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.borderColor
import ru.renrevo.common.ui.core.getStyleText
import ru.renrevo.common.ui.core.subBackgroundColor2
import ru.renrevo.core.model.history.StatusTypePurchaseGiftCard

/**
 * Shows a GiftCardItem as a gift card drawn with Compose inside the holder view.
 */
class HistoryGiftCardDelegateAdapter(
    val onClick: GiftCardListener?,
) : ViewBindingDelegate<GiftCardItem>() {
    /**
     * Claims any list position whose element is a GiftCardItem.
     */
    override fun isForViewType(items: List<*>, position: Int): Boolean =
        items[position] is GiftCardItem

    /**
     * The inflated layout holds only a ComposeView; all visible content comes from setContent in
     * bind.
     */
    override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup) =
        ComposeItemBinding.inflate(
            layoutInflater,
            parent,
            false,
        )

    override fun bind(item: GiftCardItem, holder: BindingHolder) {
        // The phone is formatted only when present; a null phone becomes an empty string instead
        // of reaching the formatter.
        val formattedPhone = item.data.phone?.let { DateFormatter.formatPhoneFull(it) }.orEmpty()
        with(ComposeItemBinding.bind(holder.containerView)) {
            // Each bind replaces the ComposeView content with a card built from the new item, so a
            // reused holder shows the latest item.
            composeView.setContent {
                AppTheme {
                    // Missing text fields become empty strings while the status code stays
                    // nullable; the card click does nothing when the card id is null.
                    PurchaseGiftCard(
                        title = item.data.operation ?: "",
                        nominal = item.data.nominal.formatPriceFixed(),
                        name = item.data.to ?: "",
                        phone = formattedPhone,
                        img = item.data.img ?: "",
                        status = item.data.status?.code,
                        statusValue = item.data.status?.value ?: "",
                        resend = item.data.resend,
                        onClick = {
                            item.data.id?.let { cardId ->
                                onClick?.onCardIdSelected(cardId)
                            }
                        },
                    )
                }
            }
        }
    }
}

/**
 * Draws one gift card and owns the resend button's fade state. onClick is not wired to the card
 * surface; it runs only from the effect below, after the resend button has finished fading out.
 */
@Composable
private fun PurchaseGiftCard(
    title: String,
    nominal: String,
    name: String,
    phone: String,
    img: String,
    status: StatusTypePurchaseGiftCard?,
    statusValue: String,
    resend: Boolean? = null,
    onClick: () -> Unit,
) {
    // Only the NOT_DELIVERED status switches to the error text style. A null or any other status
    // uses the primary style, and the choice affects only the status value text.
    val style = when (status) {
        StatusTypePurchaseGiftCard.NOT_DELIVERED -> getStyleText(TextSize.Error(14.sp))
        else -> getStyleText(TextSize.Primary(14.sp))
    }

    // Starts as visible and is remembered across recompositions, so the button's hidden state
    // survives redraws of the same composition.
    val animationState = remember { MutableTransitionState(true) }

    // Invokes the click once the button has finished hiding
    LaunchedEffect(key1 = animationState.isIdle) {
        // The effect is keyed on isIdle, so it restarts both when a transition starts (not idle,
        // nothing happens) and when it ends. It acts only on the end of a hide, that is idle with
        // currentState false. If resend is never true, the state stays visible and onClick never
        // runs.
        if (animationState.isIdle && !animationState.currentState) {
            // Waits 100 ms after the fade has settled before reporting the click.
            delay(100)
            onClick()
        }
    }

    // The outer box takes the full width, with 16 dp side margins and 12 dp below, plus a 2 dp
    // rounded border. Stacked cards are therefore spaced only by that bottom margin.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = 16.dp,
                top = 0.dp,
                end = 16.dp,
                bottom = 12.dp
            )
            .border(width = 2.dp, color = subBackgroundColor2(), shape = RoundedCornerShape(6.dp)),
        contentAlignment = Alignment.TopStart
    ) {
        // All content sits in one column with 16 dp inner padding, laid out top to bottom and
        // left-aligned.
        Column(
            modifier = Modifier.padding(all = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The title uses the larger 18 sp primary style, above a 12 dp gap.
            Text(
                text = title,
                modifier = Modifier.fillMaxWidth(),
                style = getStyleText(TextSize.Primary(18.sp))
            )
            Spacer(modifier = Modifier.size(12.dp))
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The image is cropped to fill a fixed 78 by 48 dp rounded frame, whatever its own
                // aspect ratio.
                AsyncImage(
                    model = img,
                    contentDescription = null,
                    modifier = Modifier
                        .width(78.dp)
                        .height(48.dp)
                        .clip(RoundedCornerShape(8.dp)),
                    contentScale = ContentScale.Crop
                )
                Spacer(modifier = Modifier.size(16.dp))
                // Beside the image, a fixed label sits over the nominal, which is inserted into a
                // string resource and shown in the accent style.
                Column(modifier = Modifier.fillMaxWidth()) {
                    Text(
                        text = stringResource(id = StringResources.history_gift_card),
                        modifier = Modifier.fillMaxWidth(),
                        style = getStyleText(TextSize.Secondary(14.sp))
                    )
                    Spacer(modifier = Modifier.size(4.dp))
                    Text(
                        text = stringResource(id = StringResources.history_gift_card_nominal, nominal),
                        modifier = Modifier.fillMaxWidth(),
                        style = getStyleText(TextSize.Accent(18.sp))
                    )
                }
            }
            // Each of the recipient, phone and status sections follows the same pattern: a 12 dp
            // gap, a 1 dp divider, a 12 dp gap, a secondary 14 sp label, a 4 dp gap, then the
            // value.
            Spacer(modifier = Modifier.size(12.dp))
            Divider(modifier = Modifier.height(1.dp), color = borderColor())
            Spacer(modifier = Modifier.size(12.dp))
            Text(
                text = stringResource(id = StringResources.history_gift_card_recipient),
                modifier = Modifier.fillMaxWidth(),
                style = getStyleText(TextSize.Secondary(14.sp))
            )
            Spacer(modifier = Modifier.size(4.dp))
            Text(
                text = name,
                modifier = Modifier.fillMaxWidth(),
                style = getStyleText(TextSize.Primary(14.sp))
            )
            Spacer(modifier = Modifier.size(12.dp))
            Divider(modifier = Modifier.height(1.dp), color = borderColor())
            Spacer(modifier = Modifier.size(12.dp))
            Text(
                text = stringResource(id = StringResources.history_gift_card_phone),
                modifier = Modifier.fillMaxWidth(),
                style = getStyleText(TextSize.Secondary(14.sp))
            )
            Spacer(modifier = Modifier.size(4.dp))
            Text(
                text = phone,
                modifier = Modifier.fillMaxWidth(),
                style = getStyleText(TextSize.Primary(14.sp))
            )
            Spacer(modifier = Modifier.size(12.dp))
            Divider(modifier = Modifier.height(1.dp), color = borderColor())
            Spacer(modifier = Modifier.size(12.dp))
            Text(
                text = stringResource(id = StringResources.history_gift_card_status),
                modifier = Modifier.fillMaxWidth(),
                style = getStyleText(TextSize.Secondary(14.sp))
            )
            Spacer(modifier = Modifier.size(4.dp))
            // Only this value text uses the status-dependent style chosen at the top.
            Text(
                text = statusValue,
                modifier = Modifier.fillMaxWidth(),
                style = style
            )
            // A null or false resend leaves out the button and its 8 dp top gap entirely.
            if (resend == true) {
                // Fades the button in and out according to animationState. Once it has faded out,
                // the button is gone, so it cannot be pressed again in this composition.
                AnimatedVisibility(
                    visibleState = animationState,
                    enter = fadeIn(),
                    exit = fadeOut()
                ) {
                    Column {
                        Spacer(modifier = Modifier.size(8.dp))
                        val text = stringResource(id = StringResources.resend_button)
                        val mode = ActionButtonModes.BorderGreen(TypeHeightButton.M)
                        // The button state is remembered as Enabled and never changed here.
                        val state = remember { mutableStateOf(ActionButtonStates.Enabled) }
                        // A press flips the target to the opposite of the current state; from the
                        // visible start this hides the button, which triggers the effect above.
                        ActionButton(
                            text = text,
                            onClick = {
                                animationState.targetState = !animationState.currentState
                            },
                            state = state,
                            mode = mode
                        )
                    }
                }
            }
        }
    }
}
