/*
 * Hosts a Compose screen for viewing and editing the user's personal data and wires its callbacks
 * to bottom sheets. The view model is created lazily, and its uiState flow drives both the screen
 * and the local birth date and gender values. Those values are reset from the Draft state on every
 * uiState change and are updated by fragment results from the picker sheets. Back handling depends
 * on the state: in Draft it returns to the read-only view instead of leaving. onCreateView must
 * store the binding before onViewCreated reads composeView from it.
 */
package ru.renrevo.app.ui.profile.personal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.ViewModelProvider
import app.res.DrawableIds
import app.res.MainResourceIds
import commonres.CommonStringRes
import app.ui.binding.ComposeSheetBinding
import java.time.LocalDate
import ru.renrevo.app.core.platform.BackPressHandler
import ru.renrevo.app.core.platform.BindingFragment
import ru.renrevo.app.ui.profile.personal.compose.showUserDataScreen
import ru.renrevo.app.ui.profile.personal.surprisebirthday.SurpriseBirthdayBottomSheet
import ru.renrevo.app.utils.compose.DialogBottomSheet
import ru.renrevo.app.widgets.wheelpicker.DatePickerBottomSheet
import ru.renrevo.app.widgets.wheelpicker.GenderPickerBottomSheet
import ru.renrevo.common.ui.core.AppTheme
import ru.renrevo.core.model.user.Gender

class UserDataOverviewFragment : BindingFragment<ComposeSheetBinding>(), BackPressHandler {
    companion object {
        /**
         * Takes no arguments, so the fragment carries no arguments bundle.
         */
        fun createFragment(): UserDataOverviewFragment = UserDataOverviewFragment()
    }

    /**
     * The view model is built on first access rather than at construction, so viewModelFactory
     * only has to be available by the time viewModel is first read.
     */
    private val _viewModel = lazy {
        ViewModelProvider(this, viewModelFactory)[UserDataViewModel::class.java]
    }

    private val viewModel: UserDataViewModel
        get() = _viewModel.value

    /**
     * Returns true when back was consumed. In Draft state it calls showUserData and returns true,
     * whatever byIcon is. Otherwise the toolbar icon (byIcon true) forwards to the activity's back
     * handling and returns false, while system back (byIcon false) just returns false so the host
     * proceeds.
     */
    private fun handleBack(byIcon: Boolean): Boolean =
        if (viewModel.uiState.value is UserDataViewModel.UiState.Draft) {
            viewModel.showUserData()
            true
        } else {
            if (byIcon) requireActivity().onBackPressed()
            false
        }

    /**
     * System back passes false, so this path never calls onBackPressed itself and cannot trigger a
     * second back.
     */
    override fun handleBackPress(): Boolean = handleBack(false)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The root is not attached to container here because the fragment manager attaches the
        // returned view.
        val inflated = ComposeSheetBinding.inflate(inflater, container, false)
        binding = inflated
        return inflated.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If binding is null, nothing is rendered.
        binding?.composeView?.setContent {
            AppTheme {
                    val uiState by viewModel.uiState.collectAsState()
                    // Keyed on uiState, so each new state resets the value to the Draft's birth
                    // date, or to null when the state is not Draft. A date picked earlier is
                    // therefore lost when uiState changes.
                    val birthDate = remember(uiState) {
                        mutableStateOf<LocalDate?>((uiState as? UserDataViewModel.UiState.Draft)?.userData?.birthDate)
                    }
                    val gender = remember(uiState) {
                        mutableStateOf<Gender?>((uiState as? UserDataViewModel.UiState.Draft)?.userData?.gender)
                    }
                    // Receives the values picked in the date and gender bottom sheets
                    DisposableEffect(uiState) {
                        // Only results sent under this exact key reach this listener.
                        val requestKey = "requestKey"

                        // The listener is tied to viewLifecycleOwner, so it is also dropped when
                        // the view is destroyed. Registering again under the same key replaces the
                        // earlier listener.
                        requireActivity().supportFragmentManager.setFragmentResultListener(requestKey, viewLifecycleOwner) { _, bundle ->
                            val receivedBirthDate = bundle.getSerializable("birthDateBundleKey") as? LocalDate
                            receivedBirthDate?.let { birthDate.value = it }

                            val receivedGender = bundle.getSerializable("selectGenderBundleKey") as? Gender
                            receivedGender?.let { gender.value = it }
                        }
                        // Runs before re-registration on each uiState change and when the
                        // composition leaves, so there is at most one listener per key.
                        onDispose { requireActivity().supportFragmentManager.clearFragmentResultListener(requestKey) }
                    }
                    // The surprise sheet asks to open the birth date picker
                    DisposableEffect(uiState) {
                        // Keyed on uiState like the listener above, so it is re-registered on
                        // each uiState change and reads the newly remembered birth date.
                        val requestKey = "PROFILE_SURPRISE_REQUEST"
                        // The bundle is ignored, so any result under this key opens the picker.
                        requireActivity().supportFragmentManager.setFragmentResultListener(requestKey, viewLifecycleOwner) { _, _ ->
                            viewModel.cancelEditing()

                            // The limits are computed when the result arrives. Only dates from 100
                            // years before today up to 18 years before today can be chosen.
                            fragmentNavigation.showBottomSheet(
                                DatePickerBottomSheet.newInstance(
                                    titleBottomSheet = getString(MainResourceIds.birthDateTitle),
                                    buttonText = getString(MainResourceIds.applyButton),
                                    minDate = LocalDate.now().minusYears(100),
                                    maxDate = LocalDate.now().minusYears(18),
                                    selectedDate = birthDate.value,
                                )
                            )
                        }
                        // Same cleanup as the other listener, for this key.
                        onDispose { requireActivity().supportFragmentManager.clearFragmentResultListener(requestKey) }
                    }
                    // The screen receives the mutable birthDate and gender, so values set by the
                    // result listeners show up directly. The email success callback dismisses the
                    // verification modal before showing its dialog, while the in-progress callback
                    // shows the error dialog without dismissing anything. The pickers open preset
                    // to the current state values, and the date picker uses the same
                    // 18-to-100-year bounds as the surprise path.
                    showUserDataScreen(
                        viewModel = viewModel,
                        activity = requireActivity(),
                        state = uiState,
                        onClickBack = {
                            handleBack(true)
                        },
                        birthDate = birthDate,
                        gender = gender,
                        showVerificationEmailSuccess = {
                            viewModel.dismissVerificationModal()
                            fragmentNavigation.showBottomSheet(
                                DialogBottomSheet(
                                    description = getString(MainResourceIds.verificationSuccessDescription),
                                    title = getString(MainResourceIds.verificationSuccessTitle),
                                    buttonText = getString(CommonStringRes.okButton),
                                    drawableRes = DrawableIds.verificationSuccessIcon,
                                )
                            )
                        },
                        showVerificationEmailInProgress = {
                            fragmentNavigation.showBottomSheet(
                                DialogBottomSheet(
                                    description = getString(MainResourceIds.verificationErrorDescription),
                                    title = getString(MainResourceIds.verificationErrorTitle),
                                    buttonText = getString(CommonStringRes.okButton),
                                    drawableRes = DrawableIds.verificationErrorIcon,
                                )
                            )
                        },
                        showGenderPicker = {
                            fragmentNavigation.showBottomSheet(
                                GenderPickerBottomSheet.newInstance(
                                    titleBottomSheet = getString(MainResourceIds.genderTitle),
                                    buttonText = getString(MainResourceIds.applyButton),
                                    currentGender = gender.value,
                                )
                            )
                        },
                        showBirthdayPicker = {
                            fragmentNavigation.showBottomSheet(
                                DatePickerBottomSheet.newInstance(
                                    titleBottomSheet = getString(MainResourceIds.birthDateTitle),
                                    buttonText = getString(MainResourceIds.applyButton),
                                    minDate = LocalDate.now().minusYears(100),
                                    maxDate = LocalDate.now().minusYears(18),
                                    selectedDate = birthDate.value,
                                )
                            )
                        },
                        onClickShowGiftLabel = {
                            fragmentNavigation.showBottomSheet(SurpriseBirthdayBottomSheet.newInstance())
                        }
                    )
            }
        }
    }
}
