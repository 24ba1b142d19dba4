/*
 * Renders the gift-card section of a screen from an observed GiftCardsState. showGiftCards decides
 * what to draw for the current state, showCardsRow lays out a title bar above a horizontally
 * scrolling row, and composeGiftCard draws each card with its image, balance, optional expiry date
 * and one corner action. The isEditMode flag and the per-card callbacks are passed unchanged from
 * the entry point down to every card, so one flag sets both the title's mode and each card's
 * corner control. Reading cardsStates.value inside a composable makes the section recompose
 * whenever the state changes.
 */
package ru.renrevo.app.ui.cards.mycards.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.res.DrawableIds
import app.res.MainResourceIds
import coil.compose.AsyncImage
import ru.renrevo.app.core.extension.formatDate
import ru.renrevo.app.core.extension.formatPriceFixed
import ru.renrevo.app.ui.cards.mycards.GiftCardsState
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.borderColor
import ru.renrevo.common.ui.core.getStyleText
import ru.renrevo.core.model.giftCard.GiftCard

@Composable
private fun composeGiftCard(
    card: GiftCard, isEditMode: Boolean, onClickDeleteCard: (GiftCard) -> Unit,
    onClickOpenDetails: (GiftCard) -> Unit
) {
    // The fixed 170dp height with a 16:9 ratio gives each card a width of about 302dp (170 × 16 /
    // 9). Box children stack in declaration order, so the image sits at the bottom, the text over
    // it and the corner icon on top.
    Box(
        modifier = Modifier
            .height(170.dp)
            .aspectRatio(16f / 9f)
            .clip(RoundedCornerShape(16.dp))
    ) {
        // With a null img no image is drawn, and only the text and the corner icon appear.
        card.img?.let {
            AsyncImage(
                modifier = Modifier.fillMaxSize(),
                model = it,
                contentScale = ContentScale.Crop,
                contentDescription = null
            )
        }
        Column(
            modifier = Modifier
                .padding(start = 24.dp, bottom = 24.dp)
                .align(Alignment.BottomStart)
        ) {
            // The formatted balance is inserted into the localized string resource as its format
            // argument.
            Text(
                text = stringResource(
                    MainResourceIds.gift_card_balance,
                    card.balance.formatPriceFixed()
                ),
                style = getStyleText(TextSize.Custom(28.sp))
            )
            // The expiry line appears only when expiryDate is non-null. Its fixed prefix is placed
            // before the formatted date.
            card.expiryDate?.let {
                Text(
                    text = "до ${it.formatDate()}",
                    style = getStyleText(TextSize.Custom(12.sp))
                )
            }
        }
        // Exactly one corner control is shown. Edit mode shows a trash icon that deletes this
        // card, and otherwise a QR icon opens its details. Both use the same alignment and 8dp
        // inset, so they occupy the same spot.
        if (isEditMode)
            ShowTrashIcon(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(bottom = 8.dp, end = 8.dp),
                onClick = { onClickDeleteCard(card) }
            )
        else
            showQrCodeGift(
                card = card, modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(bottom = 8.dp, end = 8.dp), onClickOpenDetails = onClickOpenDetails
            )
    }
}

@Composable
private fun showCardsRow(listCards:GiftCardsState.GiftCardsLoaded,
                         onClickDeleteCard: (GiftCard) -> Unit, isEditMode: Boolean,
                         onClickOpenDetails: (GiftCard) -> Unit,
                         onClickAddGiftCard: () -> Unit, ) {
    Column(
        modifier = Modifier.padding(vertical = 16.dp)
    ) {

        // The title bar gets the same edit flag and the add callback, so adding is handled there
        // rather than per card.
        TitleWithButtonCards(
            title = stringResource(MainResourceIds.gift_cards_title),
            isEditMode = isEditMode,
            onClickAddCard = onClickAddGiftCard,
        )
        Spacer(modifier = Modifier.size(16.dp))

        LazyRow(
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            contentPadding = PaddingValues(horizontal = 16.dp),
        ) {
            // The index is ignored. No key is given, so items are identified by their position in
            // giftCards.
            itemsIndexed(listCards.giftCards) { _, card ->
                composeGiftCard(
                    card = card,
                    isEditMode = isEditMode,
                    onClickDeleteCard = onClickDeleteCard,
                    onClickOpenDetails = onClickOpenDetails,
                )
            }
        }
    }
}

@Composable
private fun showQrCodeGift(
    card: GiftCard, modifier: Modifier,
    onClickOpenDetails: (GiftCard) -> Unit
) {
    // Modifier order matters here. The caller's alignment and padding apply first. The 50dp border
    // and white background follow, and clip keeps the click ripple inside the rounded shape.
    // Padding comes last, so the glyph is inset 6dp and drawn at about 38dp.
    Icon(painter = painterResource(DrawableIds.ic_qr_code),
        contentDescription = null,
        modifier = modifier
            .size(50.dp)
            .border(2.dp, borderColor(), RoundedCornerShape(16.dp))
            .background(Color.White, RoundedCornerShape(16.dp))
            .clip(RoundedCornerShape(16.dp))
            .clickable { onClickOpenDetails(card) }
            .padding(6.dp),
        tint = Color.Black
    )
}

@Composable
fun showGiftCards(
    cardsStates: State<GiftCardsState>, isEditMode: Boolean,
    onClickDeleteCard: (GiftCard) -> Unit,
    onClickOpenDetails: (GiftCard) -> Unit,
    onClickAddGiftCard: () -> Unit
) {
    // The error state and any unmatched state render nothing, so the section disappears. Loading
    // shows a placeholder that keeps the same title.
    when (cardsStates.value) {
        is GiftCardsState.GiftCardsError -> {

        }

        GiftCardsState.GiftCardsLoading -> {
            CardsListLoading(stringResource(MainResourceIds.gift_cards_title))
        }

        is GiftCardsState.GiftCardsLoaded -> {
            // The loaded state, including its giftCards list, is handed to the row.
            val listCards = (cardsStates.value as? GiftCardsState.GiftCardsLoaded)
            listCards?.let { cardSt ->
                showCardsRow(
                    listCards = cardSt,
                    isEditMode = isEditMode,
                    onClickDeleteCard = onClickDeleteCard,
                    onClickOpenDetails = onClickOpenDetails,
                    onClickAddGiftCard = onClickAddGiftCard,)
            }
        }

        else -> {
        }
    }
}
