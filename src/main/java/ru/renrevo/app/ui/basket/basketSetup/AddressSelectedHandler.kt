/*
 * Turns a chosen address into a coroutine on the fragment's lifecycle scope that clears the
 * sheet's selected address state, shows loading on the method model, then passes it the address.
 */
package ru.renrevo.app.ui.basket.basketSetup

import ru.renrevo.app.ui.basket.setup.BasketSetupBottomSheet
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import ru.renrevo.app.ui.basket.newaddress.AddNewAddressFragment
import ru.renrevo.core.model.user.UserAddress

internal class AddressSelectedHandler(private val fragment: AddNewAddressFragment, private val sheet: BasketSetupBottomSheet) : (UserAddress) -> Unit {
    override fun invoke(it: UserAddress) {
        onAddressSelected(it)
    }

    fun onAddressSelected(it: UserAddress) {
        // The work is tied to the fragment's lifecycle, so it is cancelled if the fragment is
        // destroyed first.
        fragment.lifecycleScope.launch {
            sheet.selectAddressModel.selectedAddressState.value = null

            sheet.selectMethodModel.setLoading(true)

            sheet.selectMethodModel.selectAddress(address = it)
        }
    }
}
