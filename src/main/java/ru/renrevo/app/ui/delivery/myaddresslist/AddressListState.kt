/*
 * Three screen states for an address list: loading, an error holding a failure, or success with
 * possibly null addresses.
 */
package ru.renrevo.app.ui.delivery.myaddresslist

import ru.renrevo.core.model.error.Failure
import ru.renrevo.core.model.user.UserAddress

sealed class AddressListState {

    object Loading : AddressListState()

    class Error(
        private val failure: Failure
    ) : AddressListState()

    class Success(
        val addresses: List<UserAddress>? = null
    ) : AddressListState()
}
