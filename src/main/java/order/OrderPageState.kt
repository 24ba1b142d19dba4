package order

import ru.renrevo.common.ui.basecompose.func.ActionButtonStates

/**
 * The order's contents block on the order details screen: the items, the sub-orders label, the
 * difference warning and the add-to-order offer with its button.
 */
data class OrderPageState(
    val basketItems: List<BasketItemData>? = null,
    val showStructureLabel: Boolean? = null,
    val comment: String? = null,
    val isAddToOrderAvailable: Boolean? = null,
    val hasAdditionalOrder: Boolean? = null,
    val additionalOrderTitle: String? = null,
    val additionalOrderDescription: String? = null,
    val additionalOrderButtonState: ActionButtonStates = ActionButtonStates.Enabled
)
