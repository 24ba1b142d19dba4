/*
 * A list row holding one promotion code to be drawn as a QR image.
 */
package ru.renrevo.app.ui.promotions.details.adapter

import app.adapter.DiffItem

class PromotionQrViewItem(val code: String) : DiffItem {
	/**
	 * The tag is built only from the code, so two rows with equal codes count as the same item.
	 */
	override fun uniqueTag() = "PromotionQrViewItem$code"
}
