/*
 * Renders the payment chooser from one PaymentChooserUi. The public composable switches on
 * state.cases, and only SuccessContent reaches the private methods column, which reads tabs, type,
 * messages and payMethods from that same state. The action callback reaches only the tabs and
 * methods blocks; the other variants draw from their own UI model alone.
 */
package ru.renrevo.app.ui.payment.block.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.renrevo.app.ui.payment.block.PaymentChooserAction
import ru.renrevo.common.ui.core.backgroundColor

@Composable
fun PaymentChooserContainer(
    modifier: Modifier = Modifier,
    state: PaymentChooserUi,
    action: (PaymentChooserAction) -> Unit
) {
    // Binding the value to content smart-casts each variant so its ui can be read.
    when (val content = state.cases) {
        is ContentState.PaymentWithMaster -> {
            PaymentBlockInfoMaster(modifier, content.ui)
        }

        is ContentState.AlcoWarning -> {
            PaymentBlockWarningAlco(modifier, content.ui)
        }

        ContentState.SuccessContent -> {
            PaymentChooserMethods(modifier, state, action)
        }

        is ContentState.AllPayServDown -> {
            PaymentBlockAllPayServDown(modifier, content.ui)
        }

        // A null cases value draws nothing, not even an empty background.
        null -> Unit
    }
}

@Composable
private fun PaymentChooserMethods(
    modifier: Modifier = Modifier,
    state: PaymentChooserUi,
    action: (PaymentChooserAction) -> Unit
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(backgroundColor()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Tabs sit above the type-specific content and are skipped when tabs is null.
        state.tabs?.let { tabsUi ->
            PaymentBlockTabs(tabsUi, action)
        }

        when (state.type) {
            PaymentChooserType.NOW -> {
                state.infoMessageNowUi?.let { message ->
                    Spacer(Modifier.height(8.dp))
                    PaymentBlockInfoMessage(state = message)
                }

                // блок с методами оплаты
                state.payMethods?.let { methods ->
                    PaymentBlockMethods(state = methods, action = action)
                }
            }

            PaymentChooserType.LATER -> {
                state.infoMessageLaterUi?.let { message ->
                    Spacer(Modifier.height(8.dp))
                    PaymentBlockInfoMessage(state = message)
                }
            }

            // With no type, only the tabs, if present, render inside the column.
            null -> Unit
        }
    }
}
