/*
 * Switches the basket setup sheet between delivery and self-pickup. It first updates the map
 * markers. Only when the mode really changes does it reset the shop list and the shop filter. It
 * then pushes the mode into the dialog state, the sheet flag and the current state, clears the
 * selected method and address, logs an analytics event and refreshes the sheet.
 */
package ru.renrevo.app.ui.basket.basketSetup

import ru.renrevo.app.ui.basket.setup.BasketSetupBottomSheet
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import ru.renrevo.app.ui.delivery.dialog.DeliveryDialogState
import ru.renrevo.app.ui.shop.filter.ShopFilterViewModel
import ru.renrevo.app.utils.enums.AnalyticEvent
import ru.renrevo.app.utils.enums.AnalyticParameters

class ModeChangeHandler(private val sheet: BasketSetupBottomSheet) {
   fun onModeChanged(isDelivery: Boolean) {
      // Delivery clears every map object, while pickup removes only the user's placemark and
      // ignores any exception from that removal.
      if (isDelivery) {
         // Remove marker by clearing
         sheet.mapView?.map?.mapObjects?.clear()
      } else {
         sheet.userPlacemark?.let {
            try {
               sheet.mapView?.map?.mapObjects?.remove(it)
            } catch (e: Exception) {
            }
         }
      }
      // This is checked before isDeliveryFlow is updated below, so a repeated call with the same
      // mode keeps the shop list and filters.
      if (sheet.isDeliveryFlow.value != isDelivery) {
         sheet.selectMethodModel.shopsLiveData.value = emptyList()
         sheet.selectMethodModel.setDeliveryMode(isDelivery)
         val shopFilterViewModel: ShopFilterViewModel =
            ViewModelProvider(sheet.requireActivity(), sheet.viewModelFactory()).get(ShopFilterViewModel::class.java)
         shopFilterViewModel.setScreen("ShopsListInBasketSetupFragment", null)
         // The filter receives the list just emptied above, so it starts from an empty list.
         shopFilterViewModel.filters()
            .onNext(sheet.selectMethodModel.shopsLiveData.value ?: emptyList())
      }

      (sheet.selectMethodModel.dialogState.value as DeliveryDialogState).setDeliveryOption(
         isDelivery
      )
      sheet.isDeliveryFlow.value = isDelivery
      sheet.selectMethodModel.currentState()?.setDelivery(isDelivery)
      // The chosen method and address are reset in both modes, so no choice made in the old mode
      // carries over.
      sheet.selectMethodModel.selectedMethod.value = null
      (sheet.selectMethodModel.dialogState.value as DeliveryDialogState).setSelectedAddress(null)

      val name = AnalyticEvent.DelClick.toString()
      val params = Bundle()
      params.putString(AnalyticParameters.Action.displayName, AnalyticParameters.Tab.displayName)
      // The type is Del for delivery and Self for pickup.
      params.putString(
         AnalyticParameters.Type.displayName,
         (if (isDelivery) AnalyticParameters.Del else AnalyticParameters.Self).displayName
      )
      sheet.analytics.trackEvent(name, params)
      sheet.refreshAll()
   }
}
