/*
 * Renders the basket's promo-code block: a heading, a single-line input with a button beside it,
 * and below them either an error message or an info card for an applied code. Apart from focus, it
 * keeps no promo state of its own. Every edit, clear, apply and delete goes up through action as a
 * BasketEvent. The caller is expected to return a new PromoCodeUiState, whose status then picks
 * the field colours, read-only mode, button and extra text.
 */
package ru.renrevo.app.ui.basket.compose_components.uiitems

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.res.AppResources
import ru.renrevo.app.ui.basket.BasketEvent
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.accentBackgroundColor
import ru.renrevo.common.ui.core.backgroundColor
import ru.renrevo.common.ui.core.criticalRedColor
import ru.renrevo.common.ui.core.getStyleText
import ru.renrevo.common.ui.core.mainTextColor
import ru.renrevo.common.ui.core.mediumGray
import ru.renrevo.common.ui.core.primaryBackgroundColor
import ru.renrevo.common.ui.core.subBackgroundColor
import ru.renrevo.common.ui.core.subText3Color

/**
 * The field shows state.textValue and never edits it locally, so typed text only appears once the
 * caller passes the updated value back in state.
 */
@Composable
fun PromoCodeItem(
    modifier: Modifier = Modifier,
    state: PromoCodeUiState,
    action: (BasketEvent) -> Unit,
    onClearFocus: () -> Unit,
) {

    val requester= remember { FocusRequester() }
    // Set by onFocusChanged and read in the decoration box; remember keeps it across
    // recompositions so the clear icon's visibility follows focus.
    val hasFocus = remember { mutableStateOf(false) }

    Column(modifier.fillMaxWidth(),verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment= Alignment.Start) {
        Text("Промокод", modifier= Modifier.fillMaxWidth(), style = TextSize.TextSizeP(18.sp).getStyleText())
        Row(modifier= Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically) {
            // In Error status both the border and the fill switch to the error colours. The field
            // is read-only while Loading or WasApplied, so the code can't be edited during a
            // request or after it was accepted.
            BasicTextField(value = state.textValue, onValueChange ={action(BasketEvent.OnChangePromoCodeFieldValue(it)) },
                modifier = Modifier
                    .weight(1f)
                    .height(40.dp)
                    .focusRequester(requester)
                    .border(1.dp,
                        if (state.status is PromoCodeStatus.Error) criticalRedColor() else subBackgroundColor(),
                        RoundedCornerShape(12.dp),
                    )
                    .background(
                        color =  if (state.status is PromoCodeStatus.Error) accentBackgroundColor() else subBackgroundColor(),
                        shape = RoundedCornerShape(12.dp),
                    )
                    .onFocusChanged {
                        // hasFocus is true when the field or any of its children holds focus.
                        hasFocus.value= it.hasFocus
                    },
                readOnly= state.status is PromoCodeStatus.Loading || state.status is PromoCodeStatus.WasApplied,
                textStyle = TextSize.TextSizeQ(16.sp).getStyleText(),
                cursorBrush = Brush.horizontalGradient(0.0f to mediumGray,1.0f to mediumGray),
                maxLines = 1,
                singleLine = true,
                decorationBox = { innerTextField ->
                    Row (modifier= Modifier
                        .padding(vertical = 10.dp,
                        horizontal = 16.dp)){
                        // The Box stacks the placeholder over the inner text field; weight(1f)
                        // gives it the row's spare width and leaves room for the clear icon at the
                        // end.
                        Box(modifier= Modifier.padding(horizontal = 8.dp).weight(1f)){
                            innerTextField()
                            // Placeholder
                            if (state.textValue.text.isEmpty()) {
                                // The placeholder depends only on empty text, so it also shows
                                // while the field is focused or in any status.
                                Text(
                                    text = "Введите промокод",
                                    modifier= Modifier.fillMaxHeight(),
                                    style = TextSize.TextSizeA(16.sp).getStyleText(),
                                )
                            }
                        }
                        // The clear icon needs all three conditions. For example, text "ABC" with
                        // status Error and the field focused shows it; the same text once
                        // WasApplied, or with focus elsewhere, hides it.
                        if(state.textValue.text.isNotEmpty() && state.status !is PromoCodeStatus.WasApplied && hasFocus.value){
                            Icon(painterResource(AppResources.DrawableIds.iconClear),null,
                                modifier= Modifier
                                    .align(Alignment.CenterVertically)
                                    .size(16.dp)
                                    .background(color = subText3Color(), shape = CircleShape)
                                    .padding(2.dp)
                                    .clip(CircleShape)
                                    .clickable {
                                        // Clearing sends an empty TextFieldValue through the
                                        // ordinary change event, so the caller handles it like any
                                        // other edit.
                                        action(BasketEvent.OnChangePromoCodeFieldValue(TextFieldValue("")))
                                    },
                                tint = subBackgroundColor())
                        }

                    }
                }
            )
            // Enabled and Error both get the apply button, so a failed code can be retried.
            // Loading gets a spinner and WasApplied gets a delete button; any other status leaves
            // the slot empty.
            when(state.status ){
                PromoCodeStatus.Enabled, is PromoCodeStatus.Error ->{
                    Icon(painterResource(AppResources.DrawableIds.iconApply),null,
                        modifier= Modifier
                            .size(40.dp)
                            .background(mediumGray, RoundedCornerShape(12.dp))
                            .clip(RoundedCornerShape(12.dp))
                            .clickable {
                                // onClearFocus runs on every tap, even when the text is empty and
                                // no apply event is sent.
                                onClearFocus()
                                if (state.textValue.text.isNotEmpty()) {
                                    action(BasketEvent.OnClickPromoCodeButton(PromoCodeButtonEvent.APPLY))
                                }

                            }
                            .padding(12.dp),
                        tint = backgroundColor())
                }
                // The button is not clickable here, so no second apply or delete can be sent while
                // a request is in progress.
                PromoCodeStatus.Loading -> {
                    CircularProgressIndicator(Modifier.size(26.dp))
                }
                is PromoCodeStatus.WasApplied->{
                    Icon(painterResource(AppResources.DrawableIds.iconDelete),null,
                        modifier= Modifier
                            .size(40.dp)
                            .clip(RoundedCornerShape(12.dp))
                            .clickable {
                                // Delete only emits the event; moving the status away from
                                // WasApplied is left to whoever handles it.
                                action(BasketEvent.OnClickPromoCodeButton(PromoCodeButtonEvent.DELETE))
                            }
                            .padding(12.dp), tint = mainTextColor())
                }
                else -> {}
            }
        }
        // The Error status's message is optional; when it is null the field is still coloured for
        // an error but no text appears below it.
        if(state.status is PromoCodeStatus.Error){
            state.status.message?.let { Text(it, style = TextSize.TextSizeD(12.sp).getStyleText()) }
        }
       // The card is drawn for every applied status; if both titleInfo and descriptionInfo are
       // null, only its padded background is shown.
       if(state.status is PromoCodeStatus.WasApplied){
           Column(modifier= Modifier
               .fillMaxWidth()
               .background(
                   color = primaryBackgroundColor(),
                   shape = RoundedCornerShape(12.dp)
               )
               .padding(16.dp,8.dp),
               verticalArrangement = Arrangement.spacedBy(8.dp)
           ){
               state.status.titleInfo?.let { Text(text=it, modifier= Modifier.fillMaxWidth(), style = TextSize.TextSizeP(16.sp).getStyleText()) }
               state.status.descriptionInfo?.let { Text(text=it, modifier= Modifier.fillMaxWidth(), style = TextSize.TextSizeX(16.sp).getStyleText()) }
           }
       }
    }
}
