package app.navigation

import ru.renrevo.common.ui.basecompose.BaseComposeBottomSheet

/**
 * Builds the payment-method sheet that other screens open; they hold this type and leave the
 * concrete sheet to PaymentMethodSheetFactory.
 */
interface PaymentNavigator {
    fun create(isDelivery: Boolean, isOrder: Boolean, bindingId: String?, orderId: String?): BaseComposeBottomSheet
}
