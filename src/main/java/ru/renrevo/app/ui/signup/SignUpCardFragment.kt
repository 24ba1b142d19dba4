/*
 * Runs the sign-up step where the user either picks the new-card option or enters an existing card
 * number, backed by a SignUpViewModel taken from the host activity. onViewCreated wires the input
 * field and buttons to the view model, then subscribes four handlers to its states. Those handlers
 * switch progress, button enablement and error text as each request moves through LOADING, SUCCESS
 * and ERROR. Typed digits reach the view model through CardMaskListener, which also enables the
 * action button only while InputValidator accepts the number. A scanned number comes back through
 * onActivityResult and is written into the same field, so the mask listener runs again.
 */
package ru.renrevo.app.ui.signup

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.analytics2.AnalyticsTracker
import app.ui.binding.CardLinkBinding
import com.redmadrobot.inputmask.MaskedTextChangedListener
import commonres.CommonStringRes
import javax.inject.Inject
import res.R
import ru.renrevo.app.core.extension.clearError
import ru.renrevo.app.core.extension.hideKeyboard
import ru.renrevo.app.core.extension.observeInViewLifecycle
import ru.renrevo.app.core.extension.show
import ru.renrevo.app.core.extension.showSnackbar
import ru.renrevo.app.core.platform.BindingFragment
import ru.renrevo.app.data.service.DateFormatter
import ru.renrevo.app.data.service.InputValidator
import ru.renrevo.app.domain.model.Data
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.app.domain.model.UserDataFailure
import ru.renrevo.app.ui.cards.add.ScanCardActivity
import ru.renrevo.app.utils.enums.AnalyticEvent
import ru.renrevo.core.model.error.ApiFailure
import ru.renrevo.core.model.error.NetworkFailure
import ru.renrevo.core.model.user.User

/**
 * Привязка карты
 */
class SignUpCardFragment : BindingFragment<CardLinkBinding>() {

    /**
     * Read by handleTargetCard and, through the fragment reference, by CardMaskListener; being
     * lateinit, it must be injected before either of them runs.
     */
    @Inject
    lateinit var validationService: InputValidator

    @Inject
    lateinit var dataService: DateFormatter

    //region Fragments
    private val cardFound: SignUpCardBottomSheet by lazy {
        // Built once on first access, so every qualifying profile emission shows this same bottom
        // sheet instance.
        SignUpCardBottomSheet.newInstance()
    }
    //endregion

    private lateinit var viewModel: SignUpViewModel

    /**
     * Подтверждение привязки карты
     */
    private fun handleAddCardConfirm(data: Data<Unit>?) {
        // LOADING clears the previous field error and shows progress, and ERROR stops progress and
        // reveals cardsLayout. The error block below is checked whatever the state is, so any Data
        // that carries an error shows it.
        binding?.run {
            if (data == null) return@run
            when (data.state) {
                DataState.LOADING -> {
                    linkCardButtonView.textInputLayout?.clearError()
                    actionButton.progress = true
                }
                DataState.ERROR -> {
                    actionButton.progress = false
                    cardsLayout.show()
                }
                else -> 0
            }
            // Wrong-number and API failures are shown under the input and hide linkCardView's
            // drawable. Network and other failures go to a snackbar instead. An ApiFailure without
            // msg falls back to the default error string.
            data.error?.let { error ->
                when (error) {
                    is UserDataFailure.WrongCardNumber -> {
                        linkCardButtonView.showError(getString(R.string.error_card))
                        linkCardView.setDrawableVisible(false)
                    }
                    is ApiFailure -> {
                        linkCardButtonView.showError(error.msg ?: getString(CommonStringRes.default_error))
                        linkCardView.setDrawableVisible(false)
                    }
                    is NetworkFailure -> showErrorDialog(getString(R.string.error_no_network))
                    else -> showErrorDialog(getString(CommonStringRes.default_error))
                }
            }
        }
    }

    /**
     * Запрос привязки карты
     */
    private fun handleAddCardRequest(data: Data<Unit>?) {
        // On SUCCESS the view model moves on to the data step. Unlike the confirm handler,
        // field-level failures here also disable the action button, which stays off until
        // CardMaskListener or handleTargetCard enables it again.
        binding?.run {
            if (data == null) return@run
            when (data.state) {
                DataState.LOADING -> {
                    linkCardButtonView.refreshLayout()
                    actionButton.progress = true
                }
                DataState.SUCCESS -> {
                    viewModel.showDataStep()
                    linkCardButtonView.refreshLayout()
                    actionButton.progress = true
                }
                DataState.ERROR -> actionButton.progress = false
                else -> 0
            }
            data.error?.let { error ->
                when (error) {
                    is UserDataFailure.WrongCardNumber -> {
                        linkCardView.setDrawableVisible(false)
                        actionButton.isEnabled = false
                        linkCardButtonView.showError(getString(R.string.error_card))
                    }
                    is ApiFailure -> {
                        linkCardView.setDrawableVisible(false)
                        actionButton.isEnabled = false
                        linkCardButtonView.showError(error.msg ?: getString(CommonStringRes.default_error))
                    }
                    is NetworkFailure -> {
                        showErrorDialog(getString(R.string.error_no_network))
                    }
                    else -> showErrorDialog(getString(CommonStringRes.default_error))

                }
            }
        }
    }

    /**
     * Данные пользователя
     */
    private fun handleUserProfile(data: Data<User>?) {
        binding?.run {
            // Acts only on a successful profile that already holds at least one card. It then
            // shows the bottom sheet and logs a Registration event with the user's id under
            // id_anketa. A null, failed or card-less profile changes nothing.
            if (data?.state == DataState.SUCCESS && !data.data?.cards.isNullOrEmpty()) {
                fragmentNavigation
                    .showBottomSheet(cardFound)
                data.data?.let { user ->
                    AnalyticsTracker.EcommerceTracker.logEvent(
                        requireContext(),
                        AnalyticEvent.Registration.toString(),
                        Bundle().apply { putInt("id_anketa", user.id) }
                    )
                }
            }
        }
    }

    private fun showErrorDialog(message: String) {
        showSnackbar(msg = message, duration = -1)
    }

    /**
     * Проверка состояния выбранной карты
     */
    fun onCardCheckChanged(isCheck: Boolean) {
        binding?.run {
            // Checking clears the field error. Unchecking shows the not-filled error when the
            // field text, mask spaces included, is shorter than 11 characters; an empty or null
            // field counts as length 0.
            if (isCheck) linkCardButtonView.refreshLayout()
            else {
                if ((linkCardButtonView.editText?.text?.length ?: 0) < 11) linkCardButtonView.showError(
                    getString(R.string.field_not_filled)
                )
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 1 must match the one passed to ScanCardActivity.start in onViewCreated.
        // setText fires the mask listener, so the scanned number reaches the view model and the
        // validator like typed input.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            data.getStringExtra("RESULT_EXTRA")?.let {
                binding?.linkCardButtonView?.editText?.setText(it)
                binding?.linkCardButtonView?.let { requireContext().hideKeyboard(it) }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CardLinkBinding.inflate(inflater, container, false)
        // binding was assigned on the previous line, so the non-null assertion holds here.
        return binding?.root!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            // Scoped to requireActivity(), so the instance outlives this fragment's view and is
            // the one returned to any other caller asking the same activity for it.
            viewModel = ViewModelProvider(requireActivity(), viewModelFactory)[SignUpViewModel::class.java]
            // The result arrives through userState, which handleUserProfile observes below.
            viewModel.getProfile()
            // Stays disabled until handleTargetCard or CardMaskListener decides the current choice
            // can be submitted.
            actionButton.isEnabled = false
            // The mask groups digits 4-3-3. The same listener serves as text watcher and focus
            // listener, and it hands CardMaskListener the digits without the separating spaces.
            linkCardButtonView.editText?.let { editText ->
                val maskFormatter = MaskedTextChangedListener(
                    "[0000] [000] [000]",
                    editText,
                    CardMaskListener(viewModel, this@SignUpCardFragment, this)
                )
                editText.addTextChangedListener(maskFormatter)
                editText.onFocusChangeListener = maskFormatter
            }
            newCardView.click = {
                newCardView.show()
                viewModel.selectNewCard()
            }
            // Makes the new-card option the starting selection, which handleTargetCard then
            // reflects in the layout.
            viewModel.selectNewCard()
            linkCardView.click = {
                viewModel.selectExistingCard()
            }
            actionButton.setOnClickListener {
                linkCardButtonView.refreshLayout()
                viewModel.submitCard()
            }
            // Each handler works through binding?.run, so emissions arriving while there is no
            // binding do nothing.
            observeInViewLifecycle(viewModel.userState, ::handleUserProfile)
            observeInViewLifecycle(viewModel.cardCreateStateLiveData, ::handleAddCardRequest)
            observeInViewLifecycle(viewModel.verifCodeStateLiveData, ::handleAddCardConfirm)
            observeInViewLifecycle(viewModel.targetCard, ::handleTargetCard)
            // Tapping the field's right drawable opens the scanner with request code 1, and
            // onActivityResult handles the answer.
            linkCardButtonView.touchRightDrawable = {
                ScanCardActivity.start(this@SignUpCardFragment, requireContext(), 1, "USER")
            }
        }
    }

    /**
     * CARD_NEW hides and clears the number field and enables the button at once. Clearing can run
     * CardMaskListener, which may disable the button, so enabling it last keeps this choice
     * submittable. CARD_EXIST shows the field and enables the button only if its current text
     * passes isCardNumber.
     */
    fun handleTargetCard(targetCard: SignUpViewModel.TargetCard?) {
        binding?.run {
            when (targetCard) {
                SignUpViewModel.TargetCard.CARD_NEW -> {
                    newCardView.setIconVisible(true)
                    linkCardButtonView.visibility = View.INVISIBLE
                    linkCardButtonView.editText?.text?.clear()
                    linkCardButtonView.refreshLayout()
                    actionButton.isEnabled = true
                }
                SignUpViewModel.TargetCard.CARD_EXIST -> {
                    newCardView.setIconVisible(false)
                    linkCardButtonView.visibility = View.VISIBLE
                    actionButton.isEnabled =
                        validationService.isCardNumber(linkCardButtonView.editText?.text.toString())
                }
                else -> 0
            }
        }
    }


    /**
     * Интеграция и поведение пользовательского ввода данных
     * @param viewModel модель регистрации
     * @param fragment экран привязки карты
     * @param linkCardButton разметка экрана
     */
    class CardMaskListener(
        private val viewModel: SignUpViewModel,
        private val fragment: SignUpCardFragment,
        private val linkCardButton: CardLinkBinding
    ) : MaskedTextChangedListener.ValueListener {
        /**
         * Runs on every masked edit. It first pushes the extracted digits to the view model, so
         * the stored number stays current even when it is invalid. It then turns the action button
         * and linkCardView's drawable on while the validator accepts the digits, and off
         * otherwise.
         */
        override fun onTextChanged(maskFilled: Boolean, extractedValue: String, formattedValue: String) {
            viewModel.setCardNumber(extractedValue)
            if (fragment.validationService.isCardNumber(extractedValue)) {
                linkCardButton.actionButton.isEnabled = true
                linkCardButton.linkCardView.show()
                linkCardButton.linkCardView.setDrawableVisible(true)
            } else {
                linkCardButton.linkCardView.setDrawableVisible(false)
                linkCardButton.actionButton.isEnabled = false
            }
        }
    }

    companion object {
        fun newInstance() = SignUpCardFragment()
    }
}
