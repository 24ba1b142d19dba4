/*
 * Holds three composable lambdas as object-level values, so each one is created once and then
 * reused.
 */
package ru.renrevo.app.ui.signup

import androidx.compose.runtime.Composable
import ru.renrevo.common.ui.core.AppTheme

public object ComposableSingletons {

  object SignUpDataFragmentKt {
    internal val lambda1: @Composable () -> Unit = {
        LabelGiveGiftsBirthdays()
    }

    /**
     * Wraps lambda1 in AppTheme, whereas lambda3 renders the same label with no theme.
     */
    internal val lambda2: @Composable () -> Unit = {
        AppTheme(content = lambda1)
    }

    public val lambda3: @Composable () -> Unit = {
        LabelGiveGiftsBirthdays()
    }
  }
}
