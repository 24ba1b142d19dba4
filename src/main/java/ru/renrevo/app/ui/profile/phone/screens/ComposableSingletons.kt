/*
 * Holds shared composable lambdas as single object-level instances, so the same values are reused
 * on every recomposition.
 */
package ru.renrevo.app.ui.profile.phone.screens

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import app.res.DrawableIds

/**
 * Composable-лямбды экрана ChangePhoneScreen.
 */
object ComposableSingletons {

    val placeholderContent: @Composable () -> Unit = {}

    /**
     * Color.Unspecified keeps the drawable's own colours instead of tinting it with the current
     * content colour.
     */
    val iconContent: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = DrawableIds.changePhoneIcon),
            contentDescription = null,
            tint = Color.Unspecified
        )
    }
}
