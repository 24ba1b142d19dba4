/*
 * Drives the profile step of sign-up: a form for region, name, email, birth date and gender,
 * backed by the activity-scoped SignUpViewModel. onViewCreated wires field callbacks and click
 * listeners, observes the view model's LiveData and then asks it to load the profile. The first
 * non-null user prefills the form, and later emissions only update progress and errors. Field
 * checks write into the shared CanCreateAccount value, whose observer enables the action button.
 * The birth date comes back from the date picker as a fragment result, and the action button sends
 * the name, plus the email only when it matches the email pattern.
 */
package ru.renrevo.app.ui.signup

import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.res.ExtraResourceIds
import app.res.MainResourceIds
import app.ui.binding.ProfileFormBinding
import java.time.LocalDate
import ru.renrevo.app.core.extension.hideKeyboard
import ru.renrevo.app.core.extension.hideView
import ru.renrevo.app.core.extension.observeInViewLifecycle
import ru.renrevo.app.core.extension.showFailureMessage
import ru.renrevo.app.core.extension.showMessage
import ru.renrevo.app.core.extension.showView
import ru.renrevo.app.core.extension.textChanges
import ru.renrevo.app.core.platform.BindingFragment
import ru.renrevo.app.data.service.DateFormatter
import ru.renrevo.app.data.service.InputValidator
import ru.renrevo.app.domain.model.Data
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.app.domain.model.UserDataFailure
import ru.renrevo.app.widgets.wheelpicker.DatePickerBottomSheet
import ru.renrevo.core.model.error.Failure
import ru.renrevo.core.model.error.NetworkFailure
import ru.renrevo.core.model.region.Region
import ru.renrevo.core.model.user.Gender
import ru.renrevo.core.model.user.User
import ru.renrevo.common.ui.core.AppTheme
import javax.inject.Inject
import ru.renrevo.app.ui.signup.SignUpViewModel.CanCreateAccount

/**
 * The helpers read the view binding through binding?.run, so each one does nothing while the
 * binding is null.
 */
class SignUpDataFragment : BindingFragment<ProfileFormBinding>() {

    /**
     * Lateinit, so reading it before its first assignment throws
     * UninitializedPropertyAccessException. onViewCreated assigns it at the end, after registering
     * the lambdas that read it when they are invoked later.
     */
    private lateinit var viewModel: SignUpViewModel

    @Inject
    lateinit var userRepository: InputValidator

    @Inject
    lateinit var dateFormats: DateFormatter


    /**
     * Created on first use and reused for every tap on the region field.
     */
    private val selectRegionBottomSheet by lazy { SelectRegionBottomSheet.newInstance() }

    /**
     * Stays true until bindUserData fills the form from a non-null user. After that, the second
     * userState observer stops rebinding, so later emissions don't overwrite what the user has
     * typed.
     */
    private var initialLoad = true


    /**
     * Maps a failure to UI feedback. Name, email and region failures show an error under the
     * matching field, and the name and region ones also report invalidity to the view model.
     * Network failures show a generic message, and anything else goes to showFailureMessage.
     */
    private fun showFailure(failure: Failure) {
        // Scoping to the activity gives every helper here the same SignUpViewModel instance.
        val viewModel = ViewModelProvider(requireActivity(), viewModelFactory)[SignUpViewModel::class.java]
        binding?.run {
            when (failure) {
                is UserDataFailure.EmptyName -> {
                    val message = getString(MainResourceIds.emptyNameError)
                    nameField.textInputLayout?.setErrorTextAppearance(ExtraResourceIds.errorTextAppearance)
                    nameField.showError(message)
                    viewModel.setNameValidity(false)
                }
                is UserDataFailure.WrongName -> {
                    val s = getString(MainResourceIds.invalidFieldError)
                    nameField.textInputLayout?.setErrorTextAppearance(ExtraResourceIds.errorTextAppearance)
                    nameField.showError(s)
                    viewModel.setNameValidity(false)
                }
                is UserDataFailure.WrongEmail -> {
                    val s = getString(MainResourceIds.invalidEmailError)
                    mailField.textInputLayout?.setErrorTextAppearance(ExtraResourceIds.errorTextAppearance)
                    // An email failure only shows the error text and does not touch any validity
                    // flag.
                    mailField.showError(s)
                }
                is UserDataFailure.EmptyRegion -> {
                    val s = getString(MainResourceIds.invalidFieldError)
                    regionField.textInputLayout?.setErrorTextAppearance(ExtraResourceIds.errorTextAppearance)
                    regionField.showError(s)
                    viewModel.setRegionValidity(false)
                }
                is NetworkFailure -> {
                    val s = getString(MainResourceIds.networkError)
                    showMessage(s)
                }
                else -> showFailureMessage(failure)
            }
        }
        this.viewModel = viewModel
    }

    /**
     * Mirrors the profile update request on the action button's spinner. ERROR also stops the
     * spinner and hides the keyboard; a null data value is ignored.
     */
    private fun handleProfileUpdate(data: Data<Unit>?) {
        binding?.run {
            data?.let {
                when (data.state) {
                    DataState.LOADING -> actionButton.progress = true
                    DataState.SUCCESS -> actionButton.progress = false
                    DataState.ERROR -> {
                        actionButton.progress = false
                        requireContext().hideKeyboard(contentLayout)
                    }
                    else -> {
                    }
                }
                // Runs for any state that carries an error, not only ERROR.
                it.error?.let { failure -> showFailure(failure) }
            }
        }
    }

    /**
     * Marks the region valid and shows its name; a null region leaves both the field and its
     * validity unchanged.
     */
    private fun handleRegion(region: Region?) {
        val viewModel = ViewModelProvider(requireActivity(), viewModelFactory)[SignUpViewModel::class.java]
        binding?.run {
            if (region != null) {
                viewModel.setRegionValidity(true)
                regionField.editText?.setText(region.name)

            }
        }
        this.viewModel = viewModel
    }

    /**
     * The terms-agreement flag sets the region field's activated state; null leaves it as it is.
     */
    private fun handleRegionUi(agreement: Boolean?) {
        binding?.run {
            agreement?.let { regionField.isActivated = it }
        }
    }

    /**
     * Shows the spinner only while the profile is loading. Any error attached to the data is
     * routed to showFailure whatever the state.
     */
    private fun handleUserProfile(data: Data<User>?) {
        binding?.run {
            when (data?.state) {
                DataState.LOADING -> progress.showView()
                DataState.SUCCESS -> progress.hideView()
                DataState.ERROR -> progress.hideView()
                else -> {
                }
            }
            data?.let {
                it.error?.let { failure ->
                    showFailure(failure)
                }
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Stored in the base class property that every helper reads, then the root is returned as
        // the fragment view.
        val binding = ProfileFormBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    private fun setControlMail() {
        val viewModel = ViewModelProvider(requireActivity(), viewModelFactory)[SignUpViewModel::class.java]
        binding?.run {
            mailField.editText?.run {
                // The subscription is kept in the base class's stopDisposables.
                stopDisposables.add(
                    textChanges().subscribe { change ->
                        if (Patterns.EMAIL_ADDRESS.matcher(change.trim()).matches()) {
                            mailField.refreshLayout()
                            mailField.imageView?.visibility = View.VISIBLE
                            // Copies region, name and dateBirth from the current value so that
                            // only mail changes; if there is no current value they become null.
                            viewModel.validation.value = CanCreateAccount(viewModel.validation.value?.region, viewModel.validation.value?.name, viewModel.validation.value?.dateBirth, mail = true)
                        } else if (change.trim().isEmpty()) {
                            viewModel.validation.value = CanCreateAccount(viewModel.validation.value?.region, viewModel.validation.value?.name, viewModel.validation.value?.dateBirth, mail = null)
                        } else {
                            mailField.imageView?.visibility = View.GONE
                            viewModel.validation.value = CanCreateAccount(viewModel.validation.value?.region, viewModel.validation.value?.name, viewModel.validation.value?.dateBirth, mail = false)
                        }
                    }
                )
            }
        }
        this.viewModel = viewModel
    }

    /**
     * Prefills the form from the loaded user. When the user is null it does nothing and leaves
     * initialLoad true, so a later emission can still bind.
     */
    private fun bindUserData(data: Data<User>?) {
        binding?.run {
            val user = data?.data
            if (user != null) {
                val viewModel = ViewModelProvider(requireActivity(), viewModelFactory)[SignUpViewModel::class.java]
                val region = user.region
                if (region != null) {
                    regionField.editText?.setText(region.name)
                    // Setting the region LiveData also triggers the handleRegion observer, which
                    // marks the region valid.
                    viewModel.region.value = region
                }

                val firstName = user.firstName
                if (firstName != null) {
                    // A one-letter name such as "A" is neither shown nor marked valid, so the user
                    // has to enter the name.
                    if (firstName.length > 1) {
                        nameField.editText?.setText(firstName)
                        viewModel.setNameValidity(true)
                    }
                }
                user.email?.let {
                    mailField.editText?.setText(it)
                    // A known email is shown and locked against editing.
                    mailField.editText?.isEnabled = false
                }

                val dateBirth = user.birthDate
                if (dateBirth != null) {
                    // Passes the time value of the user's birth date to setBirthDate.
                    this@SignUpDataFragment.viewModel.setBirthDate(dateBirth.time)
                }
                val gender = user.gender
                if (gender != null) {
                    // Checks one radio button and unchecks the other; any other gender value
                    // leaves both as they are.
                    when (gender) {
                        Gender.MALE -> {
                            firstRadioButton.isChecked = true
                            secondRadioButton.isChecked = false
                        }
                        Gender.FEMALE -> {
                            firstRadioButton.isChecked = false
                            secondRadioButton.isChecked = true
                        }
                        else -> {}
                    }
                }
                initialLoad = false
                this@SignUpDataFragment.viewModel = viewModel
            }
        }
    }

    /**
     * Shows the date in the short format together with the confirmation icon, and clears any
     * earlier error; null is ignored.
     */
    private fun handleBirthDay(date: LocalDate?) {
        binding?.run {
            if (date != null) {
                birthField.editText?.setText(date.format(DateFormatter.shortDateFormatter))
                birthField.imageView?.visibility = View.VISIBLE
                birthField.clearError()
            }
        }
    }

    /**
     * Enables the button when region and name are true and neither dateBirth nor mail is false.
     * Null counts as not blocking. E.g. region=true, name=true, dateBirth=null, mail=null enables
     * it, while mail=false disables it.
     */
    private fun handleCreateAccount(canCreateAccount: CanCreateAccount?) {
        binding?.run {
            canCreateAccount?.let {
                actionButton.isEnabled =
                    it.region == true && it.name == true && it.dateBirth != false && it.mail != false
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Birth date chosen in the date picker; falls back to 18 years ago
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "requestKey",
            viewLifecycleOwner
        ) { _, bundle ->
            val date = bundle.getSerializable("birthDateBundleKey") as? LocalDate ?: LocalDate.now().minusYears(18)
            viewModel.setBirthDate(date)
        }
        binding?.run {
            // composeView is optional in the binding; when it is present, it renders
            // LabelGiveGiftsBirthdays inside AppTheme.
            composeView?.run {
                setContent {
                    AppTheme { LabelGiveGiftsBirthdays() }
                }
            }
        }

        binding?.run {
            // Starts disabled until the validation observer computes otherwise.
            actionButton.isEnabled = false
            regionField.click = {
                fragmentNavigation.showBottomSheet(selectRegionBottomSheet)
            }
            // The picker limits the choice to dates between 100 and 18 years ago and opens on the
            // birth date currently held by the view model.
            birthField.click = {
                requireContext().hideKeyboard(birthField)
                fragmentNavigation.showBottomSheet(
                    DatePickerBottomSheet.newInstance(
                        getString(MainResourceIds.birthDateTitle),
                        getString(MainResourceIds.datePickerButton),
                        LocalDate.now().minusYears(100),
                        LocalDate.now().minusYears(18),
                        viewModel.birthDate.value
                    )
                )
            }
            // Declared after the two click lambdas above, so those lambdas read the viewModel
            // property rather than this local.
            val viewModel = ViewModelProvider(requireActivity(), viewModelFactory)[SignUpViewModel::class.java]
            // The right-hand icon clears the email and hides itself; the text-change subscription
            // then sets mail to null.
            mailField.touchRightDrawable = {
                mailField.editText?.text?.clear()
                mailField.imageView?.visibility = View.GONE
            }
            mailField.clickEnterEditText = {
                if (it) {
                    mailField.clearFocus()
                    requireContext().hideKeyboard(mailField)
                }
            }
            // Gaining focus resets the layout. Losing focus reruns the email check and, unlike
            // setControlMail, shows an inline error for non-empty invalid text. Empty text only
            // resets the layout and leaves the mail flag unchanged.
            mailField.focusEditText = {
                if (it) {
                    mailField.refreshLayout()
                } else {
                    if (Patterns.EMAIL_ADDRESS.matcher(mailField.editText?.text.toString().trim()).matches()) {
                        mailField.refreshLayout()
                        mailField.imageView?.visibility = View.VISIBLE
                        viewModel.validation.value = CanCreateAccount(viewModel.validation.value?.region, viewModel.validation.value?.name, viewModel.validation.value?.dateBirth, mail = true)
                    } else {
                        if (mailField.editText?.text?.length == 0) {
                            mailField.refreshLayout()
                        } else {
                            mailField.textInputLayout?.setErrorTextAppearance(ExtraResourceIds.inlineErrorTextAppearance)
                            val s = getString(MainResourceIds.invalidEmailError)
                            mailField.showError(s)
                            mailField.imageView?.visibility = View.GONE
                            viewModel.validation.value = CanCreateAccount(viewModel.validation.value?.region, viewModel.validation.value?.name, viewModel.validation.value?.dateBirth, mail = false)
                        }
                    }
                }
            }

            // Trims both fields. An email that fails the pattern is sent as null instead of
            // stopping the request.
            actionButton.setOnClickListener {
                val name = nameField.editText?.text.toString().trim()
                val mail = mailField.editText?.text.toString().trim()
                if (Patterns.EMAIL_ADDRESS.matcher(mail).matches()) {
                    viewModel.requestProfileUpdate(mail, name)
                } else {
                    viewModel.requestProfileUpdate(null, name)
                }
            }
            nameField.clickEnterEditText = {
                if (it) {
                    nameField.clearFocus()
                    requireContext().hideKeyboard(nameField)
                }
            }
            // nameField reports its own validity, and only the name slot of CanCreateAccount
            // changes; the other three are copied from the current value.
            nameField.validateField = {
                if (it) {
                    viewModel.validation.value = CanCreateAccount(viewModel.validation.value?.region, true, viewModel.validation.value?.dateBirth, viewModel.validation.value?.mail)
                } else {
                    viewModel.validation.value = CanCreateAccount(viewModel.validation.value?.region, false, viewModel.validation.value?.dateBirth, viewModel.validation.value?.mail)
                }
            }
            // The radio buttons only report the choice; the gender observer below keeps the pair
            // mutually exclusive.
            firstRadioButton.setOnClickListener {
                viewModel.setGender(Gender.MALE)
            }
            secondRadioButton.setOnClickListener {
                viewModel.setGender(Gender.FEMALE)
            }
            observeInViewLifecycle(viewModel.userState) {
                handleUserProfile(it)
            }
            // A second userState observer that binds data only until the first non-null user,
            // while the one above keeps handling progress and errors on every emission.
            observeInViewLifecycle(viewModel.userState) {
                if (initialLoad)
                    bindUserData(it)
            }
            observeInViewLifecycle(viewModel.profileUpdateState) {
                handleProfileUpdate(it)
            }
            observeInViewLifecycle(viewModel.region) {
                handleRegion(it)
            }
            observeInViewLifecycle(viewModel.iAgreeWithUserTerms) {
                handleRegionUi(it)
            }
            observeInViewLifecycle(viewModel.validation) {
                handleCreateAccount(it)
            }
            observeInViewLifecycle(viewModel.birthDate) {
                handleBirthDay(it)
            }

            // The tapped button checks itself, so only the opposite button needs unchecking.
            observeInViewLifecycle(viewModel.gender) {
                when (it) {
                    Gender.MALE -> {
                        secondRadioButton.isChecked = false
                    }
                    Gender.FEMALE -> {
                        firstRadioButton.isChecked = false
                    }
                    else -> {}
                }
            }
            // The profile load starts after every observer has been registered.
            viewModel.getProfile()
            this@SignUpDataFragment.viewModel = viewModel
        }
        // Called after the observers are registered; it fetches the same activity-scoped view
        // model again to subscribe to email text changes.
        setControlMail()
    }

    companion object {
        /**
         * Factory with no arguments; the fragment reads everything it needs from the shared view
         * model.
         */
        fun create() = SignUpDataFragment()
    }
}
