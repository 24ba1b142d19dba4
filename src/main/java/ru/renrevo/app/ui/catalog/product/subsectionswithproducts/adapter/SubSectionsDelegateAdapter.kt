/*
 * Binds SubSectionProductsItem rows. It takes those positions by type and inflates a Compose host
 * whose root gets the sub-sections container id. On bind it sets a themed render built from the
 * item's fields and routes taps to the injected SubSectionProductsActions.
 */
package ru.renrevo.app.ui.catalog.product.subsectionswithproducts.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter.ViewBindingDelegate
import resources.R
import app.ui.binding.ComposeHostBinding as CatalogGridAllRecommendationBinding
import ru.renrevo.app.ui.catalog.product.subsectionswithproducts.CatalogGridSubSectionWithBannerSuccessRender
import ru.renrevo.common.ui.core.RenreVoTheme

class SubSectionsDelegateAdapter(private val subSectionProductsActions: SubSectionProductsActions) :
    ViewBindingDelegate<SubSectionProductsItem>() {
    override fun isForViewType(items: List<*>, position: Int): Boolean {
        return items[position] is SubSectionProductsItem
    }

    override fun createBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): CatalogGridAllRecommendationBinding {
        return CatalogGridAllRecommendationBinding.inflate(layoutInflater, parent, false).also {
            // StaggeredSubSectionsAdapter lets the row with this id span both columns.
            it.root.id = R.id.subSectionsContainer
        }
    }

    override fun bind(item: SubSectionProductsItem, holder: ViewBindingDelegate.BindingHolder) {
        // Content is set again on every bind, so a recycled row shows the current item's banner,
        // title and list.
        CatalogGridAllRecommendationBinding.bind(holder.containerView).composeView.setContent {
            RenreVoTheme {
                CatalogGridSubSectionWithBannerSuccessRender(
                    banner = item.banner,
                    title = item.title,
                    eventOpenDeepLink = { subSectionProductsActions.onDeepLink(it) },
                    list = item.list,
                    expandSubSections = item.expandSubSections,
                    onClickSubSection = { categoryId, tagName ->
                        categoryId?.let {
                            subSectionProductsActions.onCategorySelected(it)
                            subSectionProductsActions.onTagSelected(tagName, item.title ?: "")
                        }
                    }
                )
            }
        }
    }
}
