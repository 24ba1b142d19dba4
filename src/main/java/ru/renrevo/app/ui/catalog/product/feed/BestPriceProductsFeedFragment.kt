package ru.renrevo.app.ui.catalog.product.feed

import android.os.Bundle
import ru.renrevo.app.ui.catalog.product.details.ProductDetailsFragment
import ru.renrevo.app.ui.common.adapter.delegates.ProductItem
import ru.renrevo.app.utils.enums.AnalyticParameters
import ru.renrevo.core.model.filter.ProductFilterData

class BestPriceProductsFeedFragment : ProductsFeedFragment() {

    /**
     * Arguments are built in init, so every instance gets the same filter, category 0 and the
     * isBeamMode() result at construction.
     */
    init {
        // Main-screen list 2 sets this feed apart from NewProductsFeedFragment, which uses list 1.
        val data = ProductFilterData.createDefault().copy(productListMainScreen = 2)
        arguments = Bundle().apply {
            putSerializable("PARAM_FILTER", data)
            putInt("PARAM_CATEGORY", 0)
            putBoolean("PARAM_IS_BEAM", isBeamMode())
        }
    }

    override fun onProductRemoved(item: ProductItem) {
        // Tracked before navigating, with BestPrice as the algorithm and Home as the place.
        analytics.trackEvent(AnalyticParameters.Block.displayName,
            Bundle().apply {
                putString(AnalyticParameters.Act.displayName, AnalyticParameters.ToProduct.displayName)
                putString(AnalyticParameters.Algorithm.displayName, AnalyticParameters.BestPrice.displayName)
                putString(AnalyticParameters.Place.displayName, AnalyticParameters.Home.displayName)
            })

        fragmentNavigation.pushFragment(ProductDetailsFragment.newInstance(
            item.product.id,
            isBeamMode(),
            viewModel.selectedBrand,
            ProductDetailsFragment.Fragments.BestPriceProductsFeed))
    }
}
