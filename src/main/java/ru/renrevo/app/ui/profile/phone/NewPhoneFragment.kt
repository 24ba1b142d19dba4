/*
 * Lets the user enter a new phone number within the activity-scoped ChangePhoneViewModel flow. The
 * field is prefilled from currentPhone() and checked again on every edit. The text formatted by
 * FormattingService sets the text color and, through ValidationService, decides whether Next is
 * enabled. Next submits the field's raw text. The result comes back through phoneChangeProgress(),
 * which drives the button spinner and shows a wrong-number error on the field itself and any other
 * error through showError.
 */
package ru.renrevo.app.ui.profile.phone

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import resources.R
import javax.inject.Inject
import services.FormattingService
import services.ValidationService
import databinding.NewPhoneBinding
import ru.renrevo.app.core.extension.hideKeyboard
import ru.renrevo.app.core.extension.observe
import ru.renrevo.app.core.extension.showError
import ru.renrevo.app.core.extension.showKeyboard
import ru.renrevo.app.core.platform.BaseFragment
import ru.renrevo.app.domain.model.Data
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.app.domain.model.UserDataFailure
import ru.renrevo.common.extensions.emptyString

class NewPhoneFragment: BaseFragment<NewPhoneBinding>() {
    companion object {
        fun create(): NewPhoneFragment = NewPhoneFragment()
    }

    /**
     * Both services must be injected before onViewCreated, because it calls applyPhoneValidation.
     * Reading a lateinit field before it is set throws UninitializedPropertyAccessException.
     */
    @Inject lateinit var formattingService: FormattingService
    @Inject lateinit var validationService: ValidationService

    /**
     * Each color is resolved on first use, which needs an attached context. The first use happens
     * in applyPhoneValidation, called from onViewCreated.
     */
    private val grayColor by lazy { ContextCompat.getColor(requireContext(), R.color.gray) }
    private val blackColor by lazy { ContextCompat.getColor(requireContext(), R.color.black) }

    private fun onNextClick(viewModel: ChangePhoneViewModel, binding: NewPhoneBinding, view: View) {
        // Sends rawText, not the formatPhone result that applyPhoneValidation checked.
        val phone = binding.etPhone.rawText
        viewModel.submitNewPhone(phone)
    }

    // Not consumed, so the default editor action still runs.
    private fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?) = false

    /**
     * LOADING and SUCCESS clear any error on the field and set the spinner. ERROR stops the
     * spinner and hides the keyboard. A null Data or state matches no branch.
     */
    private fun handleProgress(data: Data<Unit>?) {
        currentBinding()?.apply {
            when (data?.state) {
                DataState.LOADING -> {
                    tilPhone.error = String.emptyString()
                    tilPhone.isErrorEnabled = false
                    btnNext.setProgress(true)
                }
                DataState.SUCCESS -> {
                    tilPhone.error = String.emptyString()
                    tilPhone.isErrorEnabled = false
                    btnNext.setProgress(false)
                }
                DataState.ERROR -> {
                    btnNext.setProgress(false)
                    clRoot.hideKeyboard()
                }
            }
            // This check runs whatever the state. WrongPhoneNumber is shown as the field's error
            // text, and any other failure goes to showError.
            data?.error?.let {
                if (it is UserDataFailure.WrongPhoneNumber) {
                    tilPhone.error = getString(R.string.error_phone_incorrect)
                } else {
                    showError(data?.error)
                }
            }
        }
    }

    private fun applyPhoneValidation(phone: String?) {
        // The color and the Next button both read the formatted value, not the typed text. A blank
        // result turns the text gray, and anything else turns it black.
        val phoneValue = formattingService.formatPhone(phone)
        currentBinding()?.apply {
            if (phoneValue.isNotBlank()) {
                etPhone.setTextColor(blackColor)
            } else {
                etPhone.setTextColor(grayColor)
            }

            btnNext.isEnabled = validationService.isPhoneValid(phoneValue)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = NewPhoneBinding.inflate(inflater, container, false)
        with(binding) {
            attachBinding(this)

            return root
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val changePhoneViewModel = ViewModelProvider(requireActivity(), viewModelFactory())
            .get(ChangePhoneViewModel::class.java)

        currentBinding()?.apply {
            btnNext.setOnClickListener {
                onNextClick(changePhoneViewModel, this, it)
            }
            // The field is prefilled before the watcher is attached, so this setText does not
            // trigger validation. The explicit call below checks the initial value instead.
            etPhone.setText(changePhoneViewModel.currentPhone())

            applyPhoneValidation(changePhoneViewModel.currentPhone())

            etPhone.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    applyPhoneValidation(s.toString())
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }
            })

            etPhone.showKeyboard()
            etPhone.setOnEditorActionListener(::onEditorAction)
        }

        // Progress is read through phoneChangeProgress(), which is a different member from the
        // changePhoneProgress stream the launch step observes.
        observe(changePhoneViewModel.phoneChangeProgress(), ::handleProgress)
    }
}
