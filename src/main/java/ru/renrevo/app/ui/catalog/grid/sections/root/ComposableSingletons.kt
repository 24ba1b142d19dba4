/*
 * Defines two composable lambdas as file-level values. The first draws four empty boxes, each 128
 * dp high, in large, small, small, large order. Each box is sized and painted from its own
 * CatalogGridSectionItemSizeUIO cell width. The second calls renderSections on the sections of
 * PreviewCatalog.get(), using listener lambdas that ignore their arguments, so it shows sample
 * data and reacts to no clicks.
 */
package ru.renrevo.app.ui.catalog.grid.sections.root

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import preview.PreviewCatalog
import ru.renrevo.app.domain.model.catalog.CatalogGridSectionItemSizeUIO
import ru.renrevo.common.extensions.customBrush

// Empty cells of the large and small sizes, one after another
internal val CatalogGridRootSectionsRenderKt_renderLambda_1: @Composable () -> Unit = {
    Box(
        modifier = Modifier
            .height(128.dp)
            .width(CatalogGridSectionItemSizeUIO.L.widthCellDp)
            .customBrush(CatalogGridSectionItemSizeUIO.L.widthCell)
    ) {}
    Box(
        modifier = Modifier
            .height(128.dp)
            .width(CatalogGridSectionItemSizeUIO.S.widthCellDp)
            .customBrush(CatalogGridSectionItemSizeUIO.S.widthCell)
    ) {}
    Box(
        modifier = Modifier
            .height(128.dp)
            .width(CatalogGridSectionItemSizeUIO.S.widthCellDp)
            .customBrush(CatalogGridSectionItemSizeUIO.S.widthCell)
    ) {}
    Box(
        modifier = Modifier
            .height(128.dp)
            .width(CatalogGridSectionItemSizeUIO.L.widthCellDp)
            .customBrush(CatalogGridSectionItemSizeUIO.L.widthCell)
    ) {}
}

internal val CatalogGridRootSectionsRenderKt_renderLambda_2: @Composable () -> Unit = {
    renderSections(sections = PreviewCatalog.get().sections!!,
        onSectionSelected = { _, name -> },
        onItemClick = { item, _ -> }
    )
}
