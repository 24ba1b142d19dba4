/*
 * Shows a promotion's code as a square QR image that spans the full width of a staggered grid. The
 * adapter picks this delegate for PromotionQrViewItem rows, inflates an ImageItemBinding and, on
 * every bind, encodes a fresh bitmap whose side comes from a dimension resource.
 */
package ru.renrevo.app.ui.promotions.details.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.adapter.ViewBindingDelegate
import barcode.QrCodeEncoder
import com.google.zxing.BarcodeFormat
import app.ui.binding.ImageItemBinding
import app.res.DimenIds

class PromotionQrDelegate : ViewBindingDelegate<PromotionQrViewItem>() {

	override fun isForViewType(items: List<*>, position: Int) = items[position] is PromotionQrViewItem

	override fun createBinding(
		layoutInflater: LayoutInflater,
		parent: ViewGroup
	): ImageItemBinding = ImageItemBinding.inflate(layoutInflater, parent, false)

	override fun bind(
		item: PromotionQrViewItem,
		holder: ViewBindingDelegate.BindingHolder
	) {
		val itemView = holder.containerView
		// The QR code takes the whole row of the staggered grid
		(itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.isFullSpan = true
		// getDimension returns pixels as a float, so a value of 240.6 becomes a 240-pixel side;
		// the same number is used for width and height.
		val imageSize = itemView.resources.getDimension(DimenIds.qrCodeSize).toInt()
		val qrCode = QrCodeEncoder().encode(item.code, BarcodeFormat.QR_CODE, imageSize, imageSize)
		// Binds again to the holder's root view to reach the image, then swaps in the new bitmap.
		ImageItemBinding.bind(itemView).image.setImageBitmap(qrCode)
	}

}
