package app.setup

import java.time.LocalDate
import ru.renrevo.core.model.basket.DeliveryInfo
import ru.renrevo.core.model.shop.ShopLocation

/**
 * The basket's setup as it stood before a change (delivery or pickup, date, shop, region), kept by
 * the basket repository so that the change can be undone.
 */
data class BasketInfo(
    val isSsg: Boolean?,
    val date: LocalDate?,
    val deliveryInfo: DeliveryInfo?,
    val shopLocation: ShopLocation?,
    val regionId: Int?,
    val isAlco: Boolean?
)
