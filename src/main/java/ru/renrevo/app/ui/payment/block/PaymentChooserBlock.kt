/*
 * Draws the payment-method card and builds the immutable state it shows. PaymentChooserBlock reads
 * only the status and ui of a PaymentChooserBlockState and passes every user action to its
 * callback without handling it. The plain functions buildState, selectTab and resetSelection each
 * return a new state made with copy and leave their input unchanged. buildState has to run first
 * to produce a SUCCESS state with a ui. selectTab and resetSelection then change that ui, and they
 * leave a state whose ui is null as it is.
 */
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

import ru.renrevo.app.R
import ru.renrevo.app.ui.payment.block.components.PaymentBlockAllPayServDownUi
import ru.renrevo.app.ui.payment.block.components.ContentState
import ru.renrevo.app.ui.payment.block.components.PaymentBlockInfoMasterUi
import ru.renrevo.app.ui.payment.block.components.PaymentBlockInfoMessageUi
import ru.renrevo.app.ui.payment.block.components.PaymentBlockMethodsUi
import ru.renrevo.app.ui.payment.block.components.PaymentBlockAddNewMethodState
import ru.renrevo.app.ui.payment.block.components.PaymentChooserType
import ru.renrevo.app.ui.payment.block.components.PaymentChooserUi
import ru.renrevo.app.ui.payment.block.components.PaymentBlockTabsUi
import ru.renrevo.app.ui.payment.block.components.PaymentBlockWarningAlcoUi
import ru.renrevo.app.ui.payment.components.BindingsItemMode
import ru.renrevo.app.ui.payment.components.toBindingState
import ru.renrevo.app.ui.payment.components.toState
import ru.renrevo.core.model.helper.StringsModel
import ru.renrevo.core.model.payment.PaymentType
import ru.renrevo.core.model.payment.PaymentTypes

/**
 * Renders a fixed header and then one body chosen by status; actions raised inside the success
 * content go straight to actionPayment.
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
        // A null status shows only the header, and so does SUCCESS with a null ui, so content
        // appears only once both status and ui are set.
        when (state.status) {
            PaymentChooserBlockStatus.LOADING -> {
                // The spinner is centred in a box with a fixed height of 120dp, so the height of
                // the loading card does not depend on any content.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(120.dp),
                    contentAlignment = Alignment.Center
                ) { CircularProgressIndicator() }
            }

            PaymentChooserBlockStatus.ERROR -> {
                // The error cell gets an empty title, so only the icon and the generic error
                // message string describe the failure.
                ErrorViewCell(
                    modifier = Modifier.fillMaxWidth(),
                    drawable = AppDrawables.ic_error_payment,
                    textTitle = "",
                    description = stringResource(id = CommonStringRes.Error_message)
                )
            }

            PaymentChooserBlockStatus.SUCCESS -> {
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

/**
 * Returns a copy in which the tabs, the method list and every binding in it are disabled, while
 * the tab type, cases and selection flags are kept; a null ui, tabs or payMethods stays null.
 * Nothing in this function turns them back on; buildState is what produces enabled parts.
 */
fun resetSelection(currentState: PaymentChooserBlockState): PaymentChooserBlockState {
    val ui = currentState.ui?.let {
        it.copy(
            tabs = it.tabs?.copy(
                isEnabled = false,

                ),
            payMethods = it.payMethods?.let { method ->
                method.copy(
                    isEnabled = false,
                    bindings = method.bindings.map { item ->
                        item.copy(isEnabled = false)
                    }
                )
            }
        )
    }
    return currentState.copy(
        ui = ui
    )
}

/**
 * Builds the whole chooser state from the order parameters, the outage texts and the available
 * payment list. Both the checkout and the payment-details variants are built on every call, and
 * place only picks which one is returned. The two variants share the same filtered bindings,
 * allowed-to-add list and add button.
 */
fun buildState(
    place: PaymentChooserBlockPlace,
    chooserBlockParam: PaymentChooserBlockParam,
    payServicesText: StringsModel?,
    paymentList: PaymentTypes
): PaymentChooserBlockState {

    val currentPaymentType = chooserBlockParam.currentPaymentBinding
    // hasAlco and isAllPayServDown are nullable flags, so comparing them with true turns null into
    // false.
    val hasAlco = chooserBlockParam.hasAlco == true
    // infoMaster is true when masterId is null or blank, so the master branch below runs only when
    // masterId is non-blank.
    val infoMaster = chooserBlockParam.masterId.isNullOrBlank()
    val isDelivery = chooserBlockParam.isDelivery
    val isAllPayServDown = chooserBlockParam.isAllPayServDown == true

    // Order matters: the first true branch wins, so a pay-services outage outranks alcohol only
    // when hasAlco is not true; null hasAlco counts as false here.
    val cases = when {
        isAllPayServDown && !hasAlco -> {
            ContentState.AllPayServDown(
                PaymentBlockAllPayServDownUi(
                    title = payServicesText?.title,
                    description = payServicesText?.description
                )
            )
        }

        hasAlco -> {
            ContentState.AlcoWarning(
                PaymentBlockWarningAlcoUi(
                    icon = R.drawable.ic_alco,
                    title = "Оплата заказов с алкоголем при получении"
                )
            )
        }

        // This branch is reached only when neither the outage case nor the alcohol case applies.
        // Example: masterId is set and the current binding is a card with a bindingId, so the
        // binding row is shown and message is null. If the current type is PAY_LATER instead, the
        // binding is dropped and the pay-later message is shown, worded for delivery or pickup.
        !infoMaster -> {
            ContentState.PaymentWithMaster(
                PaymentBlockInfoMasterUi(
                    binding = if (!currentPaymentType?.bindingId.isNullOrEmpty()
                        && currentPaymentType?.paymentType != PaymentType.PAY_LATER
                    ) {
                        toBindingState(
                            BindingsItemMode.DefaultMode,
                            currentPaymentType
                        )
                    } else null,
                    message =
                        if (chooserBlockParam.currentPaymentBinding?.paymentType == PaymentType.PAY_LATER)
                            PaymentBlockInfoMessageUi(
                                text = if (isDelivery)
                                    "Сначала проверю — можно оформить дозаказ, изменить время, способ получения и оплатить в течение дня. Не забудьте оплатить после сборки!"
                                else
                                    "Сначала проверю — мы пришлем уведомление, когда заказ будет собран. Оплатить можно заранее онлайн или при получении в магазине",
                                isActive = false
                            )
                        else null
                )
            )
        }

        else -> { // обычное состояние
            // With no outage, alcohol or master case, the block shows its normal content.
            ContentState.SuccessContent
        }
    }

    val pl = paymentList
    // Only PAY_LATER opens on the LATER type; any other type, or no current binding at all, starts
    // on NOW.
    val paymentType = when (chooserBlockParam.currentPaymentBinding?.paymentType) {
        PaymentType.PAY_LATER -> PaymentChooserType.LATER
        else -> PaymentChooserType.NOW
    }
    val addNewMethodBt = PaymentBlockAddNewMethodState("Добавить способ оплаты")
    // Only SBP_BIND entries from allowedToAdd are offered, and other addable types are dropped.
    val allowedToAdd = pl.allowedToAdd
        .filter { it.paymentType == PaymentType.SBP_BIND }
        .map { it.toState() }

    // Pay-later bindings are left out of the selectable list; pay-later is shown through the LATER
    // chooser type instead.
    val paymentsFiltered = pl.bindings.
        filter { it.paymentType != PaymentType.PAY_LATER }

    val paymentsListed = paymentsFiltered.map {
        // Each remaining binding is put in select mode and is selected when its bindingId equals
        // the current binding's. For example, a current id "42" marks the item whose id is "42".
        toBindingState(BindingsItemMode.SelectMode(selected = currentPaymentType?.bindingId == it.bindingId), it)
    }
    // Checkout variant: its tabs start enabled on the derived type, and it carries the computed
    // cases and both the NOW and LATER info texts, each worded by isDelivery.
    val tabs = PaymentChooserBlockState(
        status = PaymentChooserBlockStatus.SUCCESS,
        ui = PaymentChooserUi(
            type = paymentType,
            cases = cases,
            tabs = PaymentBlockTabsUi(
                type = paymentType,
                isEnabled = true,
            ),
            infoMessageNowUi = PaymentBlockInfoMessageUi(
                text = if (isDelivery)
                    "Сразу — сокращает время доставки заказа за счет автоматической оплаты сразу после сборки"
                else "Сразу — оплата спишется автоматически сразу после сборки",
                isActive = true
            ),
            infoMessageLaterUi = PaymentBlockInfoMessageUi(
                text = if (isDelivery)
                    "Сначала проверю — можно оформить дозаказ, изменить время, способ получения и оплатить в течение дня. Не забудьте оплатить после сборки!"
                else "Сначала проверю — мы пришлем уведомление, когда заказ будет собран. Оплатить можно заранее онлайн или при получении в магазине",
                isActive = true
            ),
            payMethods = PaymentBlockMethodsUi(
                isEnabled = true,
                bindings = paymentsListed,
                allowedToAdd = allowedToAdd,
                addNewMethodButton = addNewMethodBt
            )
        ),
        param = chooserBlockParam
    )
    // Payment-details variant: it always uses NOW and SuccessContent, so the computed cases go
    // unused here. It adds a prompt to add a card or bind SBP only when no selectable binding is
    // left after filtering.
    val paymentDetails = PaymentChooserBlockState(
        status = PaymentChooserBlockStatus.SUCCESS,
        ui = PaymentChooserUi(
            type = PaymentChooserType.NOW,
            cases = ContentState.SuccessContent,
            payMethods = PaymentBlockMethodsUi(
                isEnabled = true,
                bindings = paymentsListed,
                allowedToAdd = allowedToAdd,
                addNewMethodButton = addNewMethodBt,
                emptyPaymentInfo = if (paymentsListed.isEmpty())
                    PaymentBlockInfoMessageUi(
                        text = "Добавьте карту или привяжите СБП для подтверждения оплаты",
                        isActive = true
                    ) else null
            )
        ),
        param = chooserBlockParam
    )

    // The when covers every value of the enum, so any new place value must be given a variant
    // here.
    return when (place) {
        PaymentChooserBlockPlace.CHECKOUT -> tabs
        PaymentChooserBlockPlace.PAYMENT_DETAILS -> paymentDetails
    }
}

/**
 * Sets the shown chooser type and the tab strip's type together so the two match; nothing else
 * changes, and a null ui or null tabs stay null.
 */
fun selectTab(
    currentState: PaymentChooserBlockState,
    selectedTab: PaymentChooserType
): PaymentChooserBlockState {
    return currentState.copy(
        ui = currentState.ui?.copy(
            type = selectedTab,
            tabs = currentState.ui.tabs?.copy(
                type = selectedTab
            )
        )
    )
}
