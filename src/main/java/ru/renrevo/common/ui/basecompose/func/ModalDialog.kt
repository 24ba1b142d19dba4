/*
 * Builds bottom-sheet dialogs in Compose. The main renderer lays out, from top to bottom, a header
 * with a close action, a picture, an optional title and description, an optional secondary button
 * and a required primary button. An overload taking a State reads its value and forwards every
 * argument to that renderer. The error and styled variants call the main renderer with fixed
 * string and drawable resources. The loading variant uses the same header but draws placeholder
 * blocks painted with customBrush in place of content.
 */
package ru.renrevo.common.ui.basecompose.func

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import resources.R
import ru.renrevo.common.extensions.customBrush
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.getStyleText
import ru.renrevo.common.ui.core.backgroundColor

/**
 * Overload for callers holding a State. Reading buttonStates.value inside this composable
 * subscribes it, so changing the State recomposes the sheet. The default is a remembered Enabled
 * state that nothing here changes. The other overload has no default for buttonStates, so a call
 * that leaves buttonStates out resolves to this one.
 */
@Composable
fun DialogBottomSheetRender(
    titleBottomSheet: String?,
    title: String? = null,
    description: String? = null,
    @DrawableRes drawableRes: Int,
    colorTintDrawableRes: Color? = null,
    buttonText: String,
    @DrawableRes buttonDrawable: Int? = null,
    buttonStates: State<ActionButtonStates> = remember { mutableStateOf(ActionButtonStates.Enabled) },
    modes: ActionButtonModes? = null,
    onClickButton: () -> Unit,
    onClickClose: () -> Unit,
    buttonSecondText: String? = null,
    buttonSecondDrawable: Int? = null,
    buttonSecondStates: State<ActionButtonStates>? = null,
    modesSecond: ActionButtonModes? = null,
    onClickSecondButton: (() -> Unit)? = null
) {
    // Arguments are passed by position, so their order must stay identical to the other overload's
    // parameters. Moving one, such as modes before buttonStates, would route values into the wrong
    // slots.
    DialogBottomSheetRender(
        titleBottomSheet,
        title,
        description,
        drawableRes,
        colorTintDrawableRes,
        buttonText,
        buttonDrawable,
        buttonStates.value,
        modes,
        onClickButton,
        onClickClose,
        buttonSecondText,
        buttonSecondDrawable,
        buttonSecondStates,
        modesSecond,
        onClickSecondButton
    )
}

/**
 * Main renderer. Every other dialog in the file goes through it. It takes the primary button's
 * state as a plain value, while the secondary button's state stays a State and is read below.
 */
@Composable
fun DialogBottomSheetRender(
    titleBottomSheet: String?,
    title: String? = null,
    description: String? = null,
    @DrawableRes drawableRes: Int,
    colorTintDrawableRes: Color? = null,
    buttonText: String,
    @DrawableRes buttonDrawable: Int? = null,
    buttonStates: ActionButtonStates,
    modes: ActionButtonModes? = null,
    onClickButton: () -> Unit,
    onClickClose: () -> Unit,
    buttonSecondText: String? = null,
    buttonSecondDrawable: Int? = null,
    buttonSecondStates: State<ActionButtonStates>? = null,
    modesSecond: ActionButtonModes? = null,
    onClickSecondButton: (() -> Unit)? = null
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(backgroundColor())
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The header always shows, even when titleBottomSheet is null, and its close action calls
        // onClickClose.
        TitleBottomSheet(title = titleBottomSheet, onClose = onClickClose)
        Spacer(modifier = Modifier.size(32.dp))
        // With no tint, Image draws the drawable in its own colors. With a tint such as Color.Red,
        // Icon recolors it in that single color.
        if (colorTintDrawableRes == null) Image(
            painterResource(id = drawableRes),
            contentDescription = null
        )
        else Icon(
            painterResource(id = drawableRes),
            contentDescription = null,
            tint = colorTintDrawableRes
        )
        // The title and its 16.dp gap appear only for a non-null title. An empty string still adds
        // the gap.
        if (title != null) {
            Spacer(modifier = Modifier.size(16.dp))
            Text(
                text = title,
                textAlign = TextAlign.Center,
                style = getStyleText(TextSize.Title(20.sp))
            )
        }
        if (description != null) {
            Spacer(modifier = Modifier.size(8.dp))
            Text(
                text = description,
                textAlign = TextAlign.Center,
                style = getStyleText(TextSize.Description(16.sp))
            )
        }
        Spacer(modifier = Modifier.size(32.dp))
        // The secondary button appears only when its text, click handler and State are all
        // non-null. Missing any one of them hides it silently. Its icon and mode may stay null.
        if (buttonSecondText != null &&
            onClickSecondButton != null &&
            buttonSecondStates != null
        ) {
            // The secondary button sits above the primary one and falls back to the Soft mode.
            ActionButtonWithStates(
                modifier = Modifier
                    .heightIn(min = 48.dp)
                    .fillMaxWidth(),
                text = buttonSecondText,
                icon = buttonSecondDrawable,
                onClick = onClickSecondButton,
                state = buttonSecondStates.value,
                mode = modesSecond ?: ActionButtonModes.Soft()
            )
            Spacer(modifier = Modifier.size(16.dp))
        }
        // The primary button is always drawn and falls back to Green with TypeHeightButton.NULL
        // when modes is null.
        ActionButtonWithStates(
            modifier = Modifier
                .heightIn(min = 48.dp)
                .fillMaxWidth(),
            text = buttonText,
            icon = buttonDrawable,
            onClick = onClickButton,
            state = buttonStates,
            mode = modes ?: ActionButtonModes.Green(TypeHeightButton.NULL)
        )
        Spacer(modifier = Modifier.size(16.dp))
    }
}

/**
 * Error sheet with one button that only dismisses. The button and the header close both call
 * onClickClose.
 */
@Composable
fun DialogErrorBottomSheetCloseRender(
    title: String?,
    onClickClose: () -> Unit
) {
    DialogBottomSheetRender(
        titleBottomSheet = title,
        title = stringResource(R.string.error_dialog_title),
        description = stringResource(R.string.error_dialog_description),
        drawableRes = R.drawable.error_dialog_image,
        buttonText = stringResource(R.string.error_dialog_close_button),
        onClickButton = onClickClose,
        onClickClose = onClickClose
    )
}

/**
 * Shows the same fixed error texts and image as the close-only variant, but the button uses the
 * action-button string and calls its own onClickButton.
 */
@Composable
fun DialogErrorBottomSheetRender(
    title: String?,
    onClickButton: () -> Unit,
    onClickClose: () -> Unit
) {
    DialogBottomSheetRender(
        titleBottomSheet = title,
        title = stringResource(R.string.error_dialog_title),
        description = stringResource(R.string.error_dialog_description),
        drawableRes = R.drawable.error_dialog_image,
        buttonText = stringResource(R.string.error_dialog_action_button),
        onClickButton = onClickButton,
        onClickClose = onClickClose
    )
}

/**
 * Skeleton sheet with the main renderer's layout. Unlike the main renderer it has no outer
 * padding, so spacing comes from the Spacers and the widths below.
 */
@Composable
fun DialogLoadingBottomSheetRender(
    title: String?,
    onClickClose: () -> Unit
) = Column(
    modifier = Modifier
        .background(backgroundColor()),
    horizontalAlignment = Alignment.CenterHorizontally
) {
    Spacer(modifier = Modifier.size(16.dp))
    TitleBottomSheet(title = title, onClose = onClickClose)
    Spacer(modifier = Modifier.size(32.dp))
    // The widths passed to customBrush come from LocalView width in pixels minus 64 pixels. The
    // box sizes themselves are set in dp.
    Box(
        modifier = Modifier
            .size(135.dp)
            .customBrush(
                width = (LocalView.current.width - 64).toFloat()
            )
    )
    Spacer(modifier = Modifier.size(16.dp))
    // Line widths follow the screen width in dp minus 64.dp. On a 360dp screen that gives 296.dp
    // for this and the next block. The button placeholder subtracts only 32.dp, giving 328.dp.
    Box(
        modifier = Modifier
            .height(24.dp)
            .width(LocalConfiguration.current.screenWidthDp.dp - 64.dp)
            .customBrush(
                width = (LocalView.current.width - 64).toFloat()
            )
    )
    Spacer(modifier = Modifier.size(8.dp))
    Box(
        modifier = Modifier
            .height(60.dp)
            .width(LocalConfiguration.current.screenWidthDp.dp - 64.dp)
            .customBrush(
                width = (LocalView.current.width - 64).toFloat()
            )
    )
    Spacer(modifier = Modifier.size(32.dp))
    Box(
        modifier = Modifier
            .height(48.dp)
            .width(LocalConfiguration.current.screenWidthDp.dp - 32.dp)
            .customBrush(
                width = (LocalView.current.width - 64).toFloat()
            )
    )
    Spacer(modifier = Modifier.size(32.dp))
}

/** The picture a dialog sheet shows above its texts. */
enum class DialogStyle(@DrawableRes val image: Int) {
    /**
     * Each image reaches DialogBottomSheetRenderWithStates below as drawableRes with no tint, so
     * the sheet draws it through Image in its own colors. That function passes its plain btnState,
     * which selects the overload taking a value. It also adds a cancel button above the positive
     * one. That button's remembered state stays Enabled, and it calls onClickCancel, as the header
     * close does.
     */
    Request(R.drawable.ic_contact_call_again),
    Cancel(R.drawable.ic_contact_call_cancel),
    Big(R.drawable.ic_success)
}

/** A dialog sheet with the style's picture, the positive button in btnState and a cancel button. */
@Composable
fun DialogBottomSheetRenderWithStates(
    title: String?,
    text: String,
    textDescription: String? = null,
    dialogStyle: DialogStyle,
    buttonPositive: String,
    btnState: ActionButtonStates,
    onClickPositive: () -> Unit,
    onClickCancel: () -> Unit
) = DialogBottomSheetRender(
    titleBottomSheet = title,
    title = text,
    description = textDescription,
    drawableRes = dialogStyle.image,
    buttonText = buttonPositive,
    buttonStates = btnState,
    onClickButton = onClickPositive,
    onClickClose = onClickCancel,
    buttonSecondText = stringResource(R.string.cancel),
    buttonSecondStates = remember { mutableStateOf(ActionButtonStates.Enabled) },
    onClickSecondButton = onClickCancel
)
