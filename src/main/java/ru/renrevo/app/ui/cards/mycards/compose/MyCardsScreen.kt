/*
 * Builds the cards screen in Compose from three flows of the view model: the user's cards state,
 * the gift cards state and a loading flag. The main composable collects these flows and requests
 * both lists once. It also keeps a local edit-mode flag and passes it to every card row and title,
 * so toggling the flag from the top bar recomposes them all together. Outside edit mode, card rows
 * open their details; in edit mode they show a delete icon. The title offers an add button only
 * outside edit mode. While the loading flag is true, a spinner that fills the screen is layered
 * over the content.
 */
package ru.renrevo.app.ui.cards.mycards.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.res.DrawableIds
import app.res.MainResourceIds
import ru.renrevo.app.ui.cards.mycards.CardsState
import ru.renrevo.app.ui.cards.mycards.MyCardsViewModel
import ru.renrevo.common.ui.basecompose.func.TopBarRenreVo
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.backgroundColor
import ru.renrevo.common.ui.core.getStyleText
import ru.renrevo.common.ui.core.subBackgroundColor
import ru.renrevo.core.model.giftCard.GiftCard
import ru.renrevo.core.model.user.Card

/**
 * The cards screen: the user's cards, then the gift cards. The top bar's second button switches
 * edit mode, in which every card shows a trash icon instead of opening its details.
 */
@Composable
fun MyCardsAndGiftCardScreen(
    giftState: MyCardsViewModel,
    onBackPress: () -> Unit,
    addCard: () -> Unit,
    onCardDelete: (Card) -> Unit,
    onShowToast: (String) -> Unit,
    onDeleteGiftCard: (GiftCard) -> Unit,
    onGiftCardDetails: (GiftCard) -> Unit,
    onCardDetails: (Card) -> Unit,
    onAddGiftCard: () -> Unit
) {
    // Delegated with by, so reading it in the when below subscribes this composable to the cards
    // flow.
    val cardsState by giftState.cardsFlow.collectAsState()
    // Kept as the State object and passed to showGiftCards unchanged, so the gift cards value is
    // read there rather than here.
    val giftCardsState = giftState.giftCardsFlow.collectAsState()
    val loading by giftState.loading.collectAsState()
    // remember keeps edit mode across recompositions only; the flag starts as false each time the
    // screen enters the composition.
    var isEditMode by remember { mutableStateOf(false) }
    // Both lists are requested once when the screen enters the composition.
    LaunchedEffect(Unit) {
        giftState.requestCards()
        giftState.requestGiftCards()
    }
    Scaffold(
        topBar = {
            TopBarRenreVo(
                title = stringResource(MainResourceIds.profileMyCard),
                onClickBack = onBackPress,
                iconSecond = { Text(stringResource(MainResourceIds.edit), style = getStyleText(TextSize.Semibold(14.sp))) },
                onClickSecond = { isEditMode = !isEditMode }
            )
        },
        backgroundColor = backgroundColor()
    ) { insets ->
        Column(
            modifier = Modifier
                .padding(insets)
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
        ) {
            // Binding the value to a local val lets the smart casts to CardsError and CardsLoaded
            // reach their fields.
            when (val state = cardsState) {
                // While loading, only the title and a spinner appear, without the add button.
                CardsState.CardsLoading -> CardsListLoading(stringResource(MainResourceIds.profileMyCard))
                is CardsState.CardsError -> LaunchedEffect(state) { onShowToast(state.failure.message.orEmpty()) }
                is CardsState.CardsLoaded -> Column(modifier = Modifier.padding(vertical = 16.dp)) {
                    // The add button appears only outside edit mode; see TitleWithButtonCards.
                    TitleWithButtonCards(
                        title = stringResource(MainResourceIds.profileMyCard),
                        isEditMode = isEditMode,
                        onClickAddCard = addCard
                    )
                    // A null cards list shows the title alone, the same as an empty list.
                    state.cards.orEmpty().forEach { card ->
                        CardRow(card, isEditMode, onCardDelete, onCardDetails)
                    }
                }
            }
            // The gift cards come after the cards block whatever the cards state is, including
            // loading and error.
            showGiftCards(giftCardsState, isEditMode, onDeleteGiftCard, onGiftCardDetails, onAddGiftCard)
        }
        // This is composed after the Column and fills the whole content area. Its centred spinner
        // depends only on the loading flag, not on the cards state.
        if (loading) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
        }
    }
}

/**
 * One card row. Clicks open the details only outside edit mode, because clickable is disabled
 * while editing; in edit mode the trash icon at the end calls onCardDelete instead. The padding
 * before background makes the outer margin, and the padding after clickable makes the inner
 * spacing inside the tappable area.
 */
@Composable
private fun CardRow(card: Card, isEditMode: Boolean, onCardDelete: (Card) -> Unit, onCardDetails: (Card) -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .background(subBackgroundColor(), RoundedCornerShape(16.dp))
            .clickable(enabled = !isEditMode) { onCardDetails(card) }
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the card number all the width that the trash icon leaves free.
        Text(
            text = card.cardInCorrectFormat,
            modifier = Modifier.weight(1f),
            style = getStyleText(TextSize.Body(16.sp))
        )
        if (isEditMode) ShowTrashIcon(onClick = { onCardDelete(card) })
    }
}

/**
 * A section title; outside edit mode it carries an add button.
 */
@Composable
fun TitleWithButtonCards(title: String, isEditMode: Boolean, onClickAddCard: () -> Unit) {
    // The title is on the left and the optional "+" is on the right, with both centred vertically.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = title, modifier = Modifier.weight(1f), style = getStyleText(TextSize.Title(18.sp)))
        // In edit mode the add button is left out entirely, not merely disabled.
        if (!isEditMode) {
            Text(
                text = "+",
                modifier = Modifier
                    .clickable { onClickAddCard() }
                    .padding(8.dp),
                style = getStyleText(TextSize.Title(20.sp))
            )
        }
    }
}

/**
 * The section title with a progress indicator while the list loads.
 */
@Composable
fun CardsListLoading(title: String) {
    Column(modifier = Modifier.padding(16.dp)) {
        Text(text = title, style = getStyleText(TextSize.Title(18.sp)))
        Spacer(modifier = Modifier.size(16.dp))
        // Only the spinner is centred in the Column; the title stays at the start.
        CircularProgressIndicator(modifier = Modifier.align(Alignment.CenterHorizontally))
    }
}

/**
 * A 50dp white rounded button with a red delete icon. Because the padding comes after clickable,
 * the whole 50dp is the tap target and the icon sits 12dp inside it. A null contentDescription
 * gives accessibility services no label.
 */
@Composable
fun ShowTrashIcon(modifier: Modifier = Modifier, onClick: () -> Unit) {
    Icon(
        painter = painterResource(DrawableIds.ic_delete),
        contentDescription = null,
        modifier = modifier
            .size(50.dp)
            .background(Color.White, RoundedCornerShape(16.dp))
            .clickable { onClick() }
            .padding(12.dp),
        tint = Color.Red
    )
}

/**
 * The "gift a card" label with its button.
 */
@Composable
fun showGiftCardLabel(onClick: () -> Unit) {
    // The padding comes after clickable, so the whole rounded background is tappable. The children
    // of the Row come from buttonLambda.
    Row(
        modifier = Modifier
            .background(subBackgroundColor(), RoundedCornerShape(16.dp))
            .clickable { onClick() }
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        content = buttonLambda
    )
}
