/*
 * A base screen for entering a confirmation code sent to a phone number. It inflates the
 * confirm-phone layout, fills in the title, optional subtitle and formatted phone, and sends user
 * actions to an abstract presenter that subclasses supply. After the view is created, it
 * subscribes to four presenter streams: resend countdown, resend block flag, verification progress
 * and resend progress. Each stream drives its own set of views. formattingService must be injected
 * before onViewCreated, because the phone text is built there.
 */
package ru.renrevo.app.ui.common.code

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import resources.StringRes
import javax.inject.Inject
import nf.FormattingService
import of.FragmentConfirmPhoneBinding
import ru.renrevo.app.core.extension.disable
import ru.renrevo.app.core.extension.enable
import ru.renrevo.app.core.extension.focusAndShowKeyboard
import ru.renrevo.app.core.extension.hide
import ru.renrevo.app.core.extension.hideKeyboard
import ru.renrevo.app.core.extension.maxLengthFilter
import ru.renrevo.app.core.extension.observe
import ru.renrevo.app.core.extension.show
import ru.renrevo.app.core.extension.showError
import ru.renrevo.app.core.platform.BaseFragment
import ru.renrevo.app.domain.model.Data
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.app.domain.model.UserDataFailure
import ru.renrevo.common.extensions.emptyString
import ru.renrevo.core.model.error.ApiFailure
import ru.renrevo.core.model.error.NetworkFailure
import ru.renrevo.data.models.error.tryToExtractErrorMsg
import commonres.CommonStringRes

abstract class BaseConfirmPhoneFragment : BaseFragment<FragmentConfirmPhoneBinding>() {

    companion object

    abstract val presenter: CodeEntryHandler

    @Inject
    lateinit var formattingService: FormattingService

    @androidx.annotation.StringRes
    open val titleRes: Int = StringRes.code_title

    /**
     * A null value hides the subtitle view; any non-null value is shown.
     */
    @get:androidx.annotation.StringRes
    open val subtitleRes: Int? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = FragmentConfirmPhoneBinding.inflate(inflater, container, false).run {
        // The binding is stored for the handlers below, which all reach views through safe calls,
        // so they do nothing while it is null.
        binding = this
        root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.run {
            tvTitle.setText(titleRes)

            // поле для кода
            ecCode.setFilter(ecCode.maxLengthFilter())
            // subtitleRes is an open property read twice here, so the !! depends on it returning
            // the same non-null value on the second read.
            if (subtitleRes != null) {
                tvCodeSubtitle.setText(subtitleRes!!)
                tvCodeSubtitle.show()
            } else tvCodeSubtitle.hide()

            // отображаем номер телефона, на который отправлен код
            val message = getString(StringRes.code_sent) + ' ' + formattingService.formatPhone(presenter.phone())
            tvPhone.text = message

            // подпись для повторной отправки кода
            val resendLabel = getString(StringRes.code_resend)

            codeViewListener()

            ecCode.focusAndShowKeyboard()

            // повторная отправка кода
            btnResend.setOnClickListener(::onResendClicked)

            // отображение времени для перетправки
            observe(presenter.resendTimer()) {
                // Each emitted value is appended after the label and a space; an emitted 42, for
                // example, puts 42 after the label.
                tvTimer.text = "$resendLabel $it"
            }

            // заблокирована ли повторная отправка
            observe(presenter.blocked()) {
                // Null emissions are ignored, so the button and the timer keep their current
                // state.
                if (it != null) handleBlockChanged(it)
            }

            // прогресс подтверждения кода обновляется
            observe(presenter.verificationProgress(), ::handleVerificationProgress)

            // прогресс отправки кода обновляется
            observe(presenter.resendProgress(), ::handleResendProgress)
        }
    }

    private fun FragmentConfirmPhoneBinding.codeViewListener() {
        ecCode.setEditCodeListener(::onCodeEntered)
    }

    private fun onCodeEntered(code: String) {
        presenter.submitCode(code)
    }

    private fun handleBlockChanged(block: Boolean) {
        // While resending is blocked, the button is disabled and the countdown is visible;
        // unblocking reverses both.
        if (block) {
            binding?.btnResend?.disable()
            binding?.tvTimer?.show()
        } else {
            binding?.btnResend?.enable()
            binding?.tvTimer?.hide()
        }
    }

    private fun onResendClicked(v: View) {
        presenter.resendCode()
    }

    private fun handleResendProgress(state: Data<Unit>?) {
        binding?.run {
            // Because run is inline, this return leaves handleResendProgress itself.
            if (state == null) return
            when (state.state) {
                DataState.LOADING -> {
                    tvWarning.hide()
                    btnResend.setProgress(true)
                }
                DataState.SUCCESS -> {
                    tvWarning.hide()
                    btnResend.setProgress(false)
                }
                // On a failed resend, any partly typed code is cleared and the keyboard is closed.
                DataState.ERROR -> {
                    tvWarning.hide()
                    btnResend.setProgress(false)
                    ecCode.clear()
                    clRoot.hideKeyboard()
                }
                else -> {
                }
            }

            // showError is called whenever the state carries an error, whatever its DataState.
            state.error?.let { showError(it) }
        }
    }

    private fun handleVerificationProgress(state: Data<Unit>?) {
        binding?.run {
            if (state == null) return
            // The warning is reset on every emission, so an old message never outlives the state
            // that caused it. Only ERROR makes the warning visible again.
            tvWarning.text = String.emptyString()
            tvWarning.hide()
            when (state.state) {
                DataState.LOADING -> progress.show()
                DataState.SUCCESS -> progress.hide()
                DataState.ERROR -> {
                    tvWarning.show()
                    progress.hide()
                    ecCode.clear()
                    clRoot.hideKeyboard()
                }
                else -> {
                }
            }

            // The text is set for any state that carries an error, but it is visible only after
            // ERROR. A wrong code, a server failure, a network failure and any other failure each
            // map to a different message, checked in that order.
            state.error?.let { failure ->
                tvWarning.text = when (failure) {
                    is UserDataFailure.WrongCode -> getString(StringRes.wrong_code)

                    // server error with some code and message
                    is ApiFailure -> failure.tryToExtractErrorMsg()

                    // no network on user's device
                    is NetworkFailure -> getString(StringRes.no_network)

                    // unknown case
                    else -> getString(CommonStringRes.unknown_error)
                }
            }
        }
    }
}
