/*
 * Holds the top-bar image as one shared composable lambda; it draws the top bar icon with a null
 * content description, so accessibility services treat it as decorative.
 */
package ru.renrevo.app.ui.basket.additionalorder

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.painterResource
import app.res.DrawableIds

/**
 * composableLambdaInstance stores the lambda under a fixed integer key with tracking turned off,
 * and the cast gives it back its RowScope receiver type.
 */
internal object ComposableSingletonsShopsListInBasketSetupFragmentKt {
    // Image content for the TopBarRenreVo row
    val topBarImage: @Composable RowScope.() -> Unit = composableLambdaInstance(
        -104879541,
        false,
        @Composable { _: RowScope ->
            Image(
                painter = painterResource(DrawableIds.topBarIcon),
                contentDescription = null,
            )
        }
    ) as @Composable RowScope.() -> Unit
}
