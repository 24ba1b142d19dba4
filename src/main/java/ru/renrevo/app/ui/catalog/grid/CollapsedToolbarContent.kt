/*
 * Connects the catalog grid container fragment's flows to CollapsedToolbarRender. It collects
 * basket setup, address approval and catalog stack state as Compose State, passes their current
 * values to the render, and routes each UI callback back to the fragment or its view model. A
 * LaunchedEffect listens to the view model's event flow: a Loaded event opens the delivery setup
 * sheet. The catalog stack is a list whose last element is the state on screen, and tab clicks
 * replace only that element.
 */
package ru.renrevo.app.ui.catalog.grid

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.ViewModelProvider
import app.dialog.ConfirmDialogFragment
import app.res.MainResourceIds
import ru.renrevo.app.ui.basket.modal.HowItWorkType
import ru.renrevo.app.ui.catalog.grid.toolbar.CollapsedToolbarRender
import ru.renrevo.app.ui.root.RootActivityViewModel
import ru.renrevo.app.widgets.compose.basketsetupblock.BasketSetupInfoState

/**
 * Контент в свёрнутом (collapsed) toolbar каталога.
 *
 * Это Compose-обёртка: читает состояния/параметры и даёт колбэки UI, которые дальше
 * рисуются через [CollapsedToolbarRender].
 */
internal class CollapsedToolbarContent(
    private val fragment: CatalogGridContainerFragment,
) {

    private companion object {

        /**
         * Every helper here just returns state.value. Callbacks call it when tapped, so they see
         * the value current at tap time, not at composition time.
         */
        fun basketSetupInfo(state: State<BasketSetupInfoState>): BasketSetupInfoState {
            return readBasketSetupInfo(state)
        }

        fun readBasketSetupInfo(state: State<BasketSetupInfoState>): BasketSetupInfoState {
            return state.value
        }

        fun readCatalogStates(state: State<List<CatalogStates>>): List<CatalogStates> {
            return state.value
        }

        fun readApproveAddressUi(state: State<ApproveAddressUi>): ApproveAddressUi {
            return state.value
        }
    }

    @Composable
    operator fun invoke() {
        // Keyed on Unit, the effect starts once when this content enters composition. Collection
        // stops when the content leaves composition.
        LaunchedEffect(Unit) {
            fragment.viewModel.eventFlow.collect { state ->
                when (state) {
                    is CatalogLoadState.Loaded -> {
                        fragment.showDeliverySetupSheet()
                    }

                    CatalogLoadState.Idle -> {
                        // no-op
                    }
                }
                // Runs after every event, Idle included, so the load state is reset whether or not
                // the sheet was shown.
                fragment.viewModel.clearCatalogLoadState()
            }
        }

        val basketSetupInfoState = fragment.viewModel.basketSetupState.collectAsState()

        val currentState = fragment.currentState.collectAsState()

        val approveAddressState = fragment.viewModel.state.collectAsState()

        // The catalog stack must never be empty: last() would throw here, and subList(0, size - 1)
        // in onClickTab would fail. A tab click on [A, B] with C gives [A, C]. The stack depth
        // never changes.
        CollapsedToolbarRender(
            basketSetupInfoUi = readBasketSetupInfo(basketSetupInfoState).ui,
            uiStateApproveAddress = readApproveAddressUi(approveAddressState),
            catalogStates = readCatalogStates(currentState).last(),
            onClickBasketInfo = { fragment.showDeliverySetupSheet() },
            clickInfoIconBasketSetup = {
                val rootViewModel = ViewModelProvider(fragment.requireActivity(), fragment.viewModelFactory)[RootActivityViewModel::class.java]
                val type = if (basketSetupInfo(basketSetupInfoState).data?.orderDate != null) {
                    // With an orderDate, PRE_DELIVERY is chosen only when deliveryInfo.isDelivery
                    // is true. A null deliveryInfo falls to PRE_PICKUP. Without an orderDate the
                    // type is NO_DATE. The RootActivityViewModel comes from the activity scope, so
                    // it is shared with the activity.
                    val info = basketSetupInfo(basketSetupInfoState).data
                    val isDelivery = info?.deliveryInfo?.isDelivery == true
                    if (isDelivery) HowItWorkType.PRE_DELIVERY else HowItWorkType.PRE_PICKUP
                } else {
                    HowItWorkType.NO_DATE
                }
                rootViewModel.showHowItWorkBottomSheet(type = type)
            },
            showDialogBlockBasket = {
                if (fragment.childFragmentManager.findFragmentByTag("ConfirmationDialog") == null) {
                    // Skipped while a dialog tagged ConfirmationDialog exists, so repeated taps
                    // show one dialog; nothing happens when data or masterId is null.
                    basketSetupInfo(basketSetupInfoState).data?.masterId?.let {
                        // only the last five characters of the guid are shown
                        val guid = if (it.length > 4) it.substring(it.length - 5, it.length) else it
                        // For masterId "abcdef12", the suffix "def12" is formatted into the
                        // waitingOrderMessage string.
                        val text = fragment.getString(
                            MainResourceIds.waitingOrderMessage,
                            guid
                        )
                        // The dialog shows no cancel button. It is added under the same tag the
                        // check above looks for.
                        ConfirmDialogFragment.Builder()
                            .setCancelVisible(false)
                            .setMessage(text)
                            .build()
                            .show(fragment.childFragmentManager, "ConfirmationDialog")
                    }
                }
            },
            onActionApproveAddress = { fragment.viewModel.onAction(it) },
            onClickTab = { sections ->
                fragment.viewModel.trackCategory(sections.categoryId)
                fragment.currentState.value = fragment.currentState.value.subList(0, fragment.currentState.value.size - 1) + sections
            }
        )
    }
}
