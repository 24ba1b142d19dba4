package ru.renrevo.app.ui.payment.block

import drawables.AppDrawables
import commonres.CommonStringRes

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ru.renrevo.app.ui.payment.block.components.PaymentChooserContainer
import ru.renrevo.common.ui.basecompose.func.ErrorViewCell
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.backgroundColor
import ru.renrevo.common.ui.core.getStyleText

/**
 * Every user action from the container goes straight to actionPayment; this block holds no state
 * of its own.
 */
@Composable
fun PaymentChooserBlock(
    state: PaymentChooserBlockState,
    actionPayment: (PaymentChooserAction) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(backgroundColor(), shape = RoundedCornerShape(12.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
    ) {
        Text(
            text = "Способ оплаты",
            modifier = Modifier.fillMaxWidth(),
            style = TextSize.TextSizeR(20.sp).getStyleText(),
        )
        Spacer(modifier = Modifier.height(16.dp))
        // A null status shows only the title and spacer, with no body.
        when (state.status) {
            PaymentChooserBlockStatus.LOADING -> {
                // A fixed height stops the block from collapsing while loading.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(120.dp),
                    contentAlignment = Alignment.Center
                ) { CircularProgressIndicator() }
            }

            PaymentChooserBlockStatus.ERROR -> {
                // With empty text, only the icon and the generic error subtext carry the message.
                ErrorViewCell(
                    modifier = Modifier.fillMaxWidth(),
                    drawable = AppDrawables.ic_error_payment,
                    textTitle = "",
                    description = stringResource(id = CommonStringRes.Error_message)
                )
            }

            PaymentChooserBlockStatus.SUCCESS -> {
                // SUCCESS with a null ui draws nothing below the title, the same as a null status.
                state.ui?.let { stateUi ->
                    PaymentChooserContainer(
                        state = stateUi,
                        action = actionPayment
                    )
                }
            }

            null -> {}
        }
    }
}
