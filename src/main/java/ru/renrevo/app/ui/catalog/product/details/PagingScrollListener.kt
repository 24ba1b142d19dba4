package ru.renrevo.app.ui.catalog.product.details

import androidx.recyclerview.widget.LinearLayoutManager
import pagination.EndlessScrollListener
import ru.renrevo.app.domain.model.DataState

class PagingScrollListener(manager: LinearLayoutManager,private val fragment: ProductDetailsFragment)
    : EndlessScrollListener(manager) {


    /**
     * Blocks load first. They are requested when none have been loaded yet, or when the last
     * attempt failed.
     */
    override fun onLoadMore() {
        fragment.apply {
            if(blocksViewModel.blocks.value ==null || blocksViewModel.blocks.value?.state == DataState.ERROR)
                        // Before product details arrive, the detail fields are passed as null.
                        blocksViewModel.requestBlocks(
                            productId,
                            isBeam,
                           viewModel.productDetails.value?.details?.isAC,
                            viewModel.productDetails.value?.details?.name,
                            viewModel.productDetails.value?.details?.manufacturersAC
                        )
            // Reviews load only after blocks succeed, and only once. The call is skipped while
            // reviews are loading or after they have failed.
            if(blocksViewModel.blocks.value?.state == DataState.SUCCESS
                && reviewsViewModel.pendingReviews.value == null
                && !reviewsViewModel.state.value.isError
                && !reviewsViewModel.state.value.isLoading)
                reviewsViewModel.loadReviews(productId, isBeam)
        }
    }
}
