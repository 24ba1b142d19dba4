/*
 * Checks that the bottom sheets opened from order details can be injected from App's own graph. It
 * also checks that each sheet's injected factory builds the view model that sheet expects. Each
 * sheet is a bare new instance, injected without being attached to an activity, so only the
 * injection wiring is exercised.
 */
package ru.renrevo.app.ui.order.modals

import androidx.lifecycle.ViewModel
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.renrevo.app.App
import ru.renrevo.app.core.platform.ViewModelFragment
import ru.renrevo.app.ui.order.modals.changeordertype.ChangeOrderTypeBottomSheet
import ru.renrevo.app.ui.order.modals.changeordertype.ChangeOrderTypeViewModel
import ru.renrevo.app.ui.order.modals.contactme.ContactMeBottomSheet
import ru.renrevo.app.ui.order.modals.contactme.ContactMeViewModel
import ru.renrevo.app.ui.order.modals.easyorderrefundmodal.EasyRefundBottomSheet
import ru.renrevo.app.ui.order.modals.easyorderrefundmodal.EasyRefundViewModel
import ru.renrevo.app.ui.order.modals.mergeorderwithcurrentbasket.MergeOrderWithCurrentBasketBottomSheet
import ru.renrevo.app.ui.order.modals.mergeorderwithcurrentbasket.MergeOrderWithCurrentBasketViewModel
import ru.renrevo.app.ui.order.modals.receiveordermodal.ReceiveOrderBottomSheet
import ru.renrevo.app.ui.order.modals.receiveordermodal.ReceiveOrderViewModel

/** The sheets the order details screen opens are injected from App's graph, and its factory builds each sheet's view model. */
@RunWith(RobolectricTestRunner::class)
class OrderSheetsInjectionTest {
    @Test
    fun orderDetailsSheetsGetTheirViewModels() {
        // Without @Config the application comes from the manifest, which is why the cast to App
        // holds here.
        val app = RuntimeEnvironment.getApplication() as App
        // Each sheet is paired with the view model class its factory should build.
        listOf<Pair<ViewModelFragment, Class<out ViewModel>>>(
            ChangeOrderTypeBottomSheet() to ChangeOrderTypeViewModel::class.java,
            EasyRefundBottomSheet() to EasyRefundViewModel::class.java,
            ReceiveOrderBottomSheet() to ReceiveOrderViewModel::class.java,
            ContactMeBottomSheet() to ContactMeViewModel::class.java,
            MergeOrderWithCurrentBasketBottomSheet() to MergeOrderWithCurrentBasketViewModel::class.java,
        ).forEach { (sheet, type) ->
            app.androidInjector().inject(sheet)
            // The failure message names the view model class, pointing at the pair that broke.
            assertTrue(type.name, type.isInstance(sheet.viewModelFactory.create(type)))
        }
    }
}
