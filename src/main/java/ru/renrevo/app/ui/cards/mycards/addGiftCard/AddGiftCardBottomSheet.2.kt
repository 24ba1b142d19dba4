package ru.renrevo.app.ui.cards.mycards.addGiftCard

import app.res.DrawableIds
import icons.DialogIcons
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.renrevo.app.widgets.compose.EditText
import ru.renrevo.app.widgets.compose.EditTextEndIcon
import ru.renrevo.app.widgets.compose.EditTextStates
import ru.renrevo.common.ui.basecompose.func.ActionButton
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.basecompose.func.DialogRender
import ru.renrevo.common.ui.basecompose.func.TopBarBottomSheet
import ru.renrevo.common.ui.basecompose.func.TypeHeightButton
import ru.renrevo.common.ui.basecompose.func.ActionButtonModes
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.textStyle

/** шторка для привязки карты */
@Composable
private fun BadgeGiftCard(
    states: AddGiftCardState,
    onClickClose: () -> Unit,
    onClickBadge: () -> Unit,
    onClickScanCard: () -> Unit,
    onClickBack: () -> Unit,
    numberCard: MutableState<TextFieldValue>,
    numberPin: MutableState<TextFieldValue>,
    errorNumberCard: MutableState<String>,
    errorNumberPin: MutableState<String>,
) {
    // Only Idle, Loading, Success and Error draw anything. Any other state leaves the sheet empty.
    when (states) {
        is AddGiftCardState.Idle -> {
            // Resolves to the overload without a state parameter, so this is not recursion. The
            // arguments are positional and must keep that overload's parameter order.
            BadgeGiftCard(
                onClickClose,
                onClickBadge,
                onClickScanCard,
                numberCard,
                numberPin,
                errorNumberCard,
                errorNumberPin
            )
        }
        AddGiftCardState.Loading -> {
            LoadingCard()
        }
        is AddGiftCardState.Success -> {
            CardBadgedSuccessfully(onClickClose)
        }
        is AddGiftCardState.Error -> {
            CardBadgedError(onClickBack)
        }
        else -> {}
    }
}

@Composable
private fun BadgeGiftCard(
    onClickClose: () -> Unit,
    onClickBadge: () -> Unit,
    onClickScanCard: () -> Unit,
    numberCard: MutableState<TextFieldValue>,
    numberPin: MutableState<TextFieldValue>,
    errorNumberCard: MutableState<String>,
    errorNumberPin: MutableState<String>,
) {
    // Each use chains from this bare Modifier, so the paddings and heights below are separate and
    // do not add up.
    val modifier = Modifier
    Column {
        TopBarBottomSheet(
            modifier =
                modifier.padding(
                    16.dp,
                ),
            text = "Привязать подарочную карту",
            onClickClose = onClickClose,
        )
        // A non-blank error text switches the field to Error. Typing clears the error, so it shows
        // only until the next edit.
        EditTextEndIcon(
            modifier = modifier.padding(16.dp),
            text = numberCard.value,
            states =
                if (errorNumberCard.value.isBlank()) {
                    EditTextStates.Enabled
                } else {
                    EditTextStates.Error
                },
            title = "Введите номер карты",
            placeholder = "0000 0000 0000 00",
            textError = errorNumberCard.value,
            onValueChange = {
                errorNumberCard.value = ""
                numberCard.value = it
            },
            onClickEndIcon = onClickScanCard,
            endIcon = DrawableIds.cardIcon,
            keyboardType = KeyboardType.Number,
        )
        // The end icon here clears both the pin and its error instead of scanning.
        EditText(
            modifier = modifier.padding(horizontal = 16.dp),
            text = numberPin.value,
            states =
                if (errorNumberPin.value.isBlank()) {
                    EditTextStates.Enabled
                } else {
                    EditTextStates.Error
                },
            title = "Введите пин-код",
            placeholder = "000",
            textError = errorNumberPin.value,
            onValueChange = {
                errorNumberPin.value = ""
                numberPin.value = it
            },
            onClickEndIcon = {
                errorNumberPin.value = ""
                numberPin.value = TextFieldValue()
            },
            keyboardType = KeyboardType.Number,
        )
        Spacer(modifier.height(64.dp))

        // The button state is remembered locally and starts Enabled. Nothing in this sheet changes
        // it, so it is never disabled by empty or invalid fields.
        ActionButton(
            textButton = "Привязать карту",
            onButtonClick = onClickBadge,
            states = remember { mutableStateOf(ActionButtonStates.Enabled) },
        )
        Spacer(modifier.height(32.dp))
    }
}

/**
 * Dismissing outside the button does nothing. Only the primary button leaves this dialog, through
 * onClickClose.
 */
@Composable
private fun CardBadgedSuccessfully(onClickClose: () -> Unit) {
    DialogRender(
        header = null,
        title = "Карта успешно добавлена",
        text = "Можно закрыть это окно",
        icon = DialogIcons.successIcon,
        primaryButtonText = "Закрыть",
        typeHeightButton = ActionButtonModes.Primary(TypeHeightButton.L),
        onClickPrimaryButton = onClickClose,
        onDismiss = {}
    )
}

/**
 * Unlike success, the button calls onClickBack, which returns to the form. Dismissing outside the
 * button does nothing.
 */
@Composable
private fun CardBadgedError(onClickBack: () -> Unit) {
    DialogRender(
        header = null,
        title = "Ошибка при добавлении карты",
        text = "Вернитесь назад и попробуйте ещё раз",
        icon = DialogIcons.errorIcon,
        primaryButtonText = "Назад",
        typeHeightButton = ActionButtonModes.Primary(TypeHeightButton.L),
        onClickPrimaryButton = onClickBack,
        onDismiss = {}
    )
}

@Composable
private fun LoadingCard() {
    val modifier = Modifier
    Column(
        modifier = modifier.fillMaxWidth().padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Closing is a no-op here, so the sheet cannot be closed from its top bar while a card is
        // being added.
        TopBarBottomSheet(text = null, onClickClose = {})
        Spacer(modifier = modifier.height(32.dp))
        CircularProgressIndicator()
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = "Идет добавление карты",
            style = textStyle(TextSize.TextSizeR(20.sp)),
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = "Возможно, на это потребуется время",
            style = textStyle(TextSize.TextSizeX(16.sp)),
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(32.dp))
    }
}
