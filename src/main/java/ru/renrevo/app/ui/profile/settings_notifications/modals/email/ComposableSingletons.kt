/*
 * Holds fixed composable lambdas for the email settings modal: a title, an icon and an error-state
 * preview. Each one is created once as a singleton value, so it is reused instead of being rebuilt
 * on each use.
 */
package ru.renrevo.app.ui.profile.settings_notifications.modals.email

import U.v_2
import androidx.compose.foundation.layout.g
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import p.c_2
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.getStyleText
import s.b_2

internal object `ComposableSingletons$SettingsEmailScreenKt` {

    /**
     * Fixed "Email" label, styled by getStyleText from a TextSizeCapA size.
     */
    val emailTitle: @Composable () -> Unit = {
        Text(
            text = "Email",
            modifier = Modifier.g(),
            style = getStyleText(TextSize.TextSizeCapA(v_2.f(14)))
        )
    }

    /**
     * contentDescription is null, so accessibility services treat this icon as decorative.
     */
    val icon: @Composable () -> Unit = {
        Icon(b_2.a(c_2.a.a()), contentDescription = null)
    }

    // Preview of the email screen with an error status and prefilled input
    val screenPreview: @Composable () -> Unit = {
        SettingsEmailScreen(
            SettingsEmailState(
                SettingsEmailStatus.ErrorStatus(null),
                TextFieldValue("f"),
                true
            ),
            {}
        )
    }
}
