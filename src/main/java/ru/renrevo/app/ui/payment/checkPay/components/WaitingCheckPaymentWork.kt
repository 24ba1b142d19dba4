/*
 * Draws the waiting panel shown while the payment check is loading. It stacks a header row, a
 * spinner, a title and a description in one centred column. The panel has no callback, so it
 * leaves the screen only when the state moves on.
 */
package ru.renrevo.app.ui.payment.checkPay.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.renrevo.common.ui.basecompose.func.TitleBottomSheet
import ru.renrevo.common.ui.core.AppTextStyles
import ru.renrevo.common.ui.core.toTextStyle
import resources.StringRes

@Composable
fun WaitingCheckPaymentWork() {
    // The column fills the width with 16 dp padding and centres every child horizontally, so the
    // texts stay centred under the spinner.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The header is given no title and an empty close action, so pressing close here does
        // nothing.
        TitleBottomSheet(
            title = null,
            onClose = {},
        )

        Spacer(modifier = Modifier.height(32.dp))

        // With no progress value given, the indicator spins indefinitely rather than showing a
        // fraction.
        CircularProgressIndicator()

        Spacer(modifier = Modifier.height(16.dp))

        // At 20 sp, the title is set larger than the 16 sp description below it.
        Text(
            text = stringResource(StringRes.checkPaymentWaitingTitle),
            textAlign = TextAlign.Center,
            style = AppTextStyles.BodyTextStyle(fontSize = 20.sp).toTextStyle(),
        )

        Spacer(modifier = Modifier.height(8.dp))

        Text(
            text = stringResource(StringRes.checkPaymentWaitingDescription),
            textAlign = TextAlign.Center,
            style = AppTextStyles.BodyTextStyle2(fontSize = 16.sp).toTextStyle(),
        )

        // This gap matches the 32 dp gap above the spinner, so the content sits with equal space
        // above and below.
        Spacer(modifier = Modifier.height(32.dp))
    }

}
