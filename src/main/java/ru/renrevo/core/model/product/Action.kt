/*
 * Describes an action with a region, start and end dates, optional prices and optional other
 * products, and reduces it to an ActionProductShort.
 */
package ru.renrevo.core.model.product

import java.io.Serializable
import java.time.LocalDate
import ru.renrevo.core.model.productshort.ActionProductShort

data class Action(
        val id: Long,
        val description: String,
        val action: String,
        val region: Int,
        val startDate: LocalDate,
        val endDate: LocalDate,
        val icon: String?,
        val btnName: String?,
        val otherProducts: List<Product>?,
        val conditionPrice: Int?,
        val oldPrice: Double?,
        val price: Double?,
        val isGroup: Boolean?
)  : Serializable{
        /**
         * Passes only description, action and icon, positionally in that order; all other fields
         * are dropped.
         */
        fun toActionProductShort(): ActionProductShort{
                return ActionProductShort(description, action, icon)
        }
}
