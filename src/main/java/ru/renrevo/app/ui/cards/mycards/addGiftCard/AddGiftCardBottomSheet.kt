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
import databinding.CatalogGridAllRecommendationBinding
import kotlinx.coroutines.launch
import resources.R
import ru.renrevo.app.ui.cards.add.ScanCardActivity
import ru.renrevo.app.widgets.BaseThemedActivity
import ru.renrevo.common.ui.core.RenreVoTheme

class AddGiftCardBottomSheet : BaseThemedActivity() {
    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Runs only once the dialog is shown, when the sheet container can be looked up; if it is
        // not found, the sheet stays as it opened.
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
            // A scan without this extra is ignored. The value goes through viewModel.messages so
            // the composed card field can pick it up.
            val value = data.getStringExtra("RESULT_EXTRA")
            if (value != null) {
                lifecycleScope.launch {
                    viewModel.messages.emit(value)
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Lazy, so viewModelFactory is read on first use rather than when the instance is built.
     */
    private val viewModel: AddGiftCardViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(AddGiftCardViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        CatalogGridAllRecommendationBinding.bind(view).composeView.setContent {
            RenreVoTheme {
                val numberCard = remember { mutableStateOf(TextFieldValue("")) }
                LaunchedEffect(Unit) {
                    // Collection runs in lifecycleScope rather than in the effect's own scope.
                    // Each scanned value replaces only the text of the card field.
                    lifecycleScope.launch {
                        viewModel.messages.collect {
                            numberCard.value = numberCard.value.copy(
                                text = it
                            )
                        }
                    }
                }

                val errorNumberCard = remember { mutableStateOf("") }
                val numberPin = remember { mutableStateOf(TextFieldValue("")) }
                val errorNumberPin = remember { mutableStateOf("") }

                val state by viewModel.stateFlow.collectAsState()

                showBadgeGiftCard(
                    state,
                    {
                        // The key must match whatever listens on the activity's fragment manager.
                        // The result carries an empty bundle and is set before the sheet closes.
                        requireActivity().supportFragmentManager.setFragmentResult(
                            "ADD_GIFT_CARD_EVENT",
                            bundleOf()
                        )
                        dismiss()
                    },
                    {
                        // This block only sets errors and never clears them. The add call needs a
                        // 14-character number, a 3-character PIN and no error left over from an
                        // earlier attempt.
                        if (numberCard.value.text.length != 14) {
                            errorNumberCard.value = getString(R.string.card_number_error)
                        }
                        if (numberPin.value.text.length != 3) {
                            errorNumberPin.value = getString(R.string.pin_error)
                        }
                        if (errorNumberPin.value.isBlank() && errorNumberCard.value.isBlank()) {
                            viewModel.addGiftCard(
                                numberCard.value.text,
                                numberPin.value.text
                            )
                        }
                    },
                    {
                        // Request code 2 must match the check in onActivityResult, or the scanned
                        // number is dropped.
                        ScanCardActivity.start(this, requireContext(), 2, "GIFT")
                    },
                    {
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

        private fun expandBottomSheet(dialogInterface: DialogInterface) {
            // The cast holds because this is only called from the show listener of the
            // BottomSheetDialog built in onCreateDialog.
            val dialog = dialogInterface as BottomSheetDialog
            val bottomSheet =
                dialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                val behavior = BottomSheetBehavior.from(bottomSheet)
                behavior.P0(3)
                behavior.O0(true)
            }
        }
    }
}
