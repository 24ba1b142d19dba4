/*
 * Shows a confirmation bottom sheet with a success icon, a title and message from the helper
 * repository's current state, and one confirm button. onCreateDialog adds a show listener so that
 * expandBottomSheet opens the sheet fully expanded. createBinding inflates a host layout, and
 * onViewCreated fills its compose view with the content. The injected helperRepository must be set
 * before the view is created, because composition reads it. Callers build the sheet through
 * createInstance and may assign onDismiss before showing it.
 */
package ru.renrevo.app.ui.order.additionalOrder

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.painterResource
import androidx.compose.foundation.layout.Spacer
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import javax.inject.Inject
import ru.renrevo.app.widgets.BaseBottomSheet
import ru.renrevo.common.R
import ru.renrevo.common.ui.basecompose.func.ActionButton
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.core.AppColors
import ru.renrevo.common.ui.core.AppTextStyles
import ru.renrevo.common.ui.core.AppTheme
import ru.renrevo.common.ui.core.textStyle
import repository.HelperRepository
import androidx.compose.ui.text.style.TextAlign
import app.ui.binding.ComposeHostBinding as BottomSheetBinding
import icons.R as IconsR

/**
 * BottomSheet для сообщения после успешного добавления дополнительного заказа в основной
 */
class MergeBasketToOrderSuccessfullBottomSheet : BaseBottomSheet<BottomSheetBinding>() {

    companion object {

        /**
         * Takes no arguments, so the sheet carries no Bundle state; its content comes entirely
         * from helperRepository.
         */
        fun createInstance(): MergeBasketToOrderSuccessfullBottomSheet {
            return MergeBasketToOrderSuccessfullBottomSheet()
        }
    }

    /**
     * Lateinit, so reading it before injection throws UninitializedPropertyAccessException; the
     * first read happens during composition in onViewCreated.
     */
    @Inject
    lateinit var helperRepository: HelperRepository

    /**
     * Defaults to a no-op. In this class only the confirm button calls it, so swiping the sheet
     * away or pressing back does not trigger it.
     */
    var onDismiss: () -> Unit = {}

    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The listener runs on every show of this dialog, so the sheet expands fully each time
        // rather than opening at its peek height.
        dialog
            .setOnShowListener { di ->
                expandBottomSheet(di)
            }
        return dialog
    }

    override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup?): BottomSheetBinding {
        return BottomSheetBinding.inflate(layoutInflater, parent, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binds the view that createBinding inflated and replaces whatever content its compose
        // view had.
        BottomSheetBinding.bind(view).composeView.setContent {
            AppTheme {
                // Read once for each composition. If helper or any nested field is null, the title
                // and text below become empty strings and the sheet still shows.
                val helper = helperRepository.helperState.value
                val title: String = helper?.description?.message?.title.orEmpty()
                val text: String = helper?.description?.message?.text.orEmpty()

                val bottomText = getString(R.string.good)
                // Remembered across recompositions and always Enabled, since nothing in this class
                // changes it.
                val btnState =
                    remember { mutableStateOf<ActionButtonStates>(ActionButtonStates.Enabled) }
                Column(
                    modifier = Modifier
                        .padding(
                            horizontal = 16.dp,
                            vertical = 12.dp
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Spacer(modifier = Modifier.height(16.dp))

                    Icon(
                        painter = painterResource(IconsR.drawable.ic_success),
                        contentDescription = null,
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        tint = AppColors.iconTint()
                    )

                    Spacer(modifier = Modifier.height(16.dp))

                    Text(
                        text = title,
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Center,
                        style = textStyle(AppTextStyles.Title(18.sp))
                    )

                    Spacer(modifier = Modifier.height(16.dp))

                    Text(
                        text = text,
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Center,
                        style = textStyle(AppTextStyles.Body(16.sp))
                    )

                    Spacer(modifier = Modifier.height(24.dp))

                    // onDismiss runs before x4, so the caller's callback fires first.
                    ActionButton(
                        bottomText,
                        onClick = {
                            onDismiss()
                            x4()
                        },
                        buttonState = btnState,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(48.dp)
                    )
                    Spacer(modifier = Modifier.height(24.dp))
                }
            }
        }
    }

    /**
     * Сразу разворачиваем BottomSheet
     */
    private fun expandBottomSheet(di: DialogInterface) {
        // The cast holds because onCreateDialog returns a BottomSheetDialog and registers this
        // listener only on that dialog.
        val dialog = di as BottomSheetDialog
        val bottomSheet =
            dialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
        // If the standard sheet container is not found, nothing changes and the sheet keeps its
        // default state.
        if (bottomSheet != null) {
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            // Set after expanding, so a downward drag from the expanded state skips the collapsed
            // height when the behavior is hideable.
            behavior.skipCollapsed = true
        }
    }
}
