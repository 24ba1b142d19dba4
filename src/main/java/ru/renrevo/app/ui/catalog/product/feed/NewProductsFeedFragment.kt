package ru.renrevo.app.ui.catalog.product.feed

import android.os.Bundle
import ru.renrevo.app.ui.catalog.product.details.ProductDetailsFragment
import ru.renrevo.app.ui.common.adapter.delegates.ProductItem
import ru.renrevo.app.utils.enums.AnalyticParameters
import ru.renrevo.core.model.filter.ProductFilterData

class NewProductsFeedFragment : ProductsFeedFragment() {

    /**
     * Arguments are built in init, so every instance gets the same filter, category 0 and the
     * isBeam() result at construction.
     */
    init {
        val data = ProductFilterData.default().apply {
            // Order 1 sets this feed apart from BestPriceProductsFeedFragment, which uses order 2.
            order = 1
        }
        arguments = Bundle().apply {
            putSerializable("PARAM_FILTER", data)
            putInt("PARAM_CATEGORY", 0)
            putBoolean("PARAM_IS_BEAM", isBeam())
        }
    }

    override fun onProductClick(item: ProductItem) {
        // Tracked before navigating, with New as the algorithm and Home as the place.
        analytics.trackEvent(AnalyticParameters.Block.displayName,
            Bundle().apply {
                putString(AnalyticParameters.Act.displayName, AnalyticParameters.ToProduct.displayName)
                putString(AnalyticParameters.Algorithm.displayName, AnalyticParameters.New.displayName)
                putString(AnalyticParameters.Place.displayName, AnalyticParameters.Home.displayName)
            })

        router.navigateTo(ProductDetailsFragment.newInstance(
            item.product.id,
            isBeam(),
            productsViewModel.categoryId,
            ProductDetailsFragment.Fragments.NewProductsFeed,
            tag = sharedViewModel.tag.value))
    }
}
