/*
 * Renders each SubSectionsItem row as Compose content inside a ComposeView. onBind passes the
 * item's subsections, product id, tags text and banner link to
 * CatalogGridSubSectionsWithBannerRender. Tag taps go to the SubSectionProductsActions given in
 * the constructor.
 */
package ru.renrevo.app.ui.catalog.product.subsectionswithproducts

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.ComposeHostBinding as BottomSheetBinding
import mf.BaseDelegateAdapter
import ru.renrevo.common.ui.core.Theme

class SubSectionsDelegateAdapter(
    private val subSectionProductsActions: SubSectionProductsActions
) : BaseDelegateAdapter<SubSectionsItem>() {

    override fun isForViewType(items: List<Any>, position: Int): Boolean =
        items[position] is SubSectionsItem

    override fun onCreateBinding(layoutInflater: LayoutInflater, parent: ViewGroup): BottomSheetBinding =
        BottomSheetBinding.inflate(layoutInflater, parent, false)

    override fun onBind(item: SubSectionsItem, holder: BaseDelegateAdapter.ViewHolder) {
        // Binds to the holder's existing view instead of inflating it, so setContent replaces
        // whatever composition the recycled view showed before.
        val binding = BottomSheetBinding.bind(holder.view)
        binding.composeView.setContent {
            Theme {
                CatalogGridSubSectionsWithBannerRender(
                    catalogSubSectionsItems = item.catalogSubSectionsItems,
                    productId = item.productId,
                    tagsText = item.tagsText,
                    bannerLink = item.bannerLink,
                    applyTagToFilter = { tagId, tagName ->
                        tagId?.let {
                            // A null tag id does nothing. Otherwise the filter is applied first,
                            // then onTagApplied gets the tag name and the product id, or an empty
                            // string when the id is null.
                            subSectionProductsActions.applyTagToFilter(it)
                            subSectionProductsActions.onTagApplied(tagName, item.productId.orEmpty())
                        }
                    },
                )
            }
        }
    }
}
