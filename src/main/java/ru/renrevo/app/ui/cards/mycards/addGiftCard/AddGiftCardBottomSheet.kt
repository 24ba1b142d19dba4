/*
 * Shows a sheet where the user links a gift card by typing or scanning its number and entering a
 * PIN, then follows the view model's state to switch between the form, a loading view, and success
 * or error screens. The sheet owns the field texts and error texts as Compose state and passes
 * them, with callbacks, into BadgeGiftCard. A scan is started with request code 2. Its result
 * comes back through onActivityResult, is emitted into the view model's messages, and the
 * collector started in onViewCreated writes it into the card field. Submitting checks lengths
 * locally before addGiftCard is called.
 */
package ru.renrevo.app.ui.cards.mycards.addGiftCard

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.text.input.TextFieldValue
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.ui.binding.ComposeHostBinding as CatalogGridAllRecommendationBinding
import kotlinx.coroutines.launch
import resources.R
import ru.renrevo.app.ui.cards.add.ScanCardActivity
import ru.renrevo.app.widgets.BaseThemedActivity
import ru.renrevo.common.ui.core.RenreVoTheme
import app.res.DrawableIds
import icons.DialogIcons
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.renrevo.app.widgets.compose.EditText
import ru.renrevo.app.widgets.compose.EditTextEndIcon
import ru.renrevo.app.widgets.compose.EditTextStates
import ru.renrevo.common.ui.basecompose.func.ActionButton
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.basecompose.func.DialogBottomSheetRender
import ru.renrevo.common.ui.basecompose.func.TopBarBottomSheet
import ru.renrevo.common.ui.basecompose.func.TypeHeightButton
import ru.renrevo.common.ui.basecompose.func.ActionButtonModes
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.textStyle

class AddGiftCardBottomSheet : BaseThemedActivity<CatalogGridAllRecommendationBinding>() {
    /**
     * The show listener runs only once the dialog is on screen, when the sheet's container view
     * exists, so expandBottomSheet can find it.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener {
            expandBottomSheet(it)
        }
        return dialog
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): CatalogGridAllRecommendationBinding {
        return CatalogGridAllRecommendationBinding.inflate(inflater, container, false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 2 is the card scan started from this sheet
        if (requestCode == 2 &&
            resultCode == Activity.RESULT_OK &&
            data != null
        ) {
            // A missing extra leaves the form untouched.
            val value = data.getStringExtra("RESULT_EXTRA")
            if (value != null) {
                // emit is a suspending call, so it is launched in lifecycleScope instead of being
                // called directly from this callback.
                lifecycleScope.launch {
                    viewModel.messages.emit(value)
                }
            }
        }
        // super is called for every request code, so results this sheet does not handle still
        // reach the inherited handling.
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The view model is created on first access from the inherited viewModelFactory. Later
     * accesses return the same instance, so the scan emitter and the Compose collector share one
     * messages source.
     */
    private val viewModel: AddGiftCardViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(AddGiftCardViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        CatalogGridAllRecommendationBinding.bind(view).composeView.setContent {
            RenreVoTheme {
                // remember keeps the card text and its error across recompositions, but they start
                // empty again if the composition is recreated. An empty error string means "no
                // error" throughout this file.
                val numberCard = remember { mutableStateOf(TextFieldValue("")) }
                val errorNumberCard = remember { mutableStateOf("") }
                LaunchedEffect(Unit) {
                    // Collection runs in lifecycleScope rather than in the effect's own scope.
                    // Each scanned value replaces the text of the card field and clears its error.
                    lifecycleScope.launch {
                        viewModel.messages.collect {
                            errorNumberCard.value = ""
                            numberCard.value = numberCard.value.copy(
                                text = it
                            )
                        }
                    }
                }

                val numberPin = remember { mutableStateOf(TextFieldValue("")) }
                val errorNumberPin = remember { mutableStateOf("") }

                // Each new value from stateFlow recomposes BadgeGiftCard and picks which screen it
                // shows.
                val state by viewModel.stateFlow.collectAsState()

                BadgeGiftCard(
                    state,
                    {
                        // Before dismissing, it posts an empty result under "ADD_GIFT_CARD_EVENT"
                        // on the activity's fragment manager, so anything listening there learns
                        // the sheet was closed.
                        requireActivity().supportFragmentManager.setFragmentResult(
                            "ADD_GIFT_CARD_EVENT",
                            bundleOf()
                        )
                        dismiss()
                    },
                    {
                        // The check counts every character, not only digits. "12345678901234" has
                        // length 14 and passes, but "1234 5678 9012 34", typed with spaces like
                        // the hint, has length 17 and gets the error.
                        if (numberCard.value.text.length != 14) {
                            errorNumberCard.value = getString(R.string.card_number_error)
                        }
                        if (numberPin.value.text.length != 3) {
                            errorNumberPin.value = getString(R.string.pin_error)
                        }
                        // An error set on an earlier tap clears only when its field is edited or
                        // scanned into. So this check fails while either stale error remains, and
                        // the same tap can report both errors at once.
                        if (errorNumberPin.value.isBlank() && errorNumberCard.value.isBlank()) {
                            viewModel.addGiftCard(
                                numberCard.value.text,
                                numberPin.value.text
                            )
                        }
                    },
                    {
                        // Request code 2 must match the check in onActivityResult, or the scanned
                        // number is never delivered.
                        ScanCardActivity.start(this, requireContext(), 2, "GIFT")
                    },
                    {
                        // The back action only asks the view model to reset. The screen changes
                        // only when stateFlow emits a new state.
                        viewModel.resetState()
                    },
                    numberCard,
                    numberPin,
                    errorNumberCard,
                    errorNumberPin
                )
            }
        }
    }

    companion object {
        fun newInstance(): AddGiftCardBottomSheet {
            return AddGiftCardBottomSheet()
        }

        /**
         * This asserts that the interface is a BottomSheetDialog and looks up the Material sheet
         * container by its library id. If the container is not found, nothing happens.
         */
        private fun expandBottomSheet(dialogInterface: DialogInterface) {
            val dialog = dialogInterface as BottomSheetDialog
            val bottomSheet =
                dialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                val behavior = BottomSheetBehavior.from(bottomSheet)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                // skipCollapsed stops the sheet from resting half-open, so it stays fully expanded
                // or goes hidden.
                behavior.skipCollapsed = true
            }
        }
    }
}

/** шторка для привязки карты */
@Composable
private fun BadgeGiftCard(
    states: AddGiftCardState,
    onClickClose: () -> Unit,
    onClickBadge: () -> Unit,
    onClickScanCard: () -> Unit,
    onClickBack: () -> Unit,
    numberCard: MutableState<TextFieldValue>,
    numberPin: MutableState<TextFieldValue>,
    errorNumberCard: MutableState<String>,
    errorNumberPin: MutableState<String>,
) {
    // Idle shows the input form, Loading shows the spinner, and Success and Error show result
    // dialogs. Any other state falls into the empty else branch and renders nothing.
    when (states) {
        is AddGiftCardState.Idle -> {
            BadgeGiftCard(
                onClickClose,
                onClickBadge,
                onClickScanCard,
                numberCard,
                numberPin,
                errorNumberCard,
                errorNumberPin
            )
        }
        AddGiftCardState.Loading -> {
            LoadingCard()
        }
        is AddGiftCardState.Success -> {
            CardBadgedSuccessfully(onClickClose)
        }
        is AddGiftCardState.Error -> {
            CardBadgedError(onClickBack)
        }
        else -> {}
    }
}

/**
 * Both fields write straight into the caller's MutableStates. Any edit clears that field's error,
 * so the red state disappears as soon as the user types.
 */
@Composable
private fun BadgeGiftCard(
    onClickClose: () -> Unit,
    onClickBadge: () -> Unit,
    onClickScanCard: () -> Unit,
    numberCard: MutableState<TextFieldValue>,
    numberPin: MutableState<TextFieldValue>,
    errorNumberCard: MutableState<String>,
    errorNumberPin: MutableState<String>,
) {
    val modifier = Modifier
    Column {
        TopBarBottomSheet(
            modifier =
                modifier.padding(
                    16.dp,
                ),
            text = "Привязать подарочную карту",
            clickClose = onClickClose,
        )
        // The card field is drawn in the Error state whenever its error text is non-blank. The end
        // icon triggers the scan callback, not a text action.
        EditTextEndIcon(
            modifier = modifier.padding(16.dp),
            text = numberCard.value,
            state =
                if (errorNumberCard.value.isBlank()) {
                    EditTextStates.Enabled
                } else {
                    EditTextStates.Error
                },
            description = "Введите номер карты",
            hint = "0000 0000 0000 00",
            errorText = errorNumberCard.value,
            onClickEditText = {
                errorNumberCard.value = ""
                numberCard.value = it
            },
            clickEndIcon = onClickScanCard,
            idEndIcon = DrawableIds.cardIcon,
            keyboardType = KeyboardType.Number,
        )
        // Clearing the PIN also resets its error, and sets the value to an empty TextFieldValue.
        EditText(
            modifier = modifier.padding(horizontal = 16.dp),
            text = numberPin.value,
            state =
                if (errorNumberPin.value.isBlank()) {
                    EditTextStates.Enabled
                } else {
                    EditTextStates.Error
                },
            description = "Введите пин-код",
            hint = "000",
            errorText = errorNumberPin.value,
            onClickEditText = {
                errorNumberPin.value = ""
                numberPin.value = it
            },
            onClearText = {
                errorNumberPin.value = ""
                numberPin.value = TextFieldValue()
            },
            keyboardType = KeyboardType.Number,
        )
        Spacer(modifier.height(64.dp))

        // This button state is remembered once and never changed here, so the button stays enabled
        // during validation. Repeated taps are limited only by the switch to Loading.
        ActionButton(
            text = "Привязать карту",
            onClick = onClickBadge,
            state = remember { mutableStateOf(ActionButtonStates.Enabled) },
        )
        Spacer(modifier.height(32.dp))
    }
}

@Composable
private fun CardBadgedSuccessfully(onClickClose: () -> Unit) {
    // The close icon here does nothing, so the button is the only way out. It runs the same close
    // path, which posts the fragment result and dismisses the sheet.
    DialogBottomSheetRender(
        titleBottomSheet = null,
        title = "Карта успешно добавлена",
        description = "Можно закрыть это окно",
        drawableRes = DialogIcons.successIcon,
        buttonText = "Закрыть",
        modes = ActionButtonModes.Green(TypeHeightButton.L),
        onClickButton = onClickClose,
        onClickClose = {}
    )
}

@Composable
private fun CardBadgedError(onClickBack: () -> Unit) {
    // Like the success screen, only the button acts. It leads to resetState rather than closing
    // the sheet.
    DialogBottomSheetRender(
        titleBottomSheet = null,
        title = "Ошибка при добавлении карты",
        description = "Вернитесь назад и попробуйте ещё раз",
        drawableRes = DialogIcons.errorIcon,
        buttonText = "Назад",
        modes = ActionButtonModes.Green(TypeHeightButton.L),
        onClickButton = onClickBack,
        onClickClose = {}
    )
}

/**
 * The top bar's close action is a no-op, so the user cannot leave this view until the state
 * changes.
 */
@Composable
private fun LoadingCard() {
    val modifier = Modifier
    Column(
        modifier = modifier.fillMaxWidth().padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        TopBarBottomSheet(text = null, clickClose = {})
        Spacer(modifier = modifier.height(32.dp))
        CircularProgressIndicator()
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = "Идет добавление карты",
            style = textStyle(TextSize.TextSizeR(20.sp)),
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = "Возможно, на это потребуется время",
            style = textStyle(TextSize.TextSizeX(16.sp)),
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(32.dp))
    }
}
