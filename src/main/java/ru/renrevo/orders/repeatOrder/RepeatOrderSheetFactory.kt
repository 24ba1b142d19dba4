/*
 * Implements the repeat-order navigator by returning the repeat-order bottom sheet for the given
 * order id, which may be null.
 */
package ru.renrevo.orders.repeatOrder

import androidx.fragment.app.DialogFragment
import navigation.RepeatOrderNavigator
import javax.inject.Inject

class RepeatOrderSheetFactory @Inject constructor() : RepeatOrderNavigator {
    override fun createRepeatOrder(orderId: String?): DialogFragment = RepeatOrderBottomSheet.newInstance(orderId)
}
