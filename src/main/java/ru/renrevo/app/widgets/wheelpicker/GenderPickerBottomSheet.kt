/*
 * Shows a bottom sheet where the user picks a gender from a looping wheel and confirms it with a
 * button. newInstance packs the title, button label and current gender into the arguments, and
 * lazy properties read them back when the Compose content first needs them. onCreateDialog makes
 * the sheet open fully expanded and not hideable once it is shown, and onViewCreated builds the UI
 * inside the inflated compose host. The wheel updates a remembered selection, and the button
 * publishes it as a fragment result on the activity's fragment manager under "requestKey" before
 * dismissing, while the close icon dismisses without publishing.
 */
package ru.renrevo.app.widgets.wheelpicker

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.os.bundleOf
import com.google.android.material.R as ComponentsR
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.ui.binding.BottomSheetComposeHostBinding
import drawables.AppDrawables
import ru.renrevo.app.widgets.BaseThemedActivity
import ru.renrevo.app.widgets.wheelpicker.component.wheelpicker.WheelTextPicker
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.basecompose.func.ActionButtonText
import ru.renrevo.common.ui.core.RenreVoTheme
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.textStyle
import ru.renrevo.core.model.user.Gender

/**
 * Callers read the choice by listening for "requestKey" on the activity's supportFragmentManager
 * and taking the Gender stored under "selectGenderBundleKey".
 */
class GenderPickerBottomSheet : BaseThemedActivity<BottomSheetComposeHostBinding>() {

    companion object {
        /**
         * A null currentGender is stored as null, so the wheel later starts at row 0 and the
         * selection defaults to Gender.MALE.
         */
        fun newInstance(
            titleBottomSheet: String,
            buttonText: String,
            currentGender: Gender?,
        ): GenderPickerBottomSheet {
            return GenderPickerBottomSheet().apply {
                arguments =
                    bundleOf(
                        "titleBottomSheet" to titleBottomSheet,
                        "buttonText" to buttonText,
                        "selected_user_gender" to currentGender,
                    )
            }
        }
    }

    /**
     * Missing arguments and a missing key both fall back to an empty string, so the title and
     * button label are never null.
     */
    private val titleBottomSheet by lazy { arguments?.getString("titleBottomSheet", "").orEmpty() }
    private val buttonText by lazy { arguments?.getString("buttonText", "").orEmpty() }
    /**
     * The safe cast yields null when the key is absent or holds something other than a Gender, and
     * the UI treats that as no prior choice.
     */
    private val currentUserGender: Gender? by lazy { arguments?.getSerializable("selected_user_gender") as? Gender }

    /**
     * Adds sheet behaviour to the dialog built by the superclass and returns that same dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // The sheet container is looked up only after the dialog is shown; if it is not found, the
        // ?.apply skips all behaviour setup.
        dialog.setOnShowListener { di ->
            (di as BottomSheetDialog).findViewById<FrameLayout>(ComponentsR.id.design_bottom_sheet)?.apply {
                // Opens at full expansion sized to the content, and with hiding disabled a swipe
                // cannot hide the sheet.
                BottomSheetBehavior.from(this).apply {
                    state = BottomSheetBehavior.STATE_EXPANDED
                    isFitToContents = true
                    isHideable = false
                    addBottomSheetCallback(
                        object : BottomSheetBehavior.BottomSheetCallback() {
                            override fun onStateChanged(
                                bottomSheet: View,
                                newState: Int,
                            ) {
                                // Only STATE_HIDDEN is acted on, dismissing the dialog so it does
                                // not stay open with an invisible sheet; other states are ignored.
                                when (newState) {
                                    BottomSheetBehavior.STATE_HIDDEN -> {
                                        dismiss()
                                    }
                                }
                            }

                            override fun onSlide(
                                bottomSheet: View,
                                slideOffset: Float,
                            ) {
                                // NO-OP
                            }
                        },
                    )
                }
            }
        }
        return dialog
    }

    /**
     * Inflates the compose host without attaching it to the parent.
     */
    override fun inflateBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup?,
    ): BottomSheetComposeHostBinding = BottomSheetComposeHostBinding.inflate(layoutInflater, parent, false)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        val binding = BottomSheetComposeHostBinding.bind(view)

        // The remembered state below survives recomposition but starts over from the arguments
        // whenever this content is set again.
        binding.composeView.setContent {
            RenreVoTheme {
                val enableButton = remember { mutableStateOf(ActionButtonStates.Enabled) }
                // Starts from the argument, or Gender.MALE without one; only the wheel changes it,
                // and the button publishes whatever it holds.
                var selectGender by remember { mutableStateOf(currentUserGender ?: Gender.MALE) }

                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.TopStart,
                ) {
                    Column(
                        modifier =
                            Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 16.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Text(
                            text = titleBottomSheet,
                            modifier =
                                Modifier
                                    .padding(
                                        top = 16.dp,
                                    ).align(Alignment.CenterHorizontally),
                            style = textStyle(TextSize.Custom(18.sp)),
                        )

                        // Rows are the enum's value strings in declaration order, so a row index
                        // equals an ordinal: choosing row 1 maps back to Gender.values()[1]. The
                        // start row is the current gender's ordinal, or 0 when there is none.
                        WheelTextPicker(
                            modifier = Modifier.align(Alignment.CenterHorizontally),
                            startIndex = currentUserGender?.ordinal ?: 0,
                            items = Gender.values().map { it.value },
                            loop = true,
                            onSelectionChanged = {
                                selectGender = Gender.values()[it]
                            },
                        )
                        // The result is set before dismiss so the listener gets the latest wheel
                        // choice; the remembered button state stays Enabled because nothing here
                        // changes it.
                        ActionButtonText(
                            text = buttonText,
                            onClick = {
                                // Hand the chosen gender back to the caller
                                requireActivity().supportFragmentManager.setFragmentResult(
                                    "requestKey",
                                    bundleOf("selectGenderBundleKey" to selectGender),
                                )
                                dismiss()
                            },
                            state = enableButton,
                            modifier =
                                Modifier
                                    .height(48.dp)
                                    .fillMaxWidth(),
                        )
                        Spacer(
                            modifier = Modifier.height(32.dp),
                        )
                    }
                    // Drawn over the column's top-right corner; tapping it dismisses the sheet
                    // without setting a fragment result, so no selection is sent.
                    Image(
                        painter = painterResource(id = AppDrawables.icClose),
                        contentDescription = null,
                        modifier =
                            Modifier
                                .padding(top = 16.dp, end = 16.dp)
                                .align(Alignment.TopEnd)
                                .clickable(onClick = {
                                    dismiss()
                                })
                    )
                }
            }
        }
    }
}
