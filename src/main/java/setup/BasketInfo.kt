package setup

import java.time.LocalDate
import java.time.LocalDateTime
import ru.renrevo.core.model.basket.DeliveryInfo
import ru.renrevo.core.model.shop.ShopLocation

/** The basket's current setup behind the setup block: how and when it is received, and where. */
data class BasketInfo(
    val isDelivery: Boolean,
    val isAlcoVisible: Boolean?,
    val alcoInfoText: Boolean?,
    val isExpress: Boolean,
    val timeDeliveryDisplay: String,
    val slotId: Int?,
    val masterId: String?,
    val shop: ShopLocation?,
    val deliveryInfo: DeliveryInfo?,
    val orderDate: LocalDate?,
    val dateNow: LocalDateTime,
    val canBeAdded: Boolean?,
    val userTt: Boolean?
)
