/*
 * Maps each visual state of a text field to a background colour, border colour and 16 sp text
 * style, all read inside composition from the shared theme helpers. borderColor falls back to the
 * background colour, so only Error, which overrides it with the critical red, has a border colour
 * distinct from its fill.
 */
package ru.renrevo.app.widgets.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.accentBackgroundColor
import ru.renrevo.common.ui.core.criticalRedColor
import ru.renrevo.common.ui.core.disablegroundColor
import ru.renrevo.common.ui.core.getStyleText
import ru.renrevo.common.ui.core.subBackgroundColor

enum class EditTextStates {
    Enabled {
        @Composable
        override fun backgroundColor(): Color = subBackgroundColor()

        @Composable
        override fun textStyle() = getStyleText(TextSize.Primary(16.sp))
    },
    /**
     * Disabled and ReadOnly keep the same 16 sp size but use different TextSize variants, and
     * ReadOnly reuses the Enabled background colour.
     */
    Disabled {
        @Composable
        override fun backgroundColor(): Color = disablegroundColor()

        @Composable
        override fun textStyle() = getStyleText(TextSize.Disabled(16.sp))
    },
    Error {
        @Composable
        override fun backgroundColor(): Color = accentBackgroundColor()

        @Composable
        override fun borderColor(): Color = criticalRedColor()

        @Composable
        override fun textStyle() = getStyleText(TextSize.Primary(16.sp))
    },
    ReadOnly {
        @Composable
        override fun backgroundColor(): Color = subBackgroundColor()

        @Composable
        override fun textStyle() = getStyleText(TextSize.ReadOnly(16.sp))
    };

    @Composable
    abstract fun backgroundColor(): Color

    @Composable
    open fun borderColor(): Color {
        return backgroundColor()
    }

    @Composable
    abstract fun textStyle(): TextStyle
}
