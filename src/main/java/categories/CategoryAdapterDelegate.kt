/*
 * Binds every catalog row type into one photo-and-caption layout. It picks the binding by row
 * type, then sets the divider from the row's flag. Clicks go to the optional listener, and nothing
 * happens when the listener is null.
 */
package categories

import app.adapter.ViewBindingDelegate
import app.adapter.ViewBindingDelegate.BindingHolder
import androidx.core.view.isVisible
import app.res.DrawableIds
import app.res.MainResourceIds
import app.ui.binding.PhotoItemBinding

import android.view.LayoutInflater
import android.view.ViewGroup

class CategoryAdapterDelegate(
    private val categoryListener: CategoryListener?
) : ViewBindingDelegate<CatalogListItem>() {

    /**
     * Claims any CatalogListItem, so this delegate must cover every row type the adapter receives.
     */
    override fun isForViewType(items: List<*>, position: Int): Boolean =
        items[position] is CatalogListItem

    override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup): PhotoItemBinding =
        PhotoItemBinding.inflate(layoutInflater, parent, false)

    /**
     * Rows of a type not matched below still get their divider set.
     */
    override fun bind(item: CatalogListItem, holder: BindingHolder) {
        when (item) {
            is CategoryItem -> bindCategoryItem(item, holder)
            is CategoryPromotionItem -> bindCategoryPromotionItem(item, holder)
            is AllProductItem -> bindAllProductItem(item, holder)
            is AllPromotionsItem -> bindAllPromotionsItem(holder)
        }
        // Runs after the type-specific binding, for every row, so the divider always follows the
        // flag the controller last set.
        PhotoItemBinding.bind(holder.containerView).divider.isVisible = item.showDivider
    }

    private fun bindAllProductItem(item: AllProductItem, holder: BindingHolder) {
        with(PhotoItemBinding.bind(holder.containerView)) {
            caption.text = item.title
            photo.setImageResource(item.brand.smallLogo)
            root.setOnClickListener {
                categoryListener?.onAllProductClick()
            }
        }
    }

    /**
     * The caption and icon come from fixed resources, since the shared promotions object carries
     * no data.
     */
    private fun bindAllPromotionsItem(holder: BindingHolder) = with(PhotoItemBinding.bind(holder.containerView)) {
        caption.text = holder.containerView.context.getString(MainResourceIds.allPromotionsTitle)
        photo.setImageResource(DrawableIds.allPromotionsIcon)
        root.setOnClickListener {
            categoryListener?.onAllPromotionsClick()
        }
    }

    private fun bindCategoryItem(
        item: CategoryItem,
        holder: BindingHolder
    ) = with(PhotoItemBinding.bind(holder.containerView)) {
        caption.text = item.title
        // A null icon loads the transparent colour instead, so the photo never keeps an image from
        // an earlier bind of the same view.
        if (item.icon != null) {
            photo.setImageURI(item.icon)
        } else {
            photo.setImageResource(android.R.color.transparent)
        }
        root.setOnClickListener {
            // Passes the whole row, while promotion clicks pass only the id.
            categoryListener?.onCategoryItemClick(item)
        }
    }

    private fun bindCategoryPromotionItem(item: CategoryPromotionItem, holder: BindingHolder) =
        with(PhotoItemBinding.bind(holder.containerView)) {

            caption.text = item.title
            // Same null-icon handling as category rows, so a reused view shows no stale image.
            if (item.icon != null) {
                photo.setImageURI(item.icon)
            } else {
                photo.setImageResource(android.R.color.transparent)
            }
            root.setOnClickListener {
                categoryListener?.onCategoryPromotionClick(item.id)
            }
        }
}
