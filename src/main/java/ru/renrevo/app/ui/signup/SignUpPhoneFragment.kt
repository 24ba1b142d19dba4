/*
 * Runs the phone sign-up screen: the user types a phone number, asks for a one-time code, then
 * types that code. One activity-scoped SignUpViewModel serves as both `model` and `codeViewModel`.
 * Its LiveData streams drive the view through the handle* methods, which map each loading, success
 * or error state to changes in field visibility and error text. PhoneTextWatcher reacts to each
 * phone edit by formatting, storing and validating the number. onCreateView must set `binding`
 * before onViewCreated runs, and every handler does nothing once `binding` is null.
 */
package ru.renrevo.app.ui.signup

import android.content.SharedPreferences
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.ui.binding.CodeEntryBinding
import commonres.CommonStringRes
import javax.inject.Inject
import app.res.ColorIds
import app.res.MainResourceIds
import ru.renrevo.app.core.extension.clearError
import ru.renrevo.app.core.extension.makeGone
import ru.renrevo.app.core.extension.makeInvisible
import ru.renrevo.app.core.extension.makeVisible
import ru.renrevo.app.core.extension.observeInViewLifecycle
import ru.renrevo.app.core.extension.showFailureMessage
import ru.renrevo.app.core.extension.showKeyboard
import ru.renrevo.app.core.extension.showSnackbar
import ru.renrevo.app.core.platform.BindingFragment
import ru.renrevo.app.data.service.DateFormatter
import ru.renrevo.app.data.service.InputValidator
import ru.renrevo.app.domain.model.Data
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.app.domain.model.UserDataFailure
import ru.renrevo.app.ui.common.code.ConfirmCodeViewModel
import ru.renrevo.app.ui.more.about.AboutScreenHelper
import ru.renrevo.app.ui.signup.compose_components.AgreementLinkType
import ru.renrevo.app.ui.signup.compose_components.AgreementSignUp
import ru.renrevo.common.di.TypeAuthorisation
import ru.renrevo.common.extensions.hideView
import ru.renrevo.common.extensions.hideViewGroup
import ru.renrevo.common.extensions.putValue
import ru.renrevo.common.ui.core.RenreVoTheme
import ru.renrevo.common.ui.maskededittext.MaskedEditText
import ru.renrevo.core.model.auth.AuthMethodsResponse
import ru.renrevo.core.model.error.ApiFailure
import ru.renrevo.core.model.error.NetworkFailure
import ru.renrevo.core.model.error.VpnFailure
import ru.renrevo.data.models.error.tryToExtractErrorMsg
import ru.renrevo.data.repository.auth.AuthConfig

class SignUpPhoneFragment : BindingFragment<CodeEntryBinding>() {

    /**
     * Read by PhoneTextWatcher through its fragment reference, so injection must finish before the
     * phone field gets any text.
     */
    @Inject
    lateinit var formattingService: DateFormatter

    @Inject
    lateinit var validationService: InputValidator

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    /**
     * Supplies the current backend URL that fills the hidden host field, and is the target
     * HostSaver writes to.
     */
    @Inject
    lateinit var hostContainer: AuthConfig

    /**
     * Each read calls ViewModelProvider again, but with the same activity owner and class it
     * returns the same instance as `model` in onViewCreated, so code submission and phone requests
     * share one state.
     */
    val codeViewModel: ConfirmCodeViewModel
        get() = ViewModelProvider(requireActivity(), viewModelFactory)[SignUpViewModel::class.java]

    /**
     * Renders `submitResult`. An error object is handled after the state switch, so in the ERROR
     * state the generic message shown first is replaced by the more specific one when an error is
     * present.
     */
    private fun handleVerificationProgress(data: Data<Unit>?) {
        binding?.let { binding ->
            data?.let {
                when (it.state) {
                    DataState.LOADING -> {
                        // The field is shown again, read-only, so its progress bar can be seen.
                        binding.codeField.editText?.isEnabled = false
                        binding.codeField.makeVisible()
                        binding.codeField.progressBar?.makeVisible()
                    }

                    DataState.ERROR -> {
                        binding.contentLayout.makeGone()
                        binding.codeField.progressBar?.hideView()
                        // The field was hidden when the code was submitted; it shows again with the error so a new code can be typed.
                        binding.codeField.editText?.isEnabled = true
                        binding.codeField.makeVisible()
                        binding.codeField.showError(getString(CommonStringRes.defaultError))
                    }

                    else -> {
                        binding.codeField.editText?.isEnabled = true
                        binding.codeField.progressBar?.hideView()
                    }
                }

                // WrongCode uses its own message or the wrong-code string; tryToExtractErrorMsg
                // may give null, and the final elvis below then falls back to the default error.
                it.error?.let { error ->
                    val errorMsg = when (error) {
                        is UserDataFailure.WrongCode -> error.msg
                            ?: getString(MainResourceIds.wrongCode)

                        is ApiFailure -> error.tryToExtractErrorMsg()
                        is NetworkFailure -> getString(MainResourceIds.networkError)
                        else -> getString(CommonStringRes.defaultError)
                    }
                    binding.codeField.showError(
                        errorMsg
                            ?: getString(CommonStringRes.defaultError)
                    )
                }
            }
        }
    }

    /**
     * Clearing the text resets the code length to 0, so clearing never reaches the 4-character
     * auto-submit check.
     */
    private fun onResendClick(binding: CodeEntryBinding, view: View) {
        codeViewModel.resendCode()
        binding.codeField.refreshLayout()
        binding.codeField.editText?.text?.clear()
    }

    /**
     * `hostBtn` is the image view inside the phone field, which PhoneTextWatcher shows only while
     * the number is valid.
     */
    private fun onDebugSaveClick(
        binding: CodeEntryBinding,
        hostBtn: AppCompatImageView,
        model: SignUpViewModel,
        it: View
    ) {
        // Debug-only path. It stores the entered backend URL, the chosen date string and the
        // current time in milliseconds, then hides the button and asks the model to request the
        // sign-in code for the number entered.
        HostSaver.saveHost(
            binding.textInput.text.toString(),
            hostContainer
        )   //хост сохранен -> нужно сохранить еще и текущую дату в формате today
        sharedPreferences.putValue(
            "APP_DATE_INTERCEPTOR",
            binding.extraInput.text.toString()
        )
        // Stored as epoch milliseconds at the moment of saving.
        sharedPreferences.putValue("APP_START_TIME", System.currentTimeMillis())
        hostBtn.setVisibility(View.GONE)

        model.requestAuth()
    }

    /**
     * Saves SKIP as the authorisation type before opening the catalog, so the choice is stored
     * before the next screen starts.
     */
    private fun onSkipClick(it: View) {
        ViewModelProvider(requireActivity(), viewModelFactory)[SignUpViewModel::class.java].saveAuthorisation(
            TypeAuthorisation.SKIP
        )
        CatalogWithoutAuthorization.start(requireContext())
    }

    /**
     * Returning false leaves the editor action unconsumed, so the system's default handling still
     * runs.
     */
    private fun onEditorAction(p0: TextView?, p1: Int, p2: KeyEvent?): Boolean {
        return false
    }


    /**
     * Called from the Compose agreement text with the type of link tapped.
     */
    private fun showAgreementLink(agreementType: AgreementLinkType) {
        fragmentNavigation.showBottomSheet(
            SignUpRulesBottomSheet.newInstance(agreementType),
        )
    }

    /**
     * A null message becomes the default error string, so the snackbar never shows empty text.
     */
    private fun showErrorDialog(failureMsg: String?) {
        showSnackbar(msg = failureMsg ?: getString(CommonStringRes.defaultError), duration = -1)
    }

    /**
     * Driven by `codeViewModel.running`. While the countdown runs, the resend text is not
     * clickable and `showBtnNext` is false, which stops PhoneTextWatcher from showing the request
     * button even for a valid number.
     */
    private fun updateResendState(running: Boolean) {
        binding?.let {
            if (running) {
                it.hintText.makeVisible()
                it.hintText.setClickable(false)
                it.messageText.makeVisible()
                it.phoneField.showBtnNext = false
            } else {
                it.hintText.makeVisible()
                it.phoneField.showBtnNext = true
                it.messageText.hideView()
                it.hintText.setClickable(true)
                it.hintText.text =
                    requireContext().getString(MainResourceIds.resendCode)
            }
        }
    }

    /**
     * Renders `loginCodeState`, the result of requesting a code for the phone number. Success
     * moves focus off the phone field and opens the code field with the keyboard.
     */
    private fun handleProgress(data: Data<Unit>?) {
        binding?.let { binding ->
            data?.let { state ->
                when (state.state) {
                    DataState.LOADING -> {
                        binding.phoneField.refreshLayout()
                        binding.phoneField.textInputLayout?.setErrorEnabled(false)
                    }

                    DataState.SUCCESS -> {
                        binding.phoneField.refreshLayout()
                        binding.phoneField.textInputLayout?.setErrorEnabled(false)
                        binding.phoneField.clearFocus()

                        binding.codeField.showKeyboard()
                        binding.codeField.makeVisible()
                    }

                    DataState.ERROR -> {
                        binding.contentLayout.makeGone()
                        binding.codeField.progressBar?.hideView()
                    }

                    else -> {}
                }

                // The error decides where the message goes: phone-number and API errors show under
                // the phone field, VPN and network errors show a snackbar, and login failures show
                // under the code field.
                state.error?.let { error ->
                    when (error) {
                        is UserDataFailure.WrongPhoneNumber -> {
                            val msg = getString(MainResourceIds.wrongPhoneNumber)
                            binding.phoneField.showError(msg)
                        }

                        is ApiFailure -> {
                            binding.phoneField.showError(
                                error.tryToExtractErrorMsg()
                                    ?: getString(CommonStringRes.defaultError)
                            )
                        }

                        is VpnFailure -> {
                            showErrorDialog(error.msg)
                        }

                        is NetworkFailure -> {
                            showErrorDialog(
                                getString(MainResourceIds.networkError)
                            )
                        }

                        is UserDataFailure.LoginFailure -> {
                            binding.codeField.showError(
                                error.msg
                                    ?: getString(CommonStringRes.defaultError)
                            )
                        }

                        else -> {
                            // An unknown error shows its own message under the field if it has
                            // one, and the generic text in a snackbar, so the user may see two
                            // different texts.
                            val msg = getString(CommonStringRes.defaultError)
                            binding.phoneField.showError(error.message ?: msg)
                            showErrorDialog(msg)
                        }
                    }
                }
            }
        }
    }

    /**
     * Renders the loading of available auth methods. The input group stays invisible rather than
     * gone, so the layout keeps its size while the loading bar shows.
     */
    private fun handleProgressMethods(data: Data<AuthMethodsResponse>?) {
        binding?.let { binding ->
            data?.let { state ->
                when (state.state) {
                    DataState.LOADING -> {
                        binding.group.makeInvisible()
                        binding.loadingBar.makeVisible()
                    }

                    // Only a successful load refreshes the hint, which the `authHint` observer
                    // then turns into field and title texts.
                    DataState.SUCCESS -> {
                        ViewModelProvider(requireActivity(), viewModelFactory)[SignUpViewModel::class.java].refreshAuthHint()
                        binding.group.makeVisible()
                        binding.loadingBar.hideView()
                    }

                    DataState.ERROR -> {
                        binding.group.makeVisible()
                        binding.loadingBar.hideView()
                    }

                    else -> {}
                }

                // Shows the group again whenever an error is attached, whatever the state, so the
                // screen is not left hidden behind the loading bar.
                state.error?.let {
                    binding.group.makeVisible()
                    binding.loadingBar.hideView()
                }
            }
        }
    }

    /**
     * Renders `resendResult`; errors are left to the shared failure-message helper rather than to
     * a field.
     */
    private fun handleResendProgress(data: Data<Unit>?) {
        binding?.let { binding ->
            data?.let {
                when (it.state) {
                    DataState.ERROR -> {
                        binding.contentLayout.makeGone()
                    }

                    else -> {}
                }

                it.error?.let { error ->
                    showFailureMessage(error)
                }
            }
        }
    }

    /**
     * The binding is stored on the fragment before the root is returned, since onViewCreated and
     * every observer read it through `binding`.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = CodeEntryBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes any listener under "requestKey" on the activity-level fragment manager, so none
        // outlives this view.
        requireActivity().supportFragmentManager.clearFragmentResultListener("requestKey")
    }

    /**
     * Wires the agreement text, the hidden debug host and date controls, the code field, the
     * buttons and the phone watcher, then subscribes to each view-model stream for the view's
     * lifetime.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val hintColor = ContextCompat.getColor(requireContext(), ColorIds.textHint)
        val fillColor = ContextCompat.getColor(requireContext(), ColorIds.textFilled)

        binding?.composeView?.setContent {
            RenreVoTheme {
                AgreementSignUp { type ->
                    showAgreementLink(type)
                }
            }
        }

        binding?.let { binding ->
            val textInputLayoutForHost = binding.phoneField.editText
            val hostBtn = binding.phoneField.imageView

            // The URL field, backend button, logo and date field are prepared here and then hidden
            // by hideViews.
            AboutScreenHelper.prepareUrlField(binding.textInput)
            // The hidden host field holds the host in use, which the next button saves back before asking for the code.
            binding.textInput.setText(hostContainer.baseUrl)
            AboutScreenHelper.setupBackendButton(binding.submitButton, requireActivity(), binding.textInput)
            AboutScreenHelper.hideViews(
                binding.logoImage,
                binding.submitButton,
                binding.extraInput,
                binding.textInput
            )
            // The picked date and time is written to `extraInput`, and onDebugSaveClick later
            // stores it under APP_DATE_INTERCEPTOR.
            AboutScreenHelper.setupDateTimePicker(
                calendarImageButton = binding.closeImage,
                requireActivity = requireActivity(),
                viewLifecycleOwner = viewLifecycleOwner,
                fragmentNavigation = fragmentNavigation,
                finalDateTimeCallback = { binding.extraInput.setText(it) }
            )

            // Only onTextChanged acts; the other two callbacks are required by TextWatcher and do
            // nothing.
            binding.codeField.editText?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    p0: CharSequence?,
                    p1: Int,
                    p2: Int,
                    p3: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    // A complete 4-digit code is submitted right away
                    if (s?.length == 4) {
                        // Hidden before submission so the same code cannot be edited and
                        // resubmitted; verification shows it again, read-only, with its progress bar.
                        binding.codeField.makeGone()
                        codeViewModel.submitCode(binding.codeField.editText?.text.toString())
                    }
                }

                override fun afterTextChanged(p0: Editable?) {
                }
            })

            binding.hintText?.setOnClickListener {
                onResendClick(binding, it)
            }

            // The same instance as `codeViewModel`, fetched here once so the listeners and watcher
            // below can share it.
            val model = ViewModelProvider(requireActivity(), viewModelFactory)[SignUpViewModel::class.java]
            binding.codeField.setHint(
                getString(MainResourceIds.codeHint)
            )
            // Starts loading the auth methods, whose progress handleProgressMethods renders.
            model.authLoginSettings()

            /** Кнопка сохранения хоста*/
            if (hostBtn != null) {
                hostBtn.setOnClickListener {
                    onDebugSaveClick(binding, hostBtn, model, it)
                }
            }

            binding.nextButton.setOnClickListener {
                onSkipClick(it)
            }
            if (textInputLayoutForHost != null) {
                // Registered only when the phone field has an edit text; without one no number is
                // ever set on the model.
                textInputLayoutForHost.addTextChangedListener(PhoneTextWatcher(
                    binding,
                    textInputLayoutForHost,
                    this@SignUpPhoneFragment,
                    fillColor,
                    hintColor,
                    model,
                    hostBtn,
                ))
            }

            // Starts in the hint colour; PhoneTextWatcher switches to the filled colour once the
            // formatted number is not blank.
            textInputLayoutForHost?.setTextColor(hintColor)
            textInputLayoutForHost?.setOnEditorActionListener { p0, p1, p2 ->
                return@setOnEditorActionListener onEditorAction(p0, p1, p2)
            }

            observeInViewLifecycle(model.loginCodeState) { data ->
                handleProgress(data)
            }

            observeInViewLifecycle(model.authMethodsState) { data ->
                handleProgressMethods(data)
            }

            // A null hint is ignored, so the texts set earlier stay in place.
            observeInViewLifecycle(model.authHint) { hintForButton ->
                if (hintForButton != null) {
                    binding.codeField.setHint(hintForButton)

                    val timeLeftMessage: String
                    val codeSentMessage: String
                    // Strings are compared by content: the default code hint chooses the default
                    // title and wait message, and any other hint chooses the alternative pair.
                    if (hintForButton == resources.getString(MainResourceIds.codeHint)) {
                        timeLeftMessage = resources.getString(MainResourceIds.codeTitle)
                        codeSentMessage = resources.getString(MainResourceIds.codeWaitResend)
                    } else {
                        timeLeftMessage = resources.getString(MainResourceIds.codeTitleAlternative)
                        codeSentMessage = resources.getString(MainResourceIds.codeWaitResendAlternative)
                    }
                    binding.messageText.setText(codeSentMessage)
                    binding.titleText.setText(timeLeftMessage)
                }
            }

            // A null value counts as 0. For example, 125 seconds gives min 2 and sec 5, shown as "
            // 2:05", and 0 shows " 0:00".
            observeInViewLifecycle(codeViewModel.timeLeft) { timeLeft ->
                val timeLeftComplete = timeLeft ?: 0L
                val min =
                    if (timeLeftComplete == 0L) 0 else (timeLeftComplete / 60).toInt()
                // Seconds under 10 get a leading zero below, so 61 shows " 1:01" rather than "
                // 1:1".
                val sec = (timeLeftComplete % 60).toInt()
                if (sec < 10) {
                    binding.hintText.text = " $min:0$sec"
                } else {
                    binding.hintText.text = " $min:$sec"

                }
            }

            // A null value returns early, so updateResendState only gets a real true or false.
            observeInViewLifecycle(codeViewModel.running) {
                updateResendState(it ?: return@observeInViewLifecycle)
            }

            observeInViewLifecycle(codeViewModel.submitResult) {
                handleVerificationProgress(it)
            }

            observeInViewLifecycle(codeViewModel.resendResult) {
                handleResendProgress(it)
            }
        }
    }

    /**
     * A named companion object, so callers can write SignUpPhoneFragment.create() or
     * Factory.create().
     */
    companion object Factory {
        fun create() = SignUpPhoneFragment()
    }

    /**
     * Holds the binding, the masked phone field, the owning fragment (for its injected services),
     * both text colours, the view model and the optional request button, so it can be built
     * outside the fragment's scope.
     */
    class PhoneTextWatcher(
        private val current: CodeEntryBinding,
        private val text: MaskedEditText,
        private val fragment: SignUpPhoneFragment,
        private val filledColor: Int,
        private val emptyColor: Int,
        private val model: SignUpViewModel,
        private val view: AppCompatImageView?
    ) : TextWatcher {
        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        }

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        }

        /**
         * Runs on each phone edit. It clears any earlier error, resets the code section for short
         * input, formats and stores the number, then shows or hides the request button based on
         * validity.
         */
        override fun afterTextChanged(p0: Editable?) {
            val userInput = p0.toString()
            if (current.phoneField.textInputLayout?.isErrorEnabled == true) {
                current.phoneField.textInputLayout?.clearError()
            }
            // The unmasked digits are counted, so mask characters do not count toward the 10.
            // Under 10 digits the code field is hidden and emptied and the hint and message are
            // hidden, and the code step must start again.
            if (( text.rawText?.length ?: 0) < 10) {
                current.codeField.hideViewGroup()
                current.codeField.editText?.text?.clear()
                current.hintText.hideView()
                current.messageText.hideView()
            }
            // The formatted number, not the raw input, is what the model stores and the validator
            // checks.
            val number = fragment.formattingService.formatPhone(userInput)
            if (!number.isBlank()) {
                text.setTextColor(filledColor)
            } else {
                text.setTextColor(emptyColor)
            }
            // Set on every edit, even when the number is invalid or blank, so the model always
            // holds the latest value.
            model.setPhoneNumber(number)
            val isValid = fragment.validationService.isPhone(number)
            // A valid number shows the button only while `showBtnNext` is true, meaning no resend
            // countdown is running; an invalid number hides it at any time.
            if (isValid) {
                if (current.phoneField.showBtnNext) {
                    current.phoneField.clearFocus()
                    view?.setVisibility(View.VISIBLE)
                }
                current.phoneField.refreshLayout()
            } else {
                view?.setVisibility(View.GONE)

            }
        }
    }
}
