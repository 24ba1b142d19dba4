/*
 * Shows a rounded surface card saying this order will be merged with order masterId ("Дозаказ",
 * additional order), with a button to place it as a new order instead. Pressing the button runs
 * the caller's eventClick; the card itself holds only the button's state.
 */
package ru.renrevo.app.ui.order.addtoorder

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.renrevo.common.ui.basecompose.func.ActionButton
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.basecompose.func.ActionButtonStyle
import ru.renrevo.common.ui.core.AppColors
import ru.renrevo.common.ui.core.AppTextStyleProvider
import ru.renrevo.common.ui.core.AppTextStyles

@Composable
fun AddToOrderItemView(masterId : String, eventClick : () -> Unit) {

    // The full id is the default text, so ids of four characters or fewer are shown whole and
    // never reach the substring, which would throw on them.
    var infoString = "Этот заказ будет объединен с заказом №${masterId}"

    // Only the last five characters of a long order id are shown
    if (masterId.length > 4){
        // For example, masterId "A1234567" gives №34567, and an id of exactly five characters is
        // shown unchanged.
        infoString = "Этот заказ будет объединен с заказом №${masterId.substring(masterId.length - 5, masterId.length)}"
    }

    // Kept across recompositions and starts Enabled; nothing in this function changes it
    // afterwards.
    val actionButtonState = remember { mutableStateOf(ActionButtonStates.Enabled) }

    // Padding comes before background, so the 16dp horizontal margin stays outside the rounded
    // surface.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .background(color = AppColors.surface(), shape = RoundedCornerShape(8.dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Spacer(modifier = Modifier.height(12.dp))
        Text(
            text = "Дозаказ",
            style = AppTextStyleProvider.textStyle(AppTextStyles.BodyTextStyle(16.sp)),
            modifier = Modifier.padding(horizontal = 16.dp),
        )


        Spacer(modifier = Modifier.height(4.dp))
        Text(
            text = infoString,
            style = AppTextStyleProvider.textStyle(AppTextStyles.BodyTextStyle2(14.sp)),
            modifier = Modifier.padding(horizontal = 16.dp),
        )


        Spacer(modifier = Modifier.height(12.dp))
        // The wrapping lambda calls eventClick with no arguments each time the button is pressed.
        ActionButton(
            title = "Оформить как новый",
            actionButtonState = actionButtonState,
            onClick = { eventClick.invoke() },
            style = ActionButtonStyle.Plain(),
        )


        Spacer(modifier = Modifier.height(16.dp))
    }
}
