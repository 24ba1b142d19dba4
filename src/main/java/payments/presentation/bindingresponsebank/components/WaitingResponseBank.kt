/*
 * Renders the fixed body of a bottom sheet shown while a bank's response is awaited. It draws a
 * header with no title, a spinner, a heading and a description from string resources, and spacing.
 * Everything sits in a full-width padded column and is centred horizontally. It takes no
 * parameters and keeps no state, so the content never changes; the caller decides when to swap it
 * out.
 */
package payments.presentation.bindingresponsebank.components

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

import payments.R

import ru.renrevo.common.ui.basecompose.func.TitleBottomSheet
import ru.renrevo.common.ui.core.AppColors
import ru.renrevo.common.ui.core.AppTextStyles
import ru.renrevo.common.ui.core.toTextStyle

@Composable
internal fun WaitingResponseBank() {

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The header gets a null title and an empty trailing lambda, so this screen passes it no
        // title or action.
        TitleBottomSheet(title = null) {}
        Spacer(modifier = Modifier.height(32.dp))
        // No progress value is given, so the indicator spins indefinitely rather than showing a
        // fraction.
        CircularProgressIndicator(
            color = AppColors.progressColor(),
        )
        Spacer(modifier = Modifier.height(16.dp))
        // TextAlign.Center keeps wrapped lines centred. The column's centring only places the text
        // block itself.
        Text(
            text = stringResource(R.string.waiting_response_bank_title),
            textAlign = TextAlign.Center,
            style = AppTextStyles.BodyTextStyle(fontSize = 20.sp).toTextStyle()
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = stringResource(R.string.waiting_response_bank_description),
            textAlign = TextAlign.Center,
            style = AppTextStyles.BodyTextStyle2(fontSize = 16.sp).toTextStyle()
        )
        // The 32.dp bottom gap matches the 32.dp gap under the header.
        Spacer(modifier = Modifier.height(32.dp))
    }
}
