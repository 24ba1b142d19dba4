/*
 * Maps a nullable integer icon code to OrderStatusSubTitleIconDTO: 1 gives Time, 2 gives
 * Attention, and null or any other code gives null.
 */
package ru.renrevo.data.network.deserializer

import com.squareup.moshi.FromJson
import ru.renrevo.data.models.order.OrderStatusSubTitleIconDTO

class OrderStatusSubTitleIconDeserializer {

    @FromJson
    fun fromJson(json: Int?): OrderStatusSubTitleIconDTO? {
        return when (json) {
            1 -> OrderStatusSubTitleIconDTO.Time
            2 -> OrderStatusSubTitleIconDTO.Attention
            else -> null
        }
    }

}
