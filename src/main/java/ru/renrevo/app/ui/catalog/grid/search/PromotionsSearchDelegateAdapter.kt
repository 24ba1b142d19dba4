/*
 * Shows a PromotionsSearchItem inside a RecyclerView cell by hosting Compose content: common
 * promotions first, then personal ones, each under a title. The delegate claims positions that
 * hold this item type and inflates a compose-host binding. In bind, it widens the cell across all
 * staggered-grid columns before setting the content. Clicks go back to the optional
 * PromotionsSearchActions. A boolean that flips on each updateListFlow emission is passed to the
 * personal-promotions renderer as updateState.
 */
package ru.renrevo.app.ui.catalog.grid.search

import app.adapter.ViewBindingDelegate
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.ui.binding.ComposeHostBinding as CatalogGridAllRecommendationBinding
import app.res.MainResourceIds
import ru.renrevo.app.ui.promotions.preview.CommonPromotionsSuccessRender
import ru.renrevo.app.ui.promotions.preview.PreviewPersonalPromotionsSuccessRender
import ru.renrevo.app.widgets.TitleMainScreenRender
import ru.renrevo.common.ui.core.AppTheme
import ru.renrevo.core.model.promotion.Promotion
import ru.renrevo.core.model.promotion.PromotionType

class PromotionsSearchDelegateAdapter(
    private val promotionsSearchActions: PromotionsSearchActions?,
) : ViewBindingDelegate<PromotionsSearchItem>() {

    override fun isForViewType(items: List<*>, position: Int): Boolean = items[position] is PromotionsSearchItem

    override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup): CatalogGridAllRecommendationBinding =
        CatalogGridAllRecommendationBinding.inflate(layoutInflater, parent, false)

    override fun bind(item: PromotionsSearchItem, holder: BindingHolder) {

        (holder.containerView.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.isFullSpan = true
        CatalogGridAllRecommendationBinding.bind(holder.containerView).composeView.setContent {
            AppTheme {

                // It starts as true and only toggles, so its value shows that an update arrived,
                // not what changed.
                val isUpdate = remember { mutableStateOf(true) }

                // Flip the state on every list update to force recomposition
                LaunchedEffect(Unit) {
                    // Because the effect is keyed on Unit, collection starts once when this
                    // content enters composition and is cancelled when it leaves.
                    item.updateListFlow.collect {
                        isUpdate.value = !isUpdate.value
                    }
                }

                // A null promotion id is dropped, so onPromotionClick only receives non-null ids;
                // when promotionsSearchActions is null, both callbacks do nothing.
                PromotionsSearchRender(
                    listPersonal = item.listPersonal,
                    listCommon = item.listCommon,
                    onClickPromotion = { id, type ->
                        id?.let { promotionsSearchActions?.onPromotionClick(it, type) }
                    },
                    updateState = isUpdate.value,
                    onClickAddToFavorites = { id, nameStock ->
                        promotionsSearchActions?.onPromotionHeaderClick(id, nameStock)
                    }
                )
            }
        }

    }
}

/**
 * Stacks the sections vertically. Each section is drawn only when its list is non-null and
 * non-empty, but the 16dp spacer between them is always drawn.
 */
@Composable
private fun PromotionsSearchRender(
    listPersonal: List<Promotion>? = null,
    listCommon: List<Promotion>? = null,
    onClickPromotion: (String?, PromotionType) -> Unit = { _, _ -> },
    updateState: Boolean = false,
    onClickAddToFavorites: (String, String) -> Unit = { _, _ -> }
) {

    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        if (!listCommon.isNullOrEmpty()) {
            Spacer(modifier = Modifier.height(16.dp))
            TitleMainScreenRender(MainResourceIds.commonPromotionsTitle, null)
            Spacer(modifier = Modifier.height(16.dp))
            CommonPromotionsSuccessRender(onClickPromotion, listCommon)
        }

        // This spacer is drawn even when both lists are null or empty, so the cell keeps a height
        // of at least 16dp.
        Spacer(modifier = Modifier.height(16.dp))

        if (!listPersonal.isNullOrEmpty()) {
            TitleMainScreenRender(MainResourceIds.personalPromotionsTitle, null)
            Spacer(modifier = Modifier.height(16.dp))
            // updateState is passed through unchanged; flipping it is how each list emission
            // reaches this renderer.
            PreviewPersonalPromotionsSuccessRender(
                listPersonal,
                onClickPromotion,
                updateState,
                onClickAddToFavorites
            )
            Spacer(modifier = Modifier.height(16.dp))

        }
    }
}
