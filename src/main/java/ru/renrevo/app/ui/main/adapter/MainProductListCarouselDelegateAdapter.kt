/*
 * Renders a MainProductListCarouselsViewItem by hosting Compose content inside a list row. The
 * delegate claims rows holding that item type and inflates a compose host binding. On bind, it
 * sets content that reads the item's state flow. Every user action from the carousel is forwarded
 * to the optional ProductCarouselActions handler. Because each call goes through a safe call, a
 * delegate built without a handler still draws the carousel but drops all taps, paging and basket
 * requests.
 */
package ru.renrevo.app.ui.main.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import app.adapter.ViewBindingDelegate

import app.ui.binding.ComposeHostBinding as CatalogGridAllRecommendationBinding

import ru.renrevo.app.ui.main.adapter.components.MainProductListCarousel
import ru.renrevo.common.ui.core.RenreVoTheme

class MainProductListCarouselDelegateAdapter(
    private val productCarouselShortActions: ProductCarouselActions? = null,
    private val eventForAnalytics: CarouselAnalyticsEvent? = null
) : ViewBindingDelegate<MainProductListCarouselsViewItem>() {

    /**
     * Matches on the runtime type of the item at position, so a row with any other item falls to a
     * different delegate in the table.
     */
    override fun isForViewType(
        items: List<*>,
        position: Int
    ): Boolean {
        return items[position] is MainProductListCarouselsViewItem
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): CatalogGridAllRecommendationBinding {
        // The view is inflated without attaching it to parent, which leaves attaching the row to
        // the caller.
        return CatalogGridAllRecommendationBinding.inflate(inflater, parent, false)
    }

    /**
     * Re-binds the holder's existing view instead of inflating it, then replaces the Compose
     * content every time the row is bound.
     */
    override fun bind(
        item: MainProductListCarouselsViewItem,
        holder: ViewBindingDelegate.BindingHolder
    ) = with(CatalogGridAllRecommendationBinding.bind(holder.containerView)) {

        composeView.setContent {
            RenreVoTheme {
                MainProductListCarousel(
                    stateFlow = item.state,
                    onClickProducts = { id: String ->
                        if (item.titlePrevious != null) {
                            // onProductClick needs a non-null title, so a missing titlePrevious
                            // becomes an empty string. For example, id "42" with a null title
                            // calls onProductClick("42", "").
                            productCarouselShortActions?.onProductClick(id, item.titlePrevious)
                        } else {
                            productCarouselShortActions?.onProductClick(id, "")
                        }
                    },
                    onClickActionsConditionInfo = { title, description ->
                        productCarouselShortActions?.onCarouselInfo(
                            title = title,
                            description = description
                        )
                    },
                    onClickAddToBasket = {
                        productCarouselShortActions?.addProductToBasket(it)
                    },
                    loadNext = { params, currentPage ->
                        productCarouselShortActions?.onCarouselPageChanged(
                            params,
                            currentPage
                        )
                    },
                    onClickOpenCategory = { params, nameCategoryTopBar ->
                        productCarouselShortActions?.onCategoryClick(params, nameCategoryTopBar)
                    }
                )
            }
        }
    }
}
