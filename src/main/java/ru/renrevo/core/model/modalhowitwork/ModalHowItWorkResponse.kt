/*
 * Holds a RegionBasketModal for region52 and one for region77, each null by default.
 */
package ru.renrevo.core.model.modalhowitwork

import java.io.Serializable

data class ModalHowItWorkResponse(
	val region52: RegionBasketModal? = null,
	val region77: RegionBasketModal? = null
): Serializable
