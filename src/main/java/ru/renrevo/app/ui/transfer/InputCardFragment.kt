/*
 * Shows a transfer form with a masked card number field and a second text field, sharing
 * TransferViewModel scoped to the hosting activity. onViewCreated fills both fields from the view
 * model, observes cardTransferState and wires the title and button clicks. onStart links both
 * fields to the button's enabled state. handleRequest turns each request state into button
 * progress, field errors or a general failure message. Every step runs only when binding is
 * non-null, and binding is set in onCreateView.
 */
package ru.renrevo.app.ui.transfer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject

import app.analytics2.AnalyticsTracker
import app.ui.binding.MaskedFormBinding
import app.dialog.ConfirmDialogFragment
import res.R

import ru.renrevo.app.core.extension.clearError
import ru.renrevo.app.core.extension.hideKeyboard
import ru.renrevo.app.core.extension.observeInViewLifecycle
import ru.renrevo.app.core.extension.showFailureMessage
import ru.renrevo.app.core.extension.textChanges
import ru.renrevo.app.core.platform.BindingFragment
import ru.renrevo.app.data.service.InputValidator
import ru.renrevo.app.domain.model.Data
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.app.domain.model.TransferFailure
import ru.renrevo.app.utils.enums.AnalyticEvent
import ru.renrevo.app.utils.enums.AnalyticParameters
import ru.renrevo.core.model.error.ApiFailure
import ru.renrevo.core.model.error.TransferErrorField

/**
 * Relies on BindingFragment for binding, viewModelFactory and stopDisposables.
 */
class InputCardFragment : BindingFragment<MaskedFormBinding>() {

    @Inject lateinit var validationService: InputValidator

    /**
     * Stores the binding before returning its root; every other method reads it through
     * binding?.let.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        MaskedFormBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onStart() {
        super.onStart()
        // combineLatest emits only after both fields have produced a value, then again on every
        // change. Each emission clears both field errors, so any edit removes errors set by
        // handleRequest. For example, a valid card with "5" disables the button, and the same card
        // with "50" enables it.
        binding?.let { fragBinding ->
            stopDisposables.add(
                io.reactivex.Observable.combineLatest(
                    fragBinding.maskedInput.textChanges().map { fragBinding.maskedInput.rawText },
                    fragBinding.input.textChanges()
                ) { first: String, second: String ->
                    fragBinding.inputLayout.clearError()
                    fragBinding.secondLayout.clearError()
                    // The button is enabled for a valid card number and at least two characters of kegli
                    validationService.isCardNumber(first) && second.length >= 2
                }.subscribe(fragBinding.button::setEnabled)
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let { fragBinding ->
            val viewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(TransferViewModel::class.java)
            fragBinding.maskedInput.setText(viewModel.cardNumber)
            fragBinding.input.setText(viewModel.amount)
            // Observes with the view's lifecycle, so handleRequest runs only while the view
            // exists.
            observeInViewLifecycle(viewModel.cardTransferState, ::handleRequest)
            fragBinding.title.setOnClickListener {
                // The analytics event is logged before the rules dialog opens.
                AnalyticsTracker.EcommerceTracker.logEvent(
                    requireContext(),
                    AnalyticEvent.ElementClick.toString(),
                    Bundle().apply {
                        putString(AnalyticParameters.Type.displayName, AnalyticParameters.KglSendRules.displayName)
                    }
                )
                showRulesDialog()
            }
            fragBinding.button.setOnClickListener {
                // Hides the keyboard first. It then sends the unmasked card text and the raw
                // second-field string to the same activity-scoped view model.
                requireContext().hideKeyboard(view)
                ViewModelProvider(requireActivity(), viewModelFactory).get(TransferViewModel::class.java)
                    .requestCardTransfer(fragBinding.maskedInput.rawText, fragBinding.input.text.toString())
            }
        }
    }

    /**
     * Null data, or any state other than LOADING, SUCCESS and ERROR, changes nothing.
     */
    private fun handleRequest(data: Data<Unit>?) {
        binding?.let { binding ->
            when (data?.state) {
                DataState.LOADING -> {
                    binding.button.progress = true
                }
                DataState.SUCCESS -> {
                    binding.button.progress = false
                }
                DataState.ERROR -> {
                    binding.button.progress = false
                    // Field errors from the server take precedence over the generic failure handling
                    (data?.error as? ApiFailure)?.transferErrors?.let { transferErrors ->
                        for (transferError in transferErrors) {
                            // Only CARD and AMOUNT map to a field, and other fields are ignored.
                            // The fallback below runs only when the failure is not an ApiFailure
                            // or has no transferErrors.
                            when (transferError.field) {
                                TransferErrorField.CARD ->
                                    binding.inputLayout.error = transferError.message
                                TransferErrorField.AMOUNT ->
                                    binding.secondLayout.error = transferError.message
                                else -> {}
                            }
                        }
                    } ?: run {
                        // Known TransferFailure values become field errors, and any other error
                        // goes to showFailureMessage.
                        when (data?.error) {
                            TransferFailure.WrongCard -> {
                                binding.inputLayout.error = getString(R.string.transfer_wrong_card)
                            }
                            TransferFailure.WrongKegli -> {
                                binding.secondLayout.error = getString(R.string.transfer_wrong_kegli)
                            }
                            else -> {
                                showFailureMessage(data?.error)
                            }
                        }
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Shows a single OK dialog with the rules text through childFragmentManager.
     */
    private fun showRulesDialog() {
        ConfirmDialogFragment.Builder()
            .setTitle(getString(R.string.kegli_rules_title))
            .setMessage(getString(R.string.kegli_rules_text))
            .setOkButtonRes(R.string.ok)
            .setCancelVisible(false)
            .setTag("OkRules")
            .build()
            .show(childFragmentManager, "ConfirmationDialog")
    }

    companion object {
        /**
         * Takes no arguments; all state comes from the shared view model.
         */
        fun newInstance() = InputCardFragment()
    }
}
