/*
 * Loads the details page in stages as the list nears its end: product blocks first, and reviews
 * only after the blocks have loaded. Each callback reads the current view-model state instead of
 * keeping its own.
 */
package ru.renrevo.app.ui.catalog.product.details

import androidx.recyclerview.widget.LinearLayoutManager
import pagination.EndlessScrollListener
import ru.renrevo.app.domain.model.DataState

class PagingScrollListener(manager: LinearLayoutManager,private val fragment: ProductDetailsFragment)
    : EndlessScrollListener(manager) {


    override fun onLoadMore() {
        fragment.apply {
            // Blocks are requested only when none exist yet or the last attempt failed; any of the
            // detail arguments may be null.
            if(viewModelBlocks.blocks.value ==null || viewModelBlocks.blocks.value?.state == DataState.ERROR)
                        viewModelBlocks.requestBlocks(
                            productId,
                            isBeam,
                           viewModel.purchasableDetails.value?.details?.isAC,
                            viewModel.purchasableDetails.value?.details?.name,
                            viewModel.purchasableDetails.value?.details?.manufacturersAC
                        )
            // Reviews wait until blocks succeed and are skipped once they are present, loading or
            // failed.
            if(viewModelBlocks.blocks.value?.state == DataState.SUCCESS
                && viewModelReviews.reviewsFlow.value == null
                && !viewModelReviews.uiState.value.isError
                && !viewModelReviews.uiState.value.isLoading)
                viewModelReviews.requestProductDetails(productId, isBeam)
        }
    }
}
