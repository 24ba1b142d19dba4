/*
 * Holds Compose content lambdas in an object, so each is created once, when the object is first
 * used, and the same instance is reused wherever it is passed. Two fill image states with a
 * placeholder box, one lays out sample cells of each size, and two render the sections grid from
 * preview data.
 */
package ru.renrevo.app.ui.catalog.grid.sections

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope
import preview.CatalogPreviewData
import ru.renrevo.app.domain.model.catalog.CatalogGridSectionItemSizeUIO
import ru.renrevo.common.extensions.cellPlaceholder
import ru.renrevo.common.ui.core.AppColors

internal object CatalogGridRootSectionsRenderSingletons {

    /**
     * Ignores its state argument and draws a Box centered in the image scope, painted with the
     * placeholder color; the Box has no size modifier of its own.
     */
    val successImageContent: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.b_2.c_2) -> Unit =
        @Composable {
            Box(
                modifier = Modifier.align(Alignment.Center)
                    .background(AppColors.placeholder()),
            )
        }

    /**
     * Draws the same centered placeholder box as successImageContent, so both states look
     * identical; the state argument is unused.
     */
    val loadingImageContent: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.b_2.b_3) -> Unit =
        @Composable {
            Box(
                modifier = Modifier.align(Alignment.Center)
                    .background(AppColors.placeholder()),
            )
        }

    /**
     * Emits four 128 dp tall cells in the order L, S, S, L with no container of its own, so the
     * caller's layout decides how they are arranged; each cell's width and cellPlaceholder use the
     * same size entry.
     */
    val sizeSamplesContent: @Composable () -> Unit = {
        Box(
            modifier = Modifier.height(128.dp)
                .width(CatalogGridSectionItemSizeUIO.L.widthCellDp)
                .cellPlaceholder(CatalogGridSectionItemSizeUIO.L.widthCell),
        ) {}
        Box(
            modifier = Modifier.height(128.dp)
                .width(CatalogGridSectionItemSizeUIO.S.widthCellDp)
                .cellPlaceholder(CatalogGridSectionItemSizeUIO.S.widthCell),
        ) {}
        Box(
            modifier = Modifier.height(128.dp)
                .width(CatalogGridSectionItemSizeUIO.S.widthCellDp)
                .cellPlaceholder(CatalogGridSectionItemSizeUIO.S.widthCell),
        ) {}
        Box(
            modifier = Modifier.height(128.dp)
                .width(CatalogGridSectionItemSizeUIO.L.widthCellDp)
                .cellPlaceholder(CatalogGridSectionItemSizeUIO.L.widthCell),
        ) {}
    }

    /**
     * Passes the preview sections to the grid with no-op click and search handlers; the !! throws
     * a NullPointerException if the preview data has no sections.
     */
    val itemsListContent: @Composable () -> Unit = {
        CatalogGridRootSectionsRender(
            sections = CatalogPreviewData.get().sections!!,
            onItemClick = {},
            onSearchClick = { _, _ -> },
        )
    }

    /**
     * Has the same body as itemsListContent but is a separate lambda instance.
     */
    val itemsListPreviewContent: @Composable () -> Unit = {
        CatalogGridRootSectionsRender(
            sections = CatalogPreviewData.get().sections!!,
            onItemClick = {},
            onSearchClick = { _, _ -> },
        )
    }
}
