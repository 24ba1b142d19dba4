/*
 * Draws parts of a bank-selection sheet: a header and a rounded card row for each bank. The header
 * built with TopBarBottomSheet reports only the close tap, passing SbpAction.OnClickClose up
 * through the action callback. The bank row takes a SbpBank, shows only the fields it has and
 * handles no clicks itself, so any tap handling must come in through the caller's modifier.
 */
package ru.renrevo.app.ui.payment.sbp.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import drawables.AppDrawables
import ru.renrevo.app.ui.payment.sbp.SbpAction
import ru.renrevo.common.ui.basecompose.func.TopBarBottomSheet
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.AppColors
import ru.renrevo.common.ui.core.textStyle
import ru.renrevo.core.model.payment.SbpBank

/**
 * The caller's modifier is applied before fillMaxWidth, clip and background, so padding or click
 * handling passed in sits outside the rounded clip and the card colour.
 */
@Composable
internal fun SbpBankItem(
    modifier: Modifier = Modifier,
    bank: SbpBank
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(AppColors.cardBackground()),
        contentAlignment = Alignment.CenterStart,
    ) {
        Row(
            modifier = Modifier
                .padding(horizontal = 12.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // With no logo URL, both the image and its 12 dp spacer are skipped, so the name
            // starts at the card's left padding with no gap.
            bank.logoURL?.let { logoURL ->
                AsyncImage(
                    model = logoURL,
                    contentDescription = null,
                    modifier = Modifier
                        .size(44.dp)
                        .clip(RoundedCornerShape(8.dp)),
                    contentScale = ContentScale.Fit
                )
                Spacer(modifier = Modifier.size(12.dp))
            }
            // A null name leaves only the logo; if both fields are null, the card collapses to its
            // 16 dp of vertical padding on the background.
            bank.bankName?.let { bankName ->
                Text(
                    text = bankName,
                    style = textStyle(TextSize.Primary(16.sp)),
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}

@Composable
internal fun SbpModalHeader(
    modifier: Modifier = Modifier,
    action: (SbpAction) -> Unit
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Close taps are forwarded as SbpAction.OnClickClose, which is the only action this header
        // sends.
        TopBarBottomSheet(
            text = "Система Быстрых Платежей",
            clickClose = { action(SbpAction.OnClickClose) }
        )
        Spacer(modifier = Modifier.size(32.dp))
        Image(
            painter = painterResource(AppDrawables.ic_sbp_logo),
            contentDescription = null,
        )
        Spacer(modifier = Modifier.size(8.dp))
        // Centered alignment keeps wrapped lines of the prompt under the centered logo.
        Text(
            text = "Выберите Ваш банк для завершения оплаты",
            style = textStyle(TextSize.Secondary(16.sp)),
            textAlign = TextAlign.Center
        )
    }
}
