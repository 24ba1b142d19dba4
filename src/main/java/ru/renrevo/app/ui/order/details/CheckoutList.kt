/*
 * Compose building blocks for the order checkout screen. CheckoutList picks a whole screen from
 * the basket state; for a checkout state it hosts a pull-to-refresh lazy list whose items come
 * from CheckoutListItems. The other functions draw single sections: the payment choice, gift
 * cards, the KgL payment switch and the recipient-friend form. The recipient name, phone and error
 * texts are MutableState objects owned by the caller. When the same objects reach CheckoutList and
 * RecipientFriendCanEdit, errors that CheckoutList writes are shown and cleared by the form. The
 * gift-card checkbox and KgL switch only report taps through callbacks and show the value the
 * caller passes back, while the recipient switch writes its MutableState directly.
 */
package ru.renrevo.app.ui.order.details

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import resources.Drawables
import ru.renrevo.common.extensions.clickableNoRippleAndBounceEffect
import ru.renrevo.common.ui.core.AppTextStyles
import ru.renrevo.common.ui.core.textStyle
import certificate.Certificate
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.text.input.TextFieldValue
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import ru.renrevo.app.ui.basket.checkout.CheckoutBasketState
import ru.renrevo.app.ui.order.view.NewAddress
import ru.renrevo.app.ui.order.view.OrderComment
import ru.renrevo.app.widgets.compose.ErrorViewTopSlide
import ru.renrevo.common.ui.BasketState
import ru.renrevo.common.ui.basecompose.func.ErrorView
import ru.renrevo.common.ui.basecompose.func.LoadingViews
import ru.renrevo.core.model.payment.PaymentBinding
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.res.stringResource
import resources.StringRes
import ru.renrevo.common.ui.core.AppColors
import ru.renrevo.common.ui.core.AppTextStyleProvider
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import ru.renrevo.core.model.order.Certificates
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Switch
import androidx.compose.ui.draw.clip
import ru.renrevo.common.ui.core.AppTheme
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.border
import androidx.compose.ui.text.input.KeyboardType
import ru.renrevo.app.widgets.compose.EditTextCompose
import ru.renrevo.app.widgets.compose.EditTextStates
import ru.renrevo.common.extensions.noRippleClickable
import ru.renrevo.common.ui.core.AppTextStyles.BodyTextStyle
import ru.renrevo.common.ui.core.appTextStyle

// Row for adding a gift card: card image, label and trailing arrow; it bounces when pressed.
@Composable
fun AddGiftCard(enabledButton: Boolean, addGiftCardClick: () -> Unit) {
    // The whole outer row is the tap target. When enabledButton is false the click modifier is
    // disabled, so taps on the image, label and arrow are all ignored.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .clickableNoRippleAndBounceEffect(enabled = enabledButton, onClick = addGiftCardClick),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // SpaceBetween pushes the label group to the start and the arrow to the end; the 12dp
        // bottom padding is the only vertical spacing this row adds.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Image(
                    modifier = Modifier
                        .size(width = 52.dp, height = 32.dp),
                    painter = painterResource(id = Drawables.addCard),
                    contentDescription = null,
                    alignment = Alignment.CenterEnd,
                    contentScale = ContentScale.FillWidth
                )

                Spacer(modifier = Modifier.width(12.dp))

                Text(
                    text = "Добавить карту",
                    style = textStyle(AppTextStyles.Sized(16.sp))
                )
            }

            Image(
                modifier = Modifier.size(18.dp),
                painter = painterResource(id = Drawables.arrowRight),
                contentDescription = null,
                alignment = Alignment.CenterEnd,
                contentScale = ContentScale.FillWidth
            )
        }
    }
}

// Picks the checkout content for the current basket state (loading, checkout or error)
// and keeps the recipient fields, the scroll position and the refresh wired up.
@Composable
fun CheckoutList(
    modifier: Modifier = Modifier,
    basketState: BasketState,
    commentForOrder: MutableState<OrderComment>? = null,
    commentForOrderClick: ((comment: Boolean) -> Unit),
    commentForDeliveryClick: ((comment: Boolean) -> Unit),
    chooseAPaymentClick: (to: Boolean, payment: PaymentBinding) -> Unit,
    onClickOnboardingInfo: (name: String, hasAction: Boolean, actionUrl: String) -> Unit,
    onClickInfo : (() -> Unit),
    recipientFriend: MutableState<Boolean>,
    recipientName: MutableState<TextFieldValue>,
    recipientPhone: MutableState<TextFieldValue>,
    errorRecipientName: MutableState<String>,
    errorRecipientPhone: MutableState<String>,
    paymentByKgl: (() -> Unit),
    commentForDelivery: MutableState<OrderComment>? = null,
    newAddress: MutableState<NewAddress>? = null,
    addGiftCardClick: (() -> Unit),
    eventClickCard: ((certificate: Certificate) -> Unit),
    onRefresh: (() -> Unit),
) {
    // Each branch draws a whole screen. Any BasketState that is neither Loading, a
    // CheckoutBasketState nor Error falls to the empty else branch and draws nothing.
    when (basketState) {
        is BasketState.Loading -> LoadingViews()
        is CheckoutBasketState -> {
            // Both expansion flags are remembered here rather than inside the list items, so they
            // survive recomposition of the list. Order information starts expanded and the KgL
            // info starts collapsed.
            val expandedKglInfo = remember { mutableStateOf(false) }
            val expandedInformationAboutOrder = remember { mutableStateOf(true) }
            // One list state is shared by the two effects below and the LazyColumn, which lets
            // either effect jump the list back to its first item.
            val state = rememberLazyListState()
            // The failure object is the effect key, so each new failure scrolls to the top once;
            // the same failure on later recompositions does not scroll again.
            basketState.failure?.let { failure ->
                LaunchedEffect(failure) {
                    state.scrollToItem(0)
                }
            }
            // The effect is only composed while some error exists, so clearing every error removes
            // it without scrolling.
            if (errorRecipientName.value.isNotBlank() || errorRecipientPhone.value.isNotBlank() || basketState.error != null)
                // The key joins the three texts, so a change in any of them restarts the effect.
                // For example, an empty name error, a phone error "X" and a null basket error give
                // the key "Xnull".
                LaunchedEffect(errorRecipientName.value + errorRecipientPhone.value + basketState.error?.message) {
                    // The basket error message is copied into both recipient error fields, so both
                    // inputs switch to their Error state and show the same message.
                    if (basketState.error != null) {
                        errorRecipientName.value = basketState.error?.message ?: ""
                        errorRecipientPhone.value = basketState.error?.message ?: ""
                    }
                    // Scrolling to item 0 brings the top of the list back into view after the
                    // error has been written.
                    state.scrollToItem(0)
                }

            // The refreshing flag is passed as a constant false, so a pull only calls onRefresh
            // and basketState does not drive the indicator.
            SwipeRefresh(
                state = rememberSwipeRefreshState(isRefreshing = false),
                onRefresh = onRefresh
            ) {
                Column {
                    // The error view sits in the Column above the LazyColumn, so it stays in place
                    // while the list scrolls.
                    ErrorViewTopSlide(failure = basketState.failure)
                    // The 96dp bottom content padding leaves empty room after the last item, so it
                    // can scroll past the bottom edge.
                    LazyColumn(
                        modifier = modifier.fillMaxHeight(),
                        state = state,
                        contentPadding = PaddingValues(bottom = 96.dp),
                        content = CheckoutListItems(
                            basketState = basketState,
                            onClickInfo = onClickInfo,
                            recipientFriend = recipientFriend,
                            recipientName = recipientName,
                            recipientPhone = recipientPhone,
                            errorRecipientName = errorRecipientName,
                            errorRecipientPhone = errorRecipientPhone,
                            expandedInformationAboutOrder = expandedInformationAboutOrder,
                            commentForOrder = commentForOrder,
                            commentForOrderClick = commentForOrderClick,
                            commentForDelivery = commentForDelivery,
                            commentForDeliveryClick = commentForDeliveryClick,
                            newAddress = newAddress,
                            paymentByKgl = paymentByKgl,
                            chooseAPaymentClick = chooseAPaymentClick,
                            onClickOnboardingInfo = onClickOnboardingInfo,
                            addGiftCardClick = addGiftCardClick,
                            eventClickCard = eventClickCard,
                            expandedKglInfo = expandedKglInfo,
                        )
                    )
                }
            }
        }
        is BasketState.Error -> ErrorView(failure = basketState.failure)
        else -> {}
    }
}

/**
 * Payment section: a title, an optional alcohol banner, a tappable row for the current binding (or
 * a placeholder) and a note when the method is locked. All the nullable flags count as false
 * unless they are explicitly true.
 */
@Composable
fun ChooseAPayment(
    payment: PaymentBinding?,
    showInfoPay: Boolean,
    isAlco: Boolean?=null,
    showBannerPayAlco: Boolean?=null,
    canEditPaymentMethod:Boolean?=null,
    chooseAPaymentClick: ((PaymentBinding)->Unit)?=null
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Text(
            text = stringResource(StringRes.choosePayment),
            style = AppTextStyleProvider.resolve(AppTextStyles.BodyTextStyle(fontSize = 20.sp)),
        )
        Spacer(modifier = Modifier.height(4.dp))
        /*showBanner*/
        if(isAlco==true && showBannerPayAlco==true){
            // The alcohol banner appears only when isAlco and showBannerPayAlco are both exactly
            // true; null hides it.
            IconAndTextBackgroundCompose(Drawables.alcohol, "Оплата заказов с алкоголем при получении")
        }
        // Tapping is only allowed when the method may be changed and the order has no alcohol
        val enableTap = (canEditPaymentMethod==true && isAlco==false)
        // With enableTap false the click modifier is disabled. For example, canEditPaymentMethod
        // true with isAlco null gives false, because isAlco must be explicitly false.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickableNoRippleAndBounceEffect(enableTap) {
                    // A tap with no binding does nothing, and a null callback also makes the tap a
                    // no-op.
                    payment?.let { binding->
                        chooseAPaymentClick?.invoke(binding)
                    }

                },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A present binding is drawn by paymentItem, with a null isAlco passed on as false;
            // with no binding, paymentPlaceholder fills the row instead.
            payment?.let { binding ->
                paymentItem(
                    binding = binding,
                    showInfoPay = showInfoPay,
                    isAlco = isAlco ?: false
                )
            } ?: run {
                paymentPlaceholder()
            }
        }

        // The note appears only for an explicit false; null shows neither the note nor anything
        // else in its place.
        if(canEditPaymentMethod==false){
            val bottomColor = AppColors.surface()
            Column(modifier = Modifier
                .background(color = bottomColor, shape = RoundedCornerShape(12.dp))
                .padding(start = 16.dp, end = 16.dp, top = 12.dp)
            ) {
                Text(text = "Единая оплата заказа и дозаказа",modifier = Modifier.padding(bottom = 4.dp), style = AppTextStyleProvider.resolve(AppTextStyles.BodyTextStyle(fontSize = 16.sp)))
                Text(text = "Выбранный способ будет применен для всего заказа, как только он будет собран", modifier = Modifier.padding(bottom = 12.dp), style = AppTextStyleProvider.resolve(AppTextStyles.SubtitleTextStyle(fontSize = 14.sp)))
            }
        }
    }
}

/**
 * Gift card section: a heading followed by one GiftCard per certificate. A null list draws only
 * the heading. A null haveMaster counts as false, which leaves every checkbox enabled.
 */
@Composable
fun GiftCards(
    certificates: List<Certificates>?,
    haveMaster: Boolean?,
    eventClickCard: (Certificates) -> (Unit),
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "Подарочные карты",
            style = AppTextStyleProvider.textStyle(AppTextStyles.Heading(20.sp))
        )
        // GiftCard hands back a number string, but this lambda ignores it and passes the whole
        // Certificates object to eventClickCard.
        certificates?.forEach { giftCard ->
            GiftCard(
                giftCard = giftCard,
                haveMaster = haveMaster == true,
                eventClickCard = { eventClickCard.invoke(giftCard) }
            )
        }
    }
}

/**
 * One gift card row with a type image, amount, display number and selection checkbox, followed by
 * a divider. The checkbox is disabled while haveMaster is true.
 */
@Composable
private fun GiftCard(giftCard: Certificates,
                    haveMaster: Boolean,
                    eventClickCard: (String) -> (Unit)) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Absolute.Center) {
        Row (
            modifier = Modifier,
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start) {
            // Type 1 and type 2 each have their own image; any other type, including null, gets no
            // image.
            val image = when (giftCard.type) {1 -> Drawables.giftCardTypeOne
                2 -> Drawables.giftCardTypeTwo
                else -> null }

            if (image != null) Image(
                painter = painterResource(image),
                contentDescription = null,
                modifier = Modifier.padding(vertical = 12.dp)
            )
            // The 12dp spacer is drawn even when there is no image, so the text keeps the same
            // start offset.
            Spacer(modifier = Modifier.width(12.dp))
            // Amount and number are shown only when amount is a Double; otherwise the row holds
            // just the image and spacer. Example: an amount of 500.0 prints "500.0 ₽", because
            // Double.toString keeps the decimal part.
            when (giftCard.amount is Double) { true -> {
                Text(
                    text = giftCard.amount.toString() + " ₽",
                    style = AppTextStyleProvider.textStyle(AppTextStyles.Emphasized(16.sp))
                )
                Spacer(modifier = Modifier.width(12.dp))
                Text(
                    text = giftCard.displayNumber ?: "",
                    style = AppTextStyleProvider.textStyle(AppTextStyles.Regular(16.sp))
                )
            } }
        }

        // A null selected shows as unchecked. The new checked value is discarded, and the callback
        // gets the card number or "" when it is null, so the caller decides the new state.
        Checkbox(
            checked = giftCard.selected ?: false,
            onCheckedChange = {
                eventClickCard.invoke(giftCard.number ?: "")
            },
            enabled = !haveMaster,
            colors = CheckboxDefaults.colors(
                checkedColor = AppColors.checkboxColor()
            )
        )
    }
    // The divider is drawn after the row, so each card ends with a separator, including the last
    // one.
    Divider()
}

/**
 * A chip-coloured rounded box with a tinted icon and caption text, used for the alcohol payment
 * banner.
 */
@Composable
private fun IconAndTextBackgroundCompose(icon: Int, title: String) {
    // Padding comes before background, so the rounded background is inset by 4dp at top and bottom
    // and 16dp at the end, with no start inset.
    Box(modifier = Modifier
        .wrapContentHeight()
        .padding(top = 4.dp, end = 16.dp, bottom = 4.dp)
        .background(color = AppColors.chipBackground(), RoundedCornerShape(12.dp)),
        contentAlignment = Alignment.CenterStart) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(id = icon),
                contentDescription = null,
                modifier = Modifier.padding(start = 16.dp, top = 8.dp, bottom = 8.dp),
                tint = AppColors.iconTint()
            )
            Text(text = title, modifier = Modifier.padding(16.dp), style = AppTextStyleProvider.textStyle(AppTextStyles.Caption(14.sp)))
        }
    }
}

@Composable
fun KglForPaySbp() {
    AppTheme {
    }
}

@Composable
private fun NewPaymentSystemInfoBanner(title: String, description: String, onClick: () -> Unit) {
    val backgroundColor = AppColors.bannerBackground()
    // Padding comes before clip, and clip before background and clickable. The rounded 12dp
    // corners therefore shape both the fill and the touch feedback, inset 16dp from each side.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(backgroundColor)
            .clickable { onClick() },
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier.padding(24.dp)
        ) {
            Text(
                text = title,
                style = AppTextStyleProvider.textStyle(AppTextStyles.BodyTextStyle(16.sp))
            )
            Spacer(Modifier.height(4.dp))
            Text(
                text = description,
                style = AppTextStyleProvider.textStyle(AppTextStyles.BodyTextStyle2(14.sp))
            )
        }
        Image(
            painter = painterResource(id = Drawables.newPaymentSystemBanner),
            contentDescription = null,
            modifier = Modifier,
            contentScale = ContentScale.Inside
        )
    }
}

/**
 * KgL payment row: a heading, the amount to be written off and a switch. The switch's checked
 * state comes only from isSelected; a tap just calls eventClick, so the caller must update
 * isSelected for the switch to move.
 */
@Composable
fun PaymentWriteKgls(
    countKgl: Int,
    isSelected: Boolean,
    enabled: Boolean = true,
    notHaveAlco: Boolean,
    eventClick: () -> Unit
) {
    // Отображаем только если корзина НЕ содержит алкоголь
    if (notHaveAlco) {

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
        ) {
            Text(
                text = stringResource(StringRes.payWithKglTitle),
                style = AppTextStyleProvider.textStyle(AppTextStyles.BodyTextStyle(20.sp))
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(
                    modifier = Modifier.wrapContentWidth(),
                    horizontalArrangement = Arrangement.SpaceAround,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(id = Drawables.kglIcon),
                        contentDescription = null,
                        modifier = Modifier.padding(vertical = 12.dp)
                    )
                    Spacer(Modifier.width(12.dp))
                    Text(
                        text = "Спишем ",
                        style = AppTextStyleProvider.textStyle(AppTextStyles.LabelTextStyle(16.sp))
                    )
                    // countKgl is shown as is; for example, 150 gives "150 КгЛ" after the
                    // preceding "Спишем " label.
                    Text(
                        text = "$countKgl КгЛ",
                        style = AppTextStyleProvider.textStyle(AppTextStyles.ValueTextStyle(16.sp))
                    )
                }

                // The new checked value is ignored; with enabled false the switch cannot be tapped
                // at all.
                Switch(
                    checked = isSelected,
                    onCheckedChange = { eventClick() },
                    enabled = enabled,
                    colors = AppColors.switchColors(),
                )
            }
            // The trailing 24dp spacer is part of the hidden block, so no gap is left when the row
            // is not shown.
            Spacer(Modifier.height(24.dp))
        }
    }

}

// Recipient-friend section: a title with an info icon and a switch that shows
// the recipient phone and name inputs.
@Composable
fun RecipientFriendCanEdit(
    onClickInfo: () -> Unit,
    recipientFriend: MutableState<Boolean>,
    recipientName: MutableState<TextFieldValue>,
    recipientPhone: MutableState<TextFieldValue>,
    errorRecipientName: MutableState<String>,
    errorRecipientPhone: MutableState<String>

) {
    // The first padding acts as an outer margin, then the 1dp rounded border is drawn, and the
    // second padding insets the content 16dp inside that border.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp, top = 16.dp)
            .border(
                1.dp,
                color = AppColors.border(),
                shape = RoundedCornerShape(12.dp)
            )
            .padding(16.dp),

        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(id = StringRes.recipientFriendTitle),
                style = appTextStyle(BodyTextStyle(16.sp)),
            )

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Spacer(modifier = Modifier.width(12.dp))
                Image(
                    painter = painterResource(id = Drawables.icInfo),
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp)
                        .noRippleClickable(onClick = onClickInfo)
                )


                Spacer(modifier = Modifier.width(12.dp))
                // Unlike the other switches in this file, this one writes recipientFriend
                // directly, so the inputs below appear without a round trip through the caller.
                Switch(
                    checked = recipientFriend.value,
                    onCheckedChange = {
                        recipientFriend.value = it
                    },
                    colors = AppColors.switchColors()
                )
                Spacer(modifier = Modifier.width(12.dp))
            }
        }
        // The inputs are composed only while recipientFriend is true. Their values and errors live
        // in the caller's state, so they survive hiding and showing.
        AnimatedVisibility(visible = recipientFriend.value) {
            Column(
                modifier = Modifier
                    .fillMaxWidth(),
            ) {
                Spacer(modifier = Modifier.height(12.dp))
                // A non-blank errorRecipientPhone puts the field in Error state; this is the same
                // text CheckoutList may copy from the basket error. Typing clears the error before
                // storing the new value.
                EditTextCompose(
                    state = if (errorRecipientPhone.value.isNullOrBlank()) EditTextStates.Enabled else EditTextStates.Error,
                    textFieldValue = recipientPhone.value,
                    label = stringResource(id = StringRes.recipientPhoneLabel),
                    hint = "+7 (   )",
                    errorMessage = errorRecipientPhone.value,
                    onTextValueChange = {
                        errorRecipientPhone.value = ""
                        recipientPhone.value = it
                    },
                    onFocusChange = {
                        if (recipientPhone.value.text.isNotBlank()) {
                            // Leaving or entering focus clears the phone error only when some text
                            // is present, so a blank field keeps its error.
                            errorRecipientPhone.value = ""
                        }
                    },
                    regexTransformation = "+7 (###) ### ## ##",
                    keyboardType = KeyboardType.Phone
                )
                Spacer(modifier = Modifier.height(12.dp))
                // The name field follows the same rules as the phone field: a non-blank error
                // shows the Error state, and typing clears it.
                EditTextCompose(
                    state = if (errorRecipientName.value.isNullOrBlank()) EditTextStates.Enabled else EditTextStates.Error,
                    textFieldValue = recipientName.value,
                    label = stringResource(id = StringRes.recipientNameLabel),
                    hint = stringResource(id = StringRes.recipientNameHint),
                    errorMessage = errorRecipientName.value,
                    onTextValueChange = {
                        errorRecipientName.value = ""
                        recipientName.value = it
                    },
                    onFocusChange = {
                        if (recipientName.value.text.isNotBlank()) {
                            // As with the phone field, a blank name keeps its error on focus
                            // change.
                            errorRecipientName.value = ""
                        }
                    },
                    keyboardType = KeyboardType.Text
                )
            }
        }
    }
}
