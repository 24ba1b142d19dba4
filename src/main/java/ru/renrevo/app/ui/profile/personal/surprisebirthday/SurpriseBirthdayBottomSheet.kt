/*
 * Shows a bottom sheet inviting the user to give a birth date for a birthday surprise, and reports
 * the choice back to the hosting activity. onCreateDialog forces the sheet open and dismisses it
 * once it is dragged hidden. onViewCreated then fills the inflated ComposeHostBinding's compose
 * view with the render function. The action button posts an empty fragment result under
 * PROFILE_SURPRISE_REQUEST on the activity's fragment manager before dismissing, whereas the close
 * icon dismisses without any result, so listeners can tell the two apart.
 */
package ru.renrevo.app.ui.profile.personal.surprisebirthday

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import app.ui.binding.ComposeHostBinding
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import ru.renrevo.app.widgets.BaseThemedActivity
import ru.renrevo.common.ui.core.RenreVoTheme
import icons.CommonIcons
import images.AppImages
import ru.renrevo.common.ui.basecompose.func.ActionButton
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.backgroundColor
import ru.renrevo.common.ui.core.textStyle
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class SurpriseBirthdayBottomSheet : BaseThemedActivity<ComposeHostBinding>() {
    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Configuration waits for the show listener, after the dialog has built its content. If
        // the material container view design_bottom_sheet cannot be found, the sheet keeps its
        // default behaviour.
        dialog.setOnShowListener { di ->
            val sheet = di as BottomSheetDialog
            val bottomSheet = sheet.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            bottomSheet?.let {
                val behavior = BottomSheetBehavior.from(it)
                // Opening expanded skips the collapsed peek height, and fit-to-contents lets the
                // expanded height follow the Compose content.
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                behavior.isFitToContents = true
                behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onSlide(bottomSheet: View, slideOffset: Float) {}
                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        // Dragging the sheet fully down ends in STATE_HIDDEN; dismissing there
                        // closes the dialog itself instead of leaving a hidden sheet behind.
                        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                            dismiss()
                        }
                    }
                })
            }
        }
        return dialog
    }

    override fun inflateBinding(layoutInflater: LayoutInflater, parent: ViewGroup?) =
        ComposeHostBinding.inflate(layoutInflater, parent, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding is rebound from the created view rather than kept in a field, and the
        // content is wrapped in RenreVoTheme.
        ComposeHostBinding.bind(view).composeView.setContent {
            RenreVoTheme {
                SurpriseBirthdayRender(
                    onClickButton = {
                        requireActivity().supportFragmentManager.setFragmentResult(
                            "PROFILE_SURPRISE_REQUEST", bundleOf()
                        )
                        dismiss()
                    },
                    onClickClose = { dismiss() }
                )
            }
        }
    }

    companion object {

        fun newInstance() = SurpriseBirthdayBottomSheet()
    }
}

/**
 * Lays out a header image with a close icon and a rounded strip, then a heading, body text and one
 * action button, with the texts padded 16dp at the sides.
 */
@Composable
private fun SurpriseBirthdayRender(onClickButton: () -> Unit, onClickClose: () -> Unit) {
    Column(Modifier) {
        Box(
            Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(12.dp, 12.dp, 0.dp, 0.dp))
        ) {
            // Both the header box and the image clip to the same 12dp top corners. FillHeight
            // scales the picture to the box height, and TopCenter alignment decides which part
            // shows when the width differs.
            Image(
                painter = painterResource(AppImages.surpriseBirthday),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Center)
                    .clip(RoundedCornerShape(12.dp, 12.dp, 0.dp, 0.dp)),
                alignment = Alignment.TopCenter,
                contentScale = ContentScale.FillHeight
            )
            // The close icon sits over the image in the top-end corner. Padding comes before size,
            // so the 36dp icon is inset 16dp and only the icon area itself is clickable.
            Image(
                painter = painterResource(CommonIcons.close),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(16.dp)
                    .size(36.dp)
                    .clipToBounds()
                    .clickable { onClickClose() }
            )
            // Rounded strip over the bottom edge of the header image
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(16.dp)
                    .background(backgroundColor(), RoundedCornerShape(16.dp, 16.dp, 0.dp, 0.dp))
                    .align(Alignment.BottomCenter)
            ) {}
        }
        Text(
            "Пришлем сюрприз на День рождения",
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            style = textStyle(TextSize.Heading(20.sp))
        )
        Spacer(Modifier.height(8.dp))
        Text(
            "Укажите свою дату рождения, чтобы получать  персональные подарки в День Рождения",
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            style = textStyle(TextSize.Body(16.sp))
        )
        Spacer(Modifier.height(24.dp))
        // The button state is remembered as Enabled and nothing here changes it, so the button
        // stays active for the life of the sheet.
        val stateActionButton = remember { mutableStateOf(ActionButtonStates.Enabled) }
        ActionButton(
            text = "Указать дату рождения",
            onClick = { onClickButton() },
            state = stateActionButton
        )
        Spacer(Modifier.height(24.dp))
    }
}
