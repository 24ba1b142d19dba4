/*
 * Both ModalDialog overloads take the same kind of values under different names, and each reduces
 * its style object to a TypeHeightButton before calling the private ModalDialogContent.
 * ModalDialogContent stacks the picture, title, description and a full-width enabled Green
 * ActionButtonWithStates. Neither dialog removes itself: a dismiss request only calls onDismiss,
 * and the button click only calls onClickButton, so the caller must stop composing the dialog to
 * close it.
 */
package ru.renrevo.common.ui.basecompose.func

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.backgroundColor
import ru.renrevo.common.ui.core.getStyleText

/** A modal dialog that shows only a spinner while work goes on; dismissing it calls onDismiss. */
@Composable
fun SimpleModalDialog(modifier: Modifier?, onDismiss: () -> Unit) {
    // Under default dialog properties, a back press or a tap outside the dialog triggers
    // onDismissRequest.
    Dialog(onDismissRequest = onDismiss) {
        // The caller's modifier, or an empty Modifier when null, comes first, followed by the
        // rounded clip, background and 32dp padding around the spinner.
        Box(
            modifier = (modifier ?: Modifier)
                .clip(RoundedCornerShape(16.dp))
                .background(backgroundColor())
                .padding(32.dp),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator()
        }
    }
}

/** A modal dialog with a picture, a title, a description and one button of the style's height. */
@Composable
fun ModalDialog(
    modifier: Modifier?,
    title: String,
    description: String,
    @DrawableRes icon: Int,
    buttonText: String,
    buttonStyles: ButtonStyles,
    onClickButton: () -> Unit,
    onDismiss: () -> Unit
) = ModalDialogContent(modifier, title, description, icon, buttonText, buttonStyles.typeHeightButton, onClickButton, onDismiss)

/** The same dialog, its button as high as desireHeightButton asks. */
@Composable
fun ModalDialog(
    modifier: Modifier?,
    title: String,
    text: String,
    buttonTitle: String,
    @DrawableRes imageId: Int,
    desireHeightButton: DesireHeightButton,
    onBtnClick: () -> Unit,
    onDismissRequest: () -> Unit
) = ModalDialogContent(modifier, title, text, imageId, buttonTitle, desireHeightButton.typeHeightButton, onBtnClick, onDismissRequest)

/**
 * This body is shared by both ModalDialog overloads; the only height input it takes is
 * typeHeightButton.
 */
@Composable
private fun ModalDialogContent(
    modifier: Modifier?,
    title: String,
    description: String,
    @DrawableRes image: Int,
    buttonText: String,
    typeHeightButton: TypeHeightButton,
    onClickButton: () -> Unit,
    onDismiss: () -> Unit
) {
    Dialog(onDismissRequest = onDismiss) {
        // fillMaxWidth follows the caller's modifier, so the column spans the dialog's width
        // within whatever limits that modifier sets.
        Column(
            modifier = (modifier ?: Modifier)
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp))
                .background(backgroundColor())
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The vertical rhythm is 16dp above the picture, 16 below it, 8 between title and
            // description, and 24 before the button, all inside 16dp padding.
            Spacer(modifier = Modifier.size(16.dp))
            Image(painterResource(id = image), contentDescription = null)
            Spacer(modifier = Modifier.size(16.dp))
            Text(text = title, textAlign = TextAlign.Center, style = getStyleText(TextSize.Title(20.sp)))
            Spacer(modifier = Modifier.size(8.dp))
            Text(text = description, textAlign = TextAlign.Center, style = getStyleText(TextSize.Description(16.sp)))
            Spacer(modifier = Modifier.size(24.dp))
            // The state is fixed at Enabled, so this button never shows loading or disabled looks;
            // the height type passes into the Green mode, where ActionButton uses it as a minimum
            // height unless it is NULL.
            ActionButtonWithStates(
                modifier = Modifier.fillMaxWidth(),
                text = buttonText,
                onClick = onClickButton,
                state = ActionButtonStates.Enabled,
                mode = ActionButtonModes.Green(typeHeightButton)
            )
        }
    }
}
