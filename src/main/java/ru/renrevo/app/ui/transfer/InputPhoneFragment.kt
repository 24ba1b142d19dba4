/*
 * Collects a phone number and an amount for a phone transfer, keeps the submit button enabled only
 * while both pass validation, and shows how the request ends. It shares the TransferViewModel
 * owned by the host activity. When the view is created, the entered values are restored from that
 * view model, and the submit click hands the unmasked phone and the amount text to
 * requestPhoneTransfer. The request state comes back through phoneTransferState into
 * handleRequest, which toggles the button progress and maps failures onto the two input layouts.
 * Tapping the title logs an analytics click event and then opens an OK-only rules dialog.
 */
package ru.renrevo.app.ui.transfer

import app.analytics2.AnalyticsTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.ui.binding.EditFormBinding
import app.dialog.ConfirmDialogFragment
import javax.inject.Inject
import app.res.MainResourceIds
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
import io.reactivex.Observable

class InputPhoneFragment : BindingFragment<EditFormBinding>() {

    /**
     * Read inside the combineLatest function on every text change, so injection has to be done
     * before onStart runs.
     */
    @Inject
    lateinit var validationService: InputValidator

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View = EditFormBinding.inflate(inflater, container, false).also { binding = it }.root

    /**
     * The validation stream is built again on each start, and its subscription is handed to
     * stopDisposables instead of being kept in a field.
     */
    override fun onStart() {
        super.onStart()
        binding?.apply {
            // The button is enabled only for a valid phone and an amount of at least two characters
            Observable
                    .combineLatest(maskedInput.textChanges().map { maskedInput.rawText }, input.textChanges(),
                            { phone, amount ->
                                inputLayout.clearError()
                                secondLayout.clearError()

                                // Every change in either field first clears both layout errors, so
                                // an error set by handleRequest lasts only until the user edits a
                                // field. combineLatest emits only after both fields have emitted
                                // at least once.
                                val isPhoneValid = validationService.isPhone(phone)
                                // The check is on length, not value: "5" keeps the button
                                // disabled, while "10" or "00" enables it.
                                val isAmountValid = amount.length >= 2

                                isPhoneValid && isAmountValid
                            }
                    )
                    .subscribe { button.isEnabled = it }.also(stopDisposables::add)
        }
    }

    override fun onViewCreated(
            view: View,
            savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            // Using the activity as owner gives the same TransferViewModel instance that
            // TransferActivity observes and that onConfirmClick fetches again.
            val viewModel = ViewModelProvider(requireActivity(), viewModelFactory)
                    .get(TransferViewModel::class.java)

            // Refills both fields from the values held in the view model, which outlives this
            // view.
            maskedInput.setText(viewModel.phoneNumber)
            input.setText(viewModel.amount)

            observeInViewLifecycle(viewModel.phoneTransferState, this@InputPhoneFragment::handleRequest)

            title.setOnClickListener(this@InputPhoneFragment::onSendRulesClick)
            button.setOnClickListener { onConfirmClick(view, this, it) }
        }
    }

    /**
     * LOADING and SUCCESS only switch the button progress, and null or other states change
     * nothing.
     */
    private fun handleRequest(state: Data<Unit>?) {
        binding?.apply {
            when (state?.state) {
                DataState.LOADING -> button.progress = true
                DataState.SUCCESS -> button.progress = false
                DataState.ERROR -> {
                    button.progress = false

                    // Per-field errors from an ApiFailure take precedence. PHONE goes to
                    // inputLayout, AMOUNT goes to secondLayout, and other fields are dropped. A
                    // non-null empty list shows neither a field error nor a failure message.
                    val fieldError = (state.error as? ApiFailure)?.transferErrors
                    if (fieldError != null) {
                        fieldError.forEach { error ->
                            when (error.field) {
                                TransferErrorField.PHONE -> inputLayout.error = error.message
                                TransferErrorField.AMOUNT -> secondLayout.error = error.message
                                // ignore other field errors
                                else -> {}
                            }
                        }
                    } else {
                        // Without field errors, each of the two known TransferFailure cases marks
                        // one field, and any other error falls back to the general failure
                        // message.
                        when (state.error) {
                            TransferFailure.WrongPhone -> {
                                inputLayout.error = getString(MainResourceIds.errorWrongPhone)
                            }
                            TransferFailure.WrongKegli -> {
                                secondLayout.error = getString(MainResourceIds.errorWrongKegli)
                            }

                            else -> showFailureMessage(state.error)
                        }
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * The analytics event is logged before the dialog opens, so every tap on the title is counted.
     */
    private fun onSendRulesClick(v: View) {
        AnalyticsTracker.EcommerceTracker.logEvent(
                requireContext(),
                AnalyticEvent.ElementClick.toString(),
                Bundle().apply {
                    putString(AnalyticParameters.Type.displayName, AnalyticParameters.KglSendRules.displayName)
                }
        )

        showRulesDialog()
    }

    private fun onConfirmClick(
            view: View,
            binding: EditFormBinding,
            v: View
    ) {
        // Uses the fragment root view passed in from onViewCreated, not the clicked button.
        requireContext().hideKeyboard(view)

        val viewModel = ViewModelProvider(requireActivity(), viewModelFactory)
                .get(TransferViewModel::class.java)

        // rawText is the phone without the mask's formatting, which is the same value validated in
        // onStart.
        val rawPhone = binding.maskedInput.rawText
        viewModel.requestPhoneTransfer(rawPhone, binding.input.text.toString())
    }

    private fun showRulesDialog() {
        val title = getString(MainResourceIds.transferRulesTitle)
        val message = getString(MainResourceIds.transferRulesMessage)
        // Built with only an OK button, and shown in the child fragment manager under the
        // "ConfirmationDialog" tag.
        ConfirmDialogFragment
                .Builder()
                .setTitle(title)
                .setMessage(message)
                .setOkButtonRes(MainResourceIds.buttonOk)
                .setCancelVisible(false)
                .setTag("OkRules")
                .build()
                .show(childFragmentManager, "ConfirmationDialog")
    }

    companion object {

        fun createInstance() = InputPhoneFragment()

    }
}
