package ru.renrevo.app.ui.basket

import ru.renrevo.app.ui.basket.assemblysettings.components.ButtonAssemblyPreferencesState
import ru.renrevo.app.ui.basket.compose_components.uiitems.BasketOrderDateLabel
import ru.renrevo.app.ui.basket.compose_components.uiitems.DeliveryInfoState
import ru.renrevo.app.ui.basket.compose_components.uiitems.KglProgressState
import ru.renrevo.app.ui.basket.compose_components.uiitems.NearestStoreButtonUi
import ru.renrevo.app.ui.basket.compose_components.uiitems.OrderCombinedItemUi
import ru.renrevo.app.ui.basket.compose_components.uiitems.PackingUi
import ru.renrevo.app.ui.basket.compose_components.uiitems.PlaceAdditionalOrderItemUi
import ru.renrevo.app.ui.basket.compose_components.uiitems.PromoCodeUiState
import ru.renrevo.app.ui.basket.compose_components.uiitems.SlicingButtonUi
import ru.renrevo.app.ui.basket.compose_components.uiitems.TotalInfoUi
import ru.renrevo.app.ui.basket.compose_components.uiitems.UndoChangesButtonUi
import ru.renrevo.app.ui.basket.compose_components.uiitems.WaitingLabelUi
import ru.renrevo.app.ui.basket.compose_components.uiitems.WarningInfoUi
import ru.renrevo.app.ui.basket.compose_components.uiitems.basketblock.BasketBlockUi
import ru.renrevo.app.widgets.compose.basketsetupblock.BasketSetupInfoUi

/**
 * Every property has a default, so BasketListUi() builds a complete value with no sections.
 * Optional parts are null, both block lists are empty, and only promoCodeUi is non-null, holding a
 * default PromoCodeUiState. Being a data class, equality compares all properties, and copy()
 * replaces chosen ones while sharing the rest by reference. Available and unavailable blocks are
 * kept in separate lists rather than one flagged list.
 */
data class BasketListUi(
    val basketWarning: WarningInfoUi? = null,
    val basketSetupItem : BasketSetupInfoUi? = null,
    val undoChanges: UndoChangesButtonUi? = null,
    val returnNearestStore: NearestStoreButtonUi? = null,

    val orderCombinedItem: OrderCombinedItemUi? = null,
    val orderListButtonItem: BasketOrderDateLabel? = null,
    val additionalOrderItemUi: PlaceAdditionalOrderItemUi? = null,
    val basketDeliveryInfoState: DeliveryInfoState? = null,
    val kglProgressUi: KglProgressState? = null,
    val waitingLabelUi: WaitingLabelUi? = null,

    val basketBlockAvailableUi: List<BasketBlockUi> = emptyList(),
    val basketBlockNotAvailableUi: List<BasketBlockUi> = emptyList(),

    val assemblyPreferencesButton: ButtonAssemblyPreferencesState? = null,
    val slicingButton: SlicingButtonUi? = null,
    val basketPackingUi: PackingUi? = null,

    val promoCodeUi: PromoCodeUiState = PromoCodeUiState(),

    val totalInfoUi: TotalInfoUi? = null,

    val infoBasketBottom: WarningInfoUi? = null
)
