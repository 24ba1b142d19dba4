/*
 * Shows a product's image gallery as a single list entry. The delegate takes list positions
 * holding a ProductImagesViewItem and inflates a Compose host binding, imported under an alias. On
 * bind it renders the item's images with ProductDetailsImages inside the app theme, and passes
 * image clicks and the scroll callback on to the listener, which may be null.
 */
package ru.renrevo.app.ui.catalog.product.details.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter.ViewBindingDelegate
import app.ui.binding.ComposeHostBinding as CatalogGridAllRecommendationBinding
import ru.renrevo.app.ui.catalog.product.details.ProductDetailsImages
import ru.renrevo.common.ui.core.RenreVoTheme

class ProductImagesDelegateAdapter(
    private val listener: ProductGalleryListener?
) : ViewBindingDelegate<ProductImagesViewItem>() {

    override fun isForViewType(items: List<*>, position: Int): Boolean =
        items[position] is ProductImagesViewItem


    override fun createBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): CatalogGridAllRecommendationBinding {
        // The RecyclerView attaches the row view itself, so it is not attached to the parent here.
        return CatalogGridAllRecommendationBinding.inflate(layoutInflater, parent, false)
    }


    override fun bind(
        item: ProductImagesViewItem,
        holder: BindingHolder
    ) {
        // Each bind calls setContent on the recycled view again, which replaces the composition
        // shown for the previous item.
        with(CatalogGridAllRecommendationBinding.bind(holder.containerView)) {
            composeView.setContent {
                RenreVoTheme {
                    // With a null listener both callbacks do nothing. The scroll callback is
                    // passed on as onDismissed.
                    ProductDetailsImages(
                        images = item.images,
                        onClickListener = { listener?.onImageSelected(it) },
                        onEventAnalystsScroll = { listener?.onDismissed() },
                    )
                }
            }
        }
    }

}
