/*
 * Renders the payment details screen from two states. PaymentDetailsList picks a view by load
 * status and, only on success, passes both states and both action callbacks to
 * PaymentDetailsListRender. That renderer builds one scrolling column with these sections: payment
 * method chooser, gift cards, kgl write-off toggle, total payable, kgl accrual breakdown and
 * weight. The paymentByKgl flag is read by several sections and switches each between its "Rem"
 * and "Add" data, so one OnClickWriteKgl action changes the total, the accrued sum and the
 * breakdown list together.
 */
package ru.renrevo.app.ui.payment.details

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.res.MainResourceIds
import ru.renrevo.app.ui.order.details.components.KglInfoRender
import ru.renrevo.app.ui.order.details.components.WeightDetails
import ru.renrevo.app.ui.order.view.components.PaymentWriteKgls
import ru.renrevo.app.ui.order.view.components.TotalPayable
import ru.renrevo.app.ui.order.view.components.renderGiftCards
import ru.renrevo.app.ui.payment.block.PaymentChooserAction
import ru.renrevo.app.ui.payment.block.PaymentChooserBlock
import ru.renrevo.app.ui.payment.block.PaymentChooserBlockState
import ru.renrevo.common.ui.basecompose.func.ErrorView
import ru.renrevo.common.ui.basecompose.func.showLoadingIndicator
import ru.renrevo.common.ui.core.subBackgroundColor
import ru.renrevo.core.model.basket.KglInfo

@Composable
fun PaymentDetailsList(
    statePaymentDetails: PaymentDetailsStates,
    statePayment: PaymentChooserBlockState,
    actionPaymentDetails: (PaymentDetailsAction) -> Unit,
    actionPayment: (PaymentChooserAction) -> Unit
) {
    // An Error status whose error is null renders nothing, and any status other than these three
    // also falls through to an empty screen.
    when (statePaymentDetails.status) {
        is PaymentLoadStatus.Error -> statePaymentDetails.status.error?.let { ErrorView(it) }
        PaymentLoadStatus.Loading -> showLoadingIndicator()
        PaymentLoadStatus.Success -> PaymentDetailsListRender(
            statePaymentDetails,
            statePayment,
            actionPaymentDetails,
            actionPayment
        )
        else -> Unit
    }
}

@Composable
private fun PaymentDetailsListRender(
    statePaymentDetails: PaymentDetailsStates,
    statePayment: PaymentChooserBlockState,
    actionPaymentDetails: (PaymentDetailsAction) -> Unit,
    actionPayment: (PaymentChooserAction) -> Unit
) {
    val state = rememberLazyListState()

    // Items are spaced 8dp apart, and the content gets 96dp of extra padding below the last item.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(subBackgroundColor()),
        state = state,
        contentPadding = PaddingValues(bottom = 96.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        item {
            PaymentChooserBlock(statePayment, actionPayment)
        }
        item {
            // Gift cards appear only when details exist and hasAlco is false. haveMaster is true
            // when masterId has at least one non-whitespace character.
            statePaymentDetails.paymentDetails?.let {
                // Comparing with false means a null hasAlco hides the gift cards, while showHint
                // below uses != true, so a null hasAlco still shows the write-off block.
                if (it.hasAlco == false) {
                    renderGiftCards(
                        certificates = it.certificate,
                        haveMaster = it.masterId.isNullOrBlank().not(),
                        onClickGiftCard = { actionPaymentDetails(PaymentDetailsAction.OnClickSelectGiftCard(it)) },
                        addGiftCardClick = { actionPaymentDetails(PaymentDetailsAction.OnClickAddGiftCard) }
                    )
                }
            }
        }
        // Null details, a missing remaining count, or a count whose integer value is zero or less
        // hide the write-off block. Otherwise the integer count is shown.
        item {
            (statePaymentDetails.paymentDetails?.totalKgls?.totalRemKgls?.kglRem?.toInt()
                ?: 0).takeIf { it > 0 }?.let {
                PaymentWriteKgls(
                    countKgl = it,
                    isSelected = statePaymentDetails.paymentByKgl,
                    notHaveAlco = statePaymentDetails.paymentDetails?.hasAlco != true
                ) {
                    actionPaymentDetails(PaymentDetailsAction.OnClickWriteKgl)
                }
            }
        }
        item {
            // While kgl write-off is selected, the total comes from payInfoRem, and otherwise from
            // payInfoAdd. Missing details pass null through to TotalPayable.
            val payInfo =
                if (statePaymentDetails.paymentByKgl) statePaymentDetails.paymentDetails?.payInfo?.payInfoRem
                else statePaymentDetails.paymentDetails?.payInfo?.payInfoAdd

            TotalPayable(payInfo)

            Spacer(Modifier.height(16.dp))
        }
        item {
            val totalAddKgl =
                if (statePaymentDetails.paymentByKgl)
                    // With write-off selected, the accrued kgl sum is read from totalRemKgls
                    // rather than totalAddKgls, matching the remList chosen below.
                    statePaymentDetails.paymentDetails?.totalKgls?.totalRemKgls?.kglAdd
                else statePaymentDetails.paymentDetails?.totalKgls?.totalAddKgls?.kglAdd

            totalAddKgl?.let {
                // The non-null assertions cannot fail here, because totalAddKgl is only non-null
                // when paymentDetails was non-null in the chain above. The list is switched by the
                // same flag as the total and mapped to KglInfo pairs.
                KglInfoRender(
                    titleRes = MainResourceIds.kglInfoTitle,
                    totalKgl = it.toDouble(),
                    kglInfo =
                        (if (statePaymentDetails.paymentByKgl)
                            statePaymentDetails.paymentDetails!!.kglInfo.remList
                        else statePaymentDetails.paymentDetails!!.kglInfo.addList)
                            .map { KglInfo(it.info, it.kglAdd) }
                )
            }
        }
        item {
            // Missing details or weight show as 0.0 instead of hiding the section.
            WeightDetails(statePaymentDetails.paymentDetails?.totalWeight ?: 0.0)
        }
    }
}
