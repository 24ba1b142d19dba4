/*
 * Success callback that ignores its Unit result and posts a SUCCESS Data holding the address given
 * at construction to the view model's addressResult.
 */
package ru.renrevo.app.ui.delivery.dialog

import ru.renrevo.app.domain.model.Data
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.core.model.user.UserAddress

class SaveAddressSuccessHandler(
    private val viewModel: SelectMethodViewModel,
    private val userAddress: UserAddress
) : (Unit) -> Unit {
    override fun invoke(result: Unit) {
        viewModel.addressResult().postValue(Data(DataState.SUCCESS, userAddress))
    }
}
