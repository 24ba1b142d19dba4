/*
 * Gives the cell width for each catalog grid section size, in dp from the screen configuration and
 * in pixels from the current view. Each size subtracts 16 per side and 12 per gap between cells
 * from the full width, then divides what is left. The width functions are composable and can only
 * be called during composition.
 */
package ru.renrevo.app.domain.model.catalog

import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

enum class CatalogGridSectionItemSizeUIO {
    /**
     * Full width minus both side margins; for example, a 360 dp screen gives 328 dp.
     */
    XL {
        @SuppressLint("ConfigurationScreenWidthHeight")
        @Composable
        override fun getWidthCellDp() = LocalConfiguration.current.screenWidthDp.dp - 16.dp * 2

        // width of the view in pixels
        @Composable
        override fun getWidthCell() = (LocalView.current.width - 16 * 2).toFloat()
        override val iconSize: DpSize
            get() = DpSize(
                107.dp,
                80.dp
            )
    },
    /**
     * Two thirds of a three-column row. At 360 dp this gives (360-44)/3*2 ≈ 210.7 dp. The pixel
     * version uses integer division, so 1080 px gives 1036/3 = 345, times 2, which is 690.
     */
    L {
        @SuppressLint("ConfigurationScreenWidthHeight")
        @Composable
        override fun getWidthCellDp() = (LocalConfiguration.current.screenWidthDp.dp - 16.dp - 16.dp - 12.dp) / 3 * 2

        @Composable
        override fun getWidthCell() = ((LocalView.current.width - 16 - 16 - 12) / 3 * 2).toFloat()
        override val iconSize: DpSize
            get() = DpSize(
                107.dp,
                80.dp
            )
    },
    /**
     * Half of the width left after the margins and one gap; a 360 dp screen gives 158 dp.
     */
    M {
        @SuppressLint("ConfigurationScreenWidthHeight")
        @Composable
        override fun getWidthCellDp() = (LocalConfiguration.current.screenWidthDp.dp - 16.dp - 16.dp - 12.dp) / 2

        @Composable
        override fun getWidthCell() = ((LocalView.current.width - 16 - 16 - 12) / 2).toFloat()
        override val iconSize: DpSize
            get() = DpSize(
                107.dp,
                80.dp
            )
    },
    /**
     * A third of the width left after the margins and two gaps. At 360 dp this gives about 101.3
     * dp, and 1080 px gives 1024/3, truncated to 341.
     */
    S {
        @SuppressLint("ConfigurationScreenWidthHeight")
        @Composable
        override fun getWidthCellDp() = (LocalConfiguration.current.screenWidthDp.dp - 16.dp - 16.dp - 12.dp - 12.dp) / 3

        @Composable
        override fun getWidthCell() = ((LocalView.current.width - 16 - 16 - 12 - 12) / 3).toFloat()
        override val iconSize: DpSize
            get() = DpSize(
                107.dp,
                80.dp
            )
    };

    /**
     * All four sizes return 107 by 80 dp, building a new DpSize on each read.
     */
    abstract val iconSize: DpSize
    abstract @Composable
    fun getWidthCellDp(): Dp
    abstract @Composable
    fun getWidthCell(): Float

    /**
     * Every size has the same 128 dp height; this function is not composable, so it can be called
     * outside composition.
     */
    fun getHeightCell() = 128.dp
}
