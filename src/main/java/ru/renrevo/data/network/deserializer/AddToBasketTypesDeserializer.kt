/*
 * Moshi adapter that maps the add-to-basket type string onto AddToBasketTypesDTO; "unavailable"
 * and any unrecognised string both become NotAvailable.
 */
package ru.renrevo.data.network.deserializer

import com.squareup.moshi.FromJson
import ru.renrevo.data.models.product.AddToBasketTypesDTO

class AddToBasketTypesDeserializer {
    @FromJson
    fun fromJson(json: String): AddToBasketTypesDTO {
        return when (json) {
            "selectDate" -> AddToBasketTypesDTO.SelectDate
            "unavailable" -> AddToBasketTypesDTO.NotAvailable
            "add2Basket" -> AddToBasketTypesDTO.AddToBasket
            "inStores" -> AddToBasketTypesDTO.InStores
            else -> AddToBasketTypesDTO.NotAvailable
        }
    }
}
