/*
 * Binds the product header card from a ProductMainItem. It shows the product name, the optional
 * original name, and a favourite button whose icon follows inFavorites. It also fills a row of
 * marks (hit, new, vintage, beam and a styled title) plus an optional styled description, all read
 * from item.productDetails. The hit, new, vintage and beam marks are set on both branches and the
 * style title is reset hidden first, because a recycled row would otherwise keep the previous
 * product's state. Taps on the favourite button go to the listener's onRetry.
 */
package ru.renrevo.app.ui.catalog.product.details.adapter

import app.adapter.ViewBindingDelegate
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.ui.binding.ProductTouchableCardBinding
import app.res.DimenIds
import app.res.DrawableIds
import ru.renrevo.app.core.extension.hide
import ru.renrevo.app.core.extension.show

class ProductMainDelegate(
    private val mainDataListener: ProductRetryListener?
) : ViewBindingDelegate<ProductMainItem>() {
    override fun isForViewType(items: List<*>, position: Int): Boolean =
        items[position] is ProductMainItem

    override fun createBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): ProductTouchableCardBinding =
        ProductTouchableCardBinding.inflate(layoutInflater, parent, false)

    override fun bind(item: ProductMainItem, holder: ViewBindingDelegate.BindingHolder) {
        with(ProductTouchableCardBinding.bind(holder.containerView)) {
            val productDetails = item.productDetails
            // capitalize upper-cases only the first character of the name.
            subtitleView.text = productDetails.name.capitalize()
            productDetails.originalName.let { original ->
                tvOriginalName.isVisible = original.isNullOrEmpty().not()
                tvOriginalName.text = original
            }
            btnFavorite.setOnClickListener {
                mainDataListener?.onRetry()
            }
            imageView.setImageResource(
                if (productDetails.inFavorites)
                    DrawableIds.favoriteSelected
                else
                    DrawableIds.favoriteUnselected
            )
            // The favourite button is hidden while favoriteProgressVisible is true and shown again
            // once it turns false.
            btnFavorite.isVisible = !item.favoriteProgressVisible
            productDetails.apply {

                // The marks container shows when any mark applies. A non-null infoStyle counts
                // even if it carries no title text.
                includedItem.llSpecialMarks.isVisible = isHit || inBeam || infoStyle != null || isNew || vintage != null

                // The title starts hidden so it only shows when the title style below has text.
                // Otherwise a recycled row could keep an old title visible.
                includedItem.styleTitle.isVisible = false
                infoStyle?.let { style ->
                    style.descriptionStyle?.let { descriptionStyle ->
                        infoStyleDescription.apply {
                            // The description text and colour are set only when text is non-null.
                            // Color.parseColor throws IllegalArgumentException for a colour string
                            // it cannot parse.
                            descriptionStyle.text?.let {
                                text = descriptionStyle.text
                                descriptionStyle.textColor?.let { setTextColor(android.graphics.Color.parseColor(it)) }
                                isVisible = true
                            }
                        }
                    }

                    style.titleStyle?.let { titleStyle ->
                        includedItem.styleTitle.apply {
                            // The title shows only when its text is non-null. Its size is 14 in sp
                            // units, the unit used by the float textSize setter.
                            titleStyle.text?.let {
                                text = titleStyle.text
                                isVisible = true
                                textSize = 14f
                                titleStyle.textColor?.let { setTextColor(android.graphics.Color.parseColor(it)) }
                                // The background is built as a filled rectangle whose corner
                                // radius is the cornerRadius dimension, read in pixels.
                                titleStyle.bgColor?.let { bgColor ->
                                    GradientDrawable().apply {
                                        shape = GradientDrawable.RECTANGLE
                                        setColor(android.graphics.Color.parseColor(bgColor))
                                        cornerRadius = holder.containerView.resources.getDimension(
                                            DimenIds.cornerRadius
                                        )
                                    }.let { setBackgroundDrawable(it) }
                                }
                            }
                        }
                    }
                }
                // The hit mark is shown at 14 sp when isHit is true and hidden otherwise.
                if (isHit) {
                    includedItem.tvHit.apply {
                        textSize = 14f
                        show()
                    }
                } else {
                    includedItem.tvHit.hide()
                }

                if (isNew) {
                    includedItem.markNew.show()
                } else {
                    includedItem.markNew.hide()
                }

                // The vintage mark shows the vintage value as text, or is hidden when there is
                // none.
                if (vintage != null) {
                    includedItem.vintage.apply {
                        show()
                        // The repeated read of vintage is not smart-cast, so the empty-string
                        // fallback keeps the result a String.
                        text = vintage?.toString() ?: ""
                    }
                } else {
                    includedItem.vintage.hide()
                }

                // The beam icon follows inBeam directly.
                includedItem.ivBeam.isVisible = inBeam

                // This final check overrides the earlier isVisible = true. For example, a
                // description text of "" is assigned above but then hidden here. A null infoStyle
                // also hides the description.
                infoStyleDescription.isVisible = !infoStyle?.descriptionStyle?.text.isNullOrEmpty()
            }
        }
    }
}
