/*
 * Stores a chosen UserAddress in the method view model, after clearing the map's address state and
 * marking the address as changed. The work runs in the fragment's lifecycleScope, so it is dropped
 * if that fragment is already destroyed.
 */
package ru.renrevo.app.ui.basket.setup

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import ru.renrevo.app.ui.basket.newaddress.AddNewAddressFragment
import ru.renrevo.core.model.user.UserAddress

class AddressSelectedListener(
    private val fragment: AddNewAddressFragment,
    private val sheet: BasketSetupBottomSheet,
) : (UserAddress) -> Unit {

    override fun invoke(it: UserAddress) {
        fragment.lifecycleScope.launch {
            sheet.selectAddressMapViewModel.addressState.value = null
            sheet.selectMethodViewModel.setAddressChanged(true)
            sheet.selectMethodViewModel.savedAddress.value = it
        }
    }
}
