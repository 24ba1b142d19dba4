/*
 * Maps an integer input-type code to InputTypeDTO: 1 gives ITEM_BASED, 2 gives WEIGHT_BASED, and
 * any other value gives ITEM_WEIGHT_BASED.
 */
package ru.renrevo.data.network.deserializer

import com.squareup.moshi.FromJson
import ru.renrevo.data.models.product.InputTypeDTO

class InputTypeDeserializer {

    @FromJson
    fun fromJson(json: Int): InputTypeDTO {
        return when (json) {
            1 -> InputTypeDTO.ITEM_BASED
            2 -> InputTypeDTO.WEIGHT_BASED
            else -> InputTypeDTO.ITEM_WEIGHT_BASED
        }
    }
}
