package navigation

import androidx.fragment.app.DialogFragment

/**
 * Builds the sheet that repeats an order (puts its goods in the basket again); screens hold this
 * type and leave the concrete sheet to the implementation (ru.renrevo.orders.repeatOrder.RepeatOrderSheetFactory).
 */
interface RepeatOrderNavigator {
    fun createRepeatOrder(orderId: String?): DialogFragment
}
