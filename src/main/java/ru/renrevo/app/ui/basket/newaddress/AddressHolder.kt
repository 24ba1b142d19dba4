package ru.renrevo.app.ui.basket.newaddress

import app.api.DeliveryApi
import app.callback.ErrorCallback
import javax.inject.Inject
import ru.renrevo.core.model.yandex.Point

/** Whether the shop delivers to a found house (the new-address screen's check before it offers the house). */
class AddressHolder @Inject constructor(private val deliveryApi: DeliveryApi) {

    suspend fun isAvailable(geoPoint: Point, errorCallback: ErrorCallback?): Boolean =
        deliveryApi.isPointDeliverable(geoPoint, errorCallback)
}
