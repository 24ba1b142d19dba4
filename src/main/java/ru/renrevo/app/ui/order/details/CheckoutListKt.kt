/*
 * Builds the Compose pieces of the order details screen and the basket checks that go with them.
 * It draws the payment method row, either as a placeholder or as a bound payment with an optional
 * badge, and a read-only card for a friend recipient. It also draws the payable breakdown, where
 * TotalPayable hands each top-level InfoItem to TotalPayableItem, and that function recurses into
 * each item's composition. The plain functions at the end only read the Basket or the certificate
 * list and return a Boolean, with null input counting as "nothing found".
 */
package ru.renrevo.app.ui.order.details

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.renrevo.common.ui.core.AppColors
import ru.renrevo.common.ui.core.AppTextStyleProvider
import ru.renrevo.common.ui.core.AppTextStyles
import ru.renrevo.core.model.payment.PaymentBinding
import payment.PayBarrier
import resources.Drawables
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.material.Divider
import androidx.compose.ui.res.stringResource
import ru.renrevo.core.model.payment.InfoItem
import formatting.FormattingService
import resources.StringRes
import ru.renrevo.common.extensions.noRippleClickable
import ru.renrevo.common.ui.core.toMaterialTextStyle
import androidx.compose.ui.text.style.TextDecoration
import ru.renrevo.core.model.order.Certificates
import ru.renrevo.common.ui.core.provideTextStyle
import ru.renrevo.core.model.basket.Basket

/**
 * Placeholder payment row shown when no payment is bound. It uses the same 52x32 icon with 12dp
 * vertical padding and the same 12dp gap as ChooseAPaymentHave, so both states give the row the
 * same height.
 */
@Composable
private fun ChooseAPaymentEmpty() {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                modifier = Modifier
                    .padding(vertical = 12.dp)
                    .size(width = 52.dp, height = 32.dp),
                painter = painterResource(Drawables.paymentPlaceholder),
                contentDescription = null,
                alignment = Alignment.Center,
                contentScale = ContentScale.Inside
            )
            Spacer(
                modifier = Modifier
                    .width(12.dp)
            )
            Text(
                text = "Выбрать способ оплаты",
                style = AppTextStyleProvider.resolve(AppTextStyles.BodyTextStyle1(16.sp))
            )
        }

        Image(
            modifier = Modifier
                .size(18.dp),
            painter = painterResource(Drawables.arrowForward),
            contentDescription = null,
            alignment = Alignment.Center,
            contentScale = ContentScale.Fit
        )
    }
}

/**
 * Row for a bound payment. The left side always shows the icon and title. The right side, holding
 * the badge and arrow, is drawn only when showInfoPay is true.
 */
@Composable
private fun ChooseAPaymentHave(
    payment: PaymentBinding,
    showInfoPay: Boolean,
    isAlco: Boolean
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon is looked up from the payment's system and card type, with the first
            // argument fixed to false.
            Image(
                modifier = Modifier
                    .padding(vertical = 12.dp)
                    .size(width = 52.dp, height = 32.dp),
                painter = painterResource(
                    PayBarrier.iconRes(
                        false,
                        payment.paymentSystem(),
                        payment.cardType()
                    )
                ),
                contentDescription = null,
                alignment = Alignment.Center,
                contentScale = ContentScale.Inside
            )
            Spacer(
                modifier = Modifier
                    .width(12.dp)
            )

            // A null title becomes an empty Text, so the icon and spacer are still laid out.
            val txtPaySys = payment.title() ?: ""
            Text(text = txtPaySys, style = AppTextStyleProvider.resolve(AppTextStyles.BodyTextStyle1(16.sp)))
        }

        // When showInfoPay is false, the badge and the arrow are both left out, whatever isAlco
        // is.
        if (showInfoPay) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                val trusteeText = payment.badge()
                // Null, empty and whitespace-only badges are skipped, so no empty bordered pill is
                // drawn.
                if (!trusteeText.isNullOrBlank()) {
                    Box(
                        modifier = Modifier
                            .wrapContentSize()
                            .border(
                                width = 1.dp,
                                color = AppColors.borderColor(),
                                shape = RoundedCornerShape(12.dp)
                            )
                    ) {
                        Text(
                            modifier = Modifier.padding(horizontal = 8.dp, vertical = 5.dp),
                            text = trusteeText,
                            style = AppTextStyleProvider.resolve(AppTextStyles.BodyTextStyle2(12.sp))
                        )
                    }
                }
                // This spacer is added even without a badge. With isAlco true and no badge, the
                // row ends in an 8dp blank gap.
                Spacer(modifier = Modifier.width(8.dp))
                // When isAlco is true, only the arrow is hidden. The badge still shows.
                if (!isAlco) {
                    Image(
                        modifier = Modifier
                            .size(18.dp),
                        painter = painterResource(Drawables.arrowForward),
                        contentDescription = null,
                        alignment = Alignment.Center,
                        contentScale = ContentScale.Fit
                    )
                }
            }
        }
    }
}

/**
 * Read-only recipient card. The phone and name are only displayed, and the only interaction is the
 * info icon callback.
 */
@Composable
fun RecipientFriendDontEdit(
    onClickInfo: () -> Unit,
    recipientName: String,
    recipientPhone: String
) {
    // Modifier order matters here. The first padding (16dp on the sides and top, 0 at the bottom)
    // sits outside the border as a margin. The second padding, after the border, insets the
    // content 16dp inside it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp, 16.dp, 16.dp, 0.dp)
            .border(1.dp, AppColors.backgroundPrimary(), RoundedCornerShape(12.dp))
            .padding(16.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(StringRes.recipient_friend_title),
                style = AppTextStyles.BodyTextStyle(16.sp).toMaterialTextStyle()
            )
            Image(
                painter = painterResource(Drawables.ic_info),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .noRippleClickable {
                        // The tap is caught only on the 24dp info icon and shows no ripple. The
                        // rest of the card does not respond to clicks.
                        onClickInfo()
                    }
            )
        }
        Spacer(modifier = Modifier.height(12.dp))
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp),
            color = AppColors.backgroundPrimary()
        )
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = stringResource(StringRes.recipient_phone_label),
            style = AppTextStyles.CaptionTextStyle(14.sp).toMaterialTextStyle()
        )
        // Inside a Column, this 8x8 spacer acts as an 8dp vertical gap.
        Spacer(modifier = Modifier.size(8.dp))
        // The phone goes through FormattingService before it is shown, while recipientName below
        // is shown exactly as passed.
        Text(
            text = FormattingService.formatPhone(recipientPhone),
            style = AppTextStyles.SubtitleTextStyle(14.sp).toMaterialTextStyle()
        )
        Spacer(modifier = Modifier.height(12.dp))
        Text(
            text = stringResource(StringRes.recipient_name_label),
            style = AppTextStyles.CaptionTextStyle(14.sp).toMaterialTextStyle()
        )
        Spacer(modifier = Modifier.size(8.dp))
        Text(
            text = recipientName,
            style = AppTextStyles.SubtitleTextStyle(14.sp).toMaterialTextStyle()
        )
    }
}

@Composable
fun TotalPayable(payInfo: List<InfoItem>?){
    // A null or empty list draws nothing. Only index 0 becomes the header, and every item starts
    // at the outer layer. For example, with three items, the first shows its title above a large
    // "value ₽" and the other two become title/price rows.
    payInfo?.forEachIndexed { index, it ->
        TotalPayableItem(it, index == 0, false)
    }
}

// A payable line: the first item is drawn as a header, the others as rows with an optional
// crossed-out price next to the discounted one. Nested items are drawn as inner rows.
@Composable
fun TotalPayableItem(
    infoItem: InfoItem,
    first: Boolean,
    innerLayer: Boolean,
) {
    // Only top-level items get 16dp side padding. Nested items are drawn inside their parent's
    // already padded Column, so 0dp keeps them from being indented twice.
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = if (innerLayer) 0.dp else 16.dp)) {
        // Recursive calls always pass first = false, so only the top-level item at index 0 can
        // become a header. A header with a null title still shows its value.
        if (first) {
            infoItem.title?.let { it1 ->
                Text(text = it1, style = provideTextStyle(AppTextStyles.CaptionTextStyle(16.sp)),
                    modifier = Modifier.padding(bottom = 8.dp))
            }
            infoItem.value?.let {
                Text(text = "$it ₽", style = provideTextStyle(AppTextStyles.BodyTextStyle(20.sp)),
                    modifier = Modifier.padding(bottom = 16.dp))
            }
        } else {
            // Nested rows get 16dp bottom spacing, while top-level rows get 8dp.
            Row(modifier = Modifier.fillMaxWidth().padding(bottom = if (innerLayer) 16.dp else 8.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween) {
                // Without a title, the price block is still drawn. With SpaceBetween and a single
                // child, that block ends up at the start of the row.
                infoItem.title?.let {
                    Text(
                        text = it,
                        style = if (innerLayer) provideTextStyle(AppTextStyles.CaptionTextStyle(16.sp)) else provideTextStyle(AppTextStyles.SubtitleTextStyle(
                            14.sp)))
                }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    infoItem.value?.let {
                        // With a non-empty factValue this price is struck through in the
                        // smaller subtitle style. If factValue is null or empty, it keeps
                        // the plain caption style.
                        Text(
                            text = "$it ₽",
                            style = if (infoItem.factValue
                                    .isNullOrEmpty()
                            ) provideTextStyle(AppTextStyles.CaptionTextStyle(16.sp)) else provideTextStyle(AppTextStyles.SubtitleTextStyle(
                                14.sp)).copy(textDecoration = TextDecoration.LineThrough))
                    }
                    // This runs for any non-null factValue. An empty string still adds the
                    // spacer and a bare "₽".
                    infoItem.factValue?.let {
                        Spacer(modifier = Modifier.width(8.dp))
                        Text("$it ₽", style = provideTextStyle(AppTextStyles.CaptionTextStyle(16.sp)))
                    }
                }
            }
        }
        // Children are drawn after the item's own content, inside the same Column and to any
        // depth. A header item's composition therefore appears as inner rows beneath the header.
        infoItem.composition.forEach { nestedItem ->
            TotalPayableItem(nestedItem, first = false, innerLayer = true)
        }
    }
}

// True when any block holds a selected item whose product is restricted.
fun hasSelectedRestrictedItems(basket: Basket?): Boolean {
    // forEach cannot break, so this flag is checked at the top of each pass. return@forEach then
    // skips the remaining blocks once a match is found.
    var found = false
    // A null basket or a null block list leaves found false. Unlike the selected-blocks check
    // below, the block's own isSelected is not looked at here.
    basket?.blocks?.forEach { block ->
        if (found) return@forEach
        // A block with null items gives null, so it counts as no match. isRestricted == true
        // treats a null flag as not restricted, and an item must be both selected and restricted
        // to count.
        if (block.items?.firstOrNull { it.isSelected && it.product.isRestricted == true } != null) {
            found = true
        }
    }
    return found
}

// True when a selected block holds an item whose product is restricted.
private fun hasRestrictedItemsInSelectedBlocks(basket: Basket?): Boolean =
    basket?.blocks
        ?.flatMap { block -> if (block.isSelected == true) block.items.orEmpty() else emptyList() }
        ?.any { it.product.isRestricted == true } == true

// Without a master there is nothing to check; with one, a certificate must be selected.
fun isCertificateChoiceValid(haveMaster: Boolean, certificates: List<Certificates>?): Boolean =
    !haveMaster || (haveMaster && certificates?.firstOrNull { it.selected == true }?.selected == true)
