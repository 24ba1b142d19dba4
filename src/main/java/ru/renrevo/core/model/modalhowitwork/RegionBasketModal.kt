/*
 * Keeps five optional TypeOrder slots, from noDate to expressDelivery, all null by default.
 */
package ru.renrevo.core.model.modalhowitwork

import java.io.Serializable

data class RegionBasketModal(
	val noDate: TypeOrder? = null,
	val predPickup: TypeOrder? = null,
	val predDelivery: TypeOrder? = null,
	val expressPickup: TypeOrder? = null,
	val expressDelivery: TypeOrder? = null
): Serializable
