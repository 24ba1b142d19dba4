/*
 * Guards the sheet's confirm step. It shows a helper message and stops if a slot is expiring. It
 * does the same if the method page container is not ready in delivery mode, or not finished in
 * pickup mode. Otherwise it goes on to address handling in a coroutine for delivery, or to the
 * shop result for pickup.
 */
package ru.renrevo.app.ui.basket.basketSetup

import ru.renrevo.app.ui.basket.setup.BasketSetupBottomSheetStates
import ru.renrevo.app.ui.basket.setup.BasketSetupBottomSheet
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class OrderSetupCheckAction(private val sheet: BasketSetupBottomSheet) {
   fun check() {
      val st = sheet.currentStateFlow.value as? BasketSetupBottomSheetStates.ShowBasketSetup
      if (st != null && st.slotExpiringMode) {
         sheet.onHelperMessageRequested()
         return
      }
      if (sheet.isDeliveryFlow.value) {
         val state: BasketSetupBottomSheetStates? = sheet.currentStateFlow.value
         val pageContainer = state?.methodPageContainer
         // With no state or no page container, the check is skipped and the flow continues.
         if (state != null && pageContainer != null) {
            if (!pageContainer.isReady()) {
               sheet.onHelperMessageRequested()
               return
            }
         }
      }
      if (!sheet.isDeliveryFlow.value) {
         val state: BasketSetupBottomSheetStates? = sheet.currentStateFlow.value
         val pageContainer = state?.methodPageContainer
         if (state != null && pageContainer != null) {
            if (!pageContainer.isFinished()) {
               sheet.onHelperMessageRequested()
               return
            }
         }
      }

      if (sheet.isDeliveryFlow.value) {
         // Launched on the sheet's lifecycle scope, so it runs asynchronously and is cancelled
         // when that lifecycle is destroyed.
         sheet.lifecycleScope.launch {
            sheet.handleAddressSelection()
         }
      } else {
         sheet.onShopsResult()
      }
   }
}
