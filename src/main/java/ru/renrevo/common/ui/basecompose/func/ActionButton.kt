/*
 * ActionButton reads state.value during composition and forwards it to ActionButtonWithStates, so
 * a change to the MutableState recomposes the button. ActionButtonWithStates builds the modifier
 * chain step by step: width, optional minimum height, clip and fill, then an optional border, and
 * finally a clickable that shares one interaction source with the pressed-state reader. The
 * content is either a spinner or a row of optional start icon, text column and end icon, all
 * tinted from the mode's text style. ActionButtonText only forwards to ActionButton with the text
 * alone.
 */
package ru.renrevo.common.ui.basecompose.func

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.renrevo.common.ui.core.disableColor

/**
 * The app's action button: the mode gives its colours and text, the state what it shows. It takes
 * clicks only while Enabled or Selected; Loading shows a spinner in place of the text.
 */
@Composable
fun ActionButton(
    modifier: Modifier = Modifier,
    text: String?,
    subText: String? = null,
    icon: Int? = null,
    isFullSize: Boolean = false,
    iconEnd: Int? = null,
    onClick: () -> Unit,
    state: MutableState<ActionButtonStates>,
    mode: ActionButtonModes? = null
) = ActionButtonWithStates(modifier, text, subText, icon, isFullSize, iconEnd, onClick, state.value, mode)

/** ActionButton for a caller that holds the state as a plain value. */
@Composable
fun ActionButtonWithStates(
    modifier: Modifier = Modifier,
    text: String?,
    subText: String? = null,
    icon: Int? = null,
    isFullSize: Boolean = false,
    iconEnd: Int? = null,
    onClick: () -> Unit,
    state: ActionButtonStates,
    mode: ActionButtonModes? = null
) {
    // A null mode falls back to a Green() mode.
    val buttonMode = mode ?: ActionButtonModes.Green()
    // The same source is given to clickable, so pressed tracks real touches on this button.
    val interaction = remember { MutableInteractionSource() }
    val pressed by interaction.collectIsPressedAsState()
    val shape = RoundedCornerShape(12.dp)
    // Checks run in order, so Disabled and Loading win over a press; Selected looks the same as a
    // held press.
    val fill = when {
        state == ActionButtonStates.Disabled -> buttonMode.disabledColor()
        state == ActionButtonStates.Loading -> buttonMode.loadingColor()
        pressed || state == ActionButtonStates.Selected -> buttonMode.pressedColor()
        else -> buttonMode.backgroundColor()
    }
    val border = buttonMode.borderColor()
    // fillMaxWidth is appended after the caller's modifier rather than before it.
    var box = if (isFullSize) modifier.fillMaxWidth() else modifier
    // NULL leaves the height to the content; any other type sets its height as a minimum, not a
    // fixed size.
    if (buttonMode.typeHeightButton != TypeHeightButton.NULL) box = box.heightIn(min = buttonMode.typeHeightButton.height)
    // Clipping first keeps the fill and the touch area inside the 12dp rounded shape.
    box = box.clip(shape).background(fill, shape)
    // The border is skipped when the mode gives no colour, and also in the Disabled state.
    if (border != null && state != ActionButtonStates.Disabled) box = box.border(1.dp, border, shape)
    // indication is null, so the only press feedback is the pressedColor fill; Loading and
    // Disabled make the button ignore clicks.
    Box(
        modifier = box.clickable(
            interactionSource = interaction,
            indication = null,
            enabled = state == ActionButtonStates.Enabled || state == ActionButtonStates.Selected,
            role = Role.Button,
            onClick = onClick
        ),
        contentAlignment = Alignment.Center
    ) {
        // The spinner replaces the whole row of icons and text, so the button's width can change
        // while loading.
        if (state == ActionButtonStates.Loading) {
            CircularProgressIndicator(modifier = Modifier.size(24.dp), color = buttonMode.loadingCircularColor(), strokeWidth = 2.dp)
        } else {
            // Disabled swaps only the colour, and because the icons take their tint from
            // style.color they grey out too.
            val style = buttonMode.textStyle().let { if (state == ActionButtonStates.Disabled) it.copy(color = disableColor()) else it }
            Row(
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Icons carry no content description, so they are decorative for accessibility.
                icon?.let { Icon(painterResource(it), contentDescription = null, tint = style.color) }
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    text?.let { Text(text = it, style = style, textAlign = TextAlign.Center) }
                    // The subtext uses the same style at 12sp and is left out when it is null or
                    // empty; a null text is left out as well.
                    if (!subText.isNullOrEmpty()) Text(text = subText, style = style.copy(fontSize = 12.sp), textAlign = TextAlign.Center)
                }
                iconEnd?.let { Icon(painterResource(it), contentDescription = null, tint = style.color) }
            }
        }
    }
}

/** An ActionButton with its text only. */
@Composable
fun ActionButtonText(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit,
    state: MutableState<ActionButtonStates>,
    mode: ActionButtonModes? = null
) = ActionButton(modifier = modifier, text = text, onClick = onClick, state = state, mode = mode)
